package com.melnetro.myenel.common.service.responses;

import od.d_2;
import od.o_2;

/**
 * Result is a primitive int, so it reads 0 when never set.
 */
@o_2
public class AssociateConsumptionLocationResponse {

    @d_2
    public int Result;
}
