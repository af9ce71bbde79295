package com.melnetro.myenel.index.send;

import com.melnetro.myenel.common.service.responses.Meter;

import java.util.Comparator;

/**
 * Orders meter readings by meter, then by dial, so the dials of one meter stay together.
 */
class MeterComparator implements Comparator<Meter> {

    @Override
    public int compare(Meter m1, Meter m2) {
        int byMeter = Long.compare(m1.idMeter, m2.idMeter);
        if (byMeter != 0) {
            return byMeter;
        }
        return Long.compare(m1.idDial, m2.idDial);
    }
}
