/*
 * Document line read from a non-strict root in which every listed element is required. Amounts use
 * float, and selected is read from the XML rather than set on the client.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class DocumentCL {

    @Element
    public String documentId;

    @Element
    public String document;

    @Element
    public long organizationId;

    @Element
    public Date maturity;

    @Element
    public boolean selected;

    @Element
    public float balanceInvoice;

    @Element
    public float balanceConsumptionLocation;

    @Element
    public String status;
}
