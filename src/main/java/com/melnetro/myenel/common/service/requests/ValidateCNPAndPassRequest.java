/*
 * Request parameters where cui and cnp may be left null, while password and password2 stay
 * required under @Default.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@Default
public class ValidateCNPAndPassRequest implements IRequestParameters {
    @Element(required = false)
    public String cui;
    @Element(required = false)
    public String cnp;
    public String password;
    public String password2;
}
