/*
 * Request parameters holding one cnp string, serialized to XML by field.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class ValidateCnpRequest implements IRequestParameters {
    public String cnp;
}
