/*
 * Claim record read from XML in which every element is optional, so any field may be null. Dates
 * and statuses are kept as raw strings without parsing.
 */
package com.melnetro.myenel.common.service.responses;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Claim implements Serializable {

    @Element(required = false)
    public String claimNumber;

    @Element(required = false)
    public String type;

    @Element(required = false)
    public String claimDate;

    @Element(required = false)
    public String responseDate;

    @Element(required = false)
    public String status;

    @Element(required = false)
    public String responseChannel;

    @Element(required = false)
    public String averageResponse;

    @Element(required = false)
    public String note;
}
