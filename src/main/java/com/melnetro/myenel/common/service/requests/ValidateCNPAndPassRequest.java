package com.melnetro.myenel.common.service.requests;

import od.b_2;
import od.d_2;

/**
 * cui and cnp carry required = false; password and password2 have no annotation.
 */
@b_2
public class ValidateCNPAndPassRequest implements IRequestParameters {
    @d_2(required = false)
    public String cui;
    @d_2(required = false)
    public String cnp;
    public String password;
    public String password2;
}
