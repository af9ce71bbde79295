/*
 * Request parameters pairing a code with a verificationId, both serialized to XML.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class VerifyOtpRequest implements IRequestParameters {
    public String code;
    public String verificationId;
}
