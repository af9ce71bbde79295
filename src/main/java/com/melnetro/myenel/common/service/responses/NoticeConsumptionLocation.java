/*
 * Maps one consumption location row whose first four elements are required.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class NoticeConsumptionLocation {

    @Element
    public String loccons_id;
    @Element
    public String loccons_nr;
    @Element
    public String adresa;
    @Element
    public String tip_consumator;
    /**
     * Not annotated, so parsing leaves it empty until other code sets it.
     */
    public String supplyType = "";
    /**
     * Read from tip_gdpr; it stays MASTER when that element is absent.
     */
    @Element(name = "tip_gdpr", required = false)
    public String gdprType = "MASTER";
}
