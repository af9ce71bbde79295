package com.melnetro.myenel.common.service.requests;

import od.b_2;

/**
 * Carries a single cui value with no initializer, so it stays null until set.
 */
@b_2
public class ValidateCuiRequest implements IRequestParameters  {
    public String cui;
}
