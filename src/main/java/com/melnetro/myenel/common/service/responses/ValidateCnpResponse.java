/*
 * Parses an optional message element, which stays null when the response carries none.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ValidateCnpResponse {

    @Element(required = false)
    public String message;

}
