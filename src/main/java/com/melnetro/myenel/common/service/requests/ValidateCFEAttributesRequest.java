package com.melnetro.myenel.common.service.requests;

import od.b_2;
import od.d_2;

/**
 * All six fields carry required = false. In ValidateCNPAndPassRequest, by contrast, both password
 * fields have no annotation.
 */
@b_2
public class ValidateCFEAttributesRequest implements IRequestParameters {
    @d_2(required = false)
    public String cui;
    @d_2(required = false)
    public String cnp;
    @d_2(required = false)
    public String phone;
    @d_2(required = false)
    public String email;
    @d_2(required = false)
    public String password;
    @d_2(required = false)
    public String password2;
}
