package com.melnetro.myenel.common.service.responses;

import java.util.List;

import od.f_2;
import od.o_2;

/**
 * The getter hands back the Rows list itself, so changes made through it affect this response.
 */
@o_2
public class CompareConsumptionResponse {

    @f_2
    public List<Consumption> Rows;

    public List<Consumption> getConsumptions() {
        return Rows;
    }
}
