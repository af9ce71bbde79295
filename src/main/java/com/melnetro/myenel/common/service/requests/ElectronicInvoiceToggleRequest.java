package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

/**
 * Turns the electronic invoice (CFE) and its SMS notice (FSMS) on or off for one consumption
 * location.
 */
@Default
public class ElectronicInvoiceToggleRequest implements IRequestParameters {

    public long idConsumptionLocation;

    public boolean CFE;

    public boolean FSMS;
}
