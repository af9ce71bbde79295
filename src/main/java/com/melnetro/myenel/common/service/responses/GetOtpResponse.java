/*
 * Carries the verification id read from a one-time password response; the element is required.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class GetOtpResponse {
    @Element
    public String verificationId;
}
