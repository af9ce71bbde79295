/*
 * Request parameters holding one cui string, serialized to XML by field.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class ValidateCuiRequest implements IRequestParameters  {
    public String cui;
}
