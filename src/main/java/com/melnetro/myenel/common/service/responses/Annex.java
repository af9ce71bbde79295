/*
 * The root is non-strict, so unknown elements are ignored, and invoice_number maps to
 * invoiceNumber.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Annex {

    @Element
    public String link;

    @Element(name="invoice_number")
    public String invoiceNumber;
}
