/*
 * Maps one notice row whose field names match the XML element names. Every element except
 * idFilenet is required, and idFilenet keeps empty text when absent; the two dates are parsed into
 * Date objects and valoare into a double.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Notice {

    @Element
    public String nr_preaviz;
    @Element
    public long id_loccons;
    @Element
    public Date data_deconectarii;
    @Element
    public Date propdec_data;
    @Element
    public double valoare;
    @Element
    public String denumire_stare;
    @Element
    public String propdec_id;
    @Element(required = false)
    public String idFilenet = "";

    public Notice() {
    }
}
