package com.melnetro.myenel.common.service.responses;

import java.util.List;

import od.f_2;
import od.o_2;

/**
 * Rows is package-private, and the getter returns that same list, not a copy.
 */
@o_2
public class ConsumptionLocationsAssociatedResponse {

    @f_2
    List<ConsumptionPoint> Rows;

    public List<ConsumptionPoint> getConsumptionPoints() {
        return Rows;
    }

}
