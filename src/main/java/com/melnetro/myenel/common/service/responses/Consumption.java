package com.melnetro.myenel.common.service.responses;

import com.melnetro.myenel.common.utils.MeasureUnitNormalizer;

import od.d_2;
import od.o_2;

/**
 * The strings start as "" and quantity as 0.0, so none is null before being set.
 */
@o_2
public class Consumption {

    @d_2
    public String month = "";

    @d_2
    public String year = "";

    @d_2
    public double quantity = 0d;

    @d_2
    public String um = "";

    /**
     * Passes um unchanged to MeasureUnitNormalizer. um is "" unless assigned.
     */
    public String getNormalizedMeasureUnit() {
        return MeasureUnitNormalizer.normalize(um);
    }
}
