/*
 * Holds meter rows from the required Rows list; getMeterReadings returns that parsed list
 * directly.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class MeterReadingsResponse {
    @ElementList
    List<Meter> Rows;

    public List<Meter> getMeterReadings() {
        return Rows;
    }
}
