/*
 * Maps one meter dial reading row, with strict=false ignoring unknown elements. All elements are
 * required except newIndex, which stays 0.0 when absent, and message, which stays null; oldIndex
 * is numeric while oldDate is kept as raw text.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Meter {

    @Element
    public long idMeter;
    @Element
    public long idDial;
    @Element
    public String pod;
    @Element
    public String codeDial;
    @Element
    public String meterTypeDetails;
    @Element
    public String series;
    @Element
    public String oldDate;
    @Element
    public double oldIndex;
    @Element(required = false)
    public double newIndex;
    @Element
    public String measuredSize;
    @Element(required = false)
    public String message;

}
