package com.melnetro.myenel.common.service.responses;

import od.d_2;
import od.o_2;

/**
 * idContact is a primitive long, so it reads 0 when never set.
 */
@o_2
public class CreateNewContactResponse {

    @d_2
    public long idContact;
}
