/*
 * Maps one document with its maturity text and balance; all three elements are required.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class PaymentDocumentItem {
    @Element
    public String document = "";
    @Element
    public String maturity = "";
    @Element
    public float balance = 0.0f;
}
