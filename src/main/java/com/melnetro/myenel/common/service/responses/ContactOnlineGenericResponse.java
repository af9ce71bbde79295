/*
 * Declares no fields, so a parsed instance carries no data.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Root;

@Root
public class ContactOnlineGenericResponse {
}
