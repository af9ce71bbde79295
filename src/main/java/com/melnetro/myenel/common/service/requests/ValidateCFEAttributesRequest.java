/*
 * Request parameters with six string fields. Each is marked not required, so any of them may stay
 * null and Simple XML omits it instead of failing on a missing value.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@Default
public class ValidateCFEAttributesRequest implements IRequestParameters {
    @Element(required = false)
    public String cui;
    @Element(required = false)
    public String cnp;
    @Element(required = false)
    public String phone;
    @Element(required = false)
    public String email;
    @Element(required = false)
    public String password;
    @Element(required = false)
    public String password2;
}
