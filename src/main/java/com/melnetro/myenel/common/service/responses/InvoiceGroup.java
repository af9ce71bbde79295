/*
 * Groups invoice items under one client. The documentList element is required, clientName and
 * clientCode keep empty text when absent, and getDocumentList returns the parsed list itself.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class InvoiceGroup {

    @ElementList
    public List<InvoiceItem> documentList;

    @Element(required = false)
    public String clientName = "";
    @Element(required = false)
    public String clientCode = "";

    public List<InvoiceItem> getDocumentList() {
        return documentList;
    }
}
