/*
 * Wraps the required Rows list of Consumption entries. getConsumptions returns that same list, not
 * a copy.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class CompareConsumptionResponse {

    @ElementList
    public List<Consumption> Rows;

    public List<Consumption> getConsumptions() {
        return Rows;
    }
}
