package com.melnetro.myenel.common.service.responses;

import od.d_2;
import od.o_2;

/**
 * balance is a primitive double, so it reads 0.0 when never set.
 */
@o_2
public class BalanceFromEneltelResponse {

    @d_2
    public double balance;
}
