/*
 * Wraps the required Rows list of ConsumptionPoint. The field is package-private, so code outside
 * the package reads it through getConsumptionPoints.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class ConsumptionLocationsAssociatedResponse {

    @ElementList
    List<ConsumptionPoint> Rows;

    public List<ConsumptionPoint> getConsumptionPoints() {
        return Rows;
    }

}
