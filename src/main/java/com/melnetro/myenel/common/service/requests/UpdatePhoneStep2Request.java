/*
 * Request parameters holding one validation code string, serialized to XML by field.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class UpdatePhoneStep2Request implements IRequestParameters {
    public String validationCode;
}
