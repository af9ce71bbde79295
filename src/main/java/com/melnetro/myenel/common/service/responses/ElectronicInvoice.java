/*
 * Electronic invoice settings for one location, read from a non-strict root: enabled and editable
 * flags for CFE and FSMS, the FSMS phone and location identifiers. Every element except supplyType
 * is required, so on parse the initial defaults matter only when supplyType is absent.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ElectronicInvoice {

    @Element
    public long idConsumptionLocation = 0L;

    @Element
    public boolean CFE_enabled = false;

    @Element
    public boolean FSMS_enabled = false;

    @Element
    public boolean CFE_editabil = false;

    @Element
    public boolean FSMS_editabil = false;

    @Element
    public String telefon_FSMS = "";

    @Element
    public String clientCode = "";

    @Element
    public long eneltel = 0L;

    @Element
    public String contract = "";

    @Element
    public String address = "";

    @Element(required = false)
    public String supplyType = "";
}
