/*
 * Maps one payable document row with boxed numeric and flag fields. Every element except
 * supplyType and paymentCode is required, so only those two keep their empty-text defaults when
 * missing.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class InvoiceItem {
    @Element
    public String document = "";
    @Element
    public String documentId = "";
    @Element
    public String maturity = "";
    @Element
    public Integer organizationId = 0;
    @Element
    public Float balance = 0.0f;
    @Element
    public String status = "";
    @Element
    public Boolean selected = false;
    @Element(required = false)
    public String supplyType = "";
    @Element(required = false)
    public String paymentCode = "";
}
