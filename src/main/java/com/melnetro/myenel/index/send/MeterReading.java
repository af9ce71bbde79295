package com.melnetro.myenel.index.send;

import com.melnetro.myenel.common.service.responses.Meter;

/**
 * One new index typed for one meter: what UpdateMeterIndexTask sends for it.
 */
public class MeterReading {

    private final Meter meter;
    private final double newIndex;

    public MeterReading(Meter meter, double newIndex) {
        this.meter = meter;
        this.newIndex = newIndex;
    }

    public Meter getMeter() {
        return meter;
    }

    public double getNewIndex() {
        return newIndex;
    }
}
