/*
 * Pairs a consumption point with the readings typed for its meters. The list is kept as passed,
 * not copied, so later changes the caller makes to it show through getReadings.
 */
package com.melnetro.myenel.index.send;

import com.melnetro.myenel.common.service.responses.ConsumptionPoint;

import java.util.List;

/**
 * The readings of one consumption point, sent together by UpdateMeterIndexTask.
 */
public class IndexUpdateBatch {

    private final ConsumptionPoint consumptionPoint;
    private final List<MeterReading> readings;

    public IndexUpdateBatch(ConsumptionPoint consumptionPoint, List<MeterReading> readings) {
        this.consumptionPoint = consumptionPoint;
        this.readings = readings;
    }

    public ConsumptionPoint getConsumptionPoint() {
        return consumptionPoint;
    }

    public List<MeterReading> getReadings() {
        return readings;
    }
}
