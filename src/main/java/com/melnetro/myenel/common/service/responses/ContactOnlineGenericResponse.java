package com.melnetro.myenel.common.service.responses;

import od.o_2;

/**
 * Declares no fields, so an instance carries nothing beyond its type.
 */
@o_2
public class ContactOnlineGenericResponse {
}
