package com.melnetro.myenel.common.service.requests;

import od.b_2;

/**
 * Declares no fields, so an instance carries no parameter values.
 */
@b_2
public class EmptyRequest implements IRequestParameters {
    //do nothing
}
