/*
 * Maps one payment row, with strict=false ignoring unknown elements. Every element is required
 * except receipt, which stays null when absent; date is parsed into a Date and the three amounts
 * into doubles.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Payment {
    @Element
    public long idPayment;
    @Element
    public String idPaymentReceipt;
    @Element
    public String type;
    @Element
    public Date date;
    @Element
    public double total;
    @Element
    public double advancePayment;
    @Element
    public double balance;
    @Element(required = false)
    public String receipt;
    @Element
    public String notes;
}
