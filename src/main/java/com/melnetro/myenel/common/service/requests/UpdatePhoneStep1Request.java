/*
 * Request parameters holding one phone string, serialized to XML by field through Simple's
 * @Default.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class UpdatePhoneStep1Request implements IRequestParameters {
    public String phone;
}
