/*
 * Maps one invoice row from XML, where strict=false ignores unknown elements while idInvoiceBill,
 * amount, vat, date, kwh, bill and maturity must be present. Absent optional elements keep their
 * initial values: idFilenet and paymentCode stay empty, FE stays true, currentAmount stays 0, and
 * notes and annexes stay null.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Invoice {
    @Element
    public String idInvoiceBill;
    @Element(required = false)
    public String idFilenet = "";
    @Element(required = false)
    public boolean FE = true;
    @Element(required = false)
    public String paymentCode = "";
    @Element
    public double amount;
    @Element(required = false)
    public double currentAmount;
    @Element
    public double vat;
    @Element
    public Date date;
    @Element
    public double kwh;
    @Element
    public String bill;
    @Element
    public Date maturity;
    @Element(required = false)
    public String notes;
    @ElementList(name = "Annexes", required = false)
    public List<Annex> annexes;

    /**
     * Has no XML annotation, so parsing never sets it; it stays null until other code assigns Paid
     * or Unpaid.
     */
    public Status status;

    /**
     * Prints every field except annexes, showing null for any unset field such as status.
     */
    @Override
    public String toString() {
        return "Invoice{" +
                "id=" + idInvoiceBill +
                ", paymentCode=" + paymentCode +
                ", amount=" + amount +
                ", currentAmount=" + currentAmount +
                ", status=" + status +
                ", kwh=" + kwh +
                ", bill=" + bill +
                ", date=" + date +
                ", maturity=" + maturity +
                ", vat=" + vat +
                ", notes=" + notes +
                ", idFilenet=" + idFilenet +
                ", FE=" + FE +
                '}';
    }

    public enum Status {
        Paid, Unpaid
    }
}
