/*
 * One month's quantity with its unit, all required in XML. getNormalizedMeasureUnit passes the raw
 * um through MeasureUnitNormalizer.
 */
package com.melnetro.myenel.common.service.responses;

import com.melnetro.myenel.common.utils.MeasureUnitNormalizer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Consumption {

    @Element
    public String month = "";

    @Element
    public String year = "";

    @Element
    public double quantity = 0d;

    @Element
    public String um = "";

    public String getNormalizedMeasureUnit() {
        return MeasureUnitNormalizer.normalize(um);
    }
}
