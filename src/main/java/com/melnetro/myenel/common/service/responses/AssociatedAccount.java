package com.melnetro.myenel.common.service.responses;

import java.io.Serializable;

import od.d_2;
import od.o_2;

/**
 * associatedAccount has no annotation and starts true for every instance.
 */
@o_2
public class AssociatedAccount implements Serializable {

    public boolean associatedAccount = true;

    @d_2(required = false)
    public String username;

    @d_2(required = false)
    public String phone;

    @d_2(required = false)
    public String email;
}
