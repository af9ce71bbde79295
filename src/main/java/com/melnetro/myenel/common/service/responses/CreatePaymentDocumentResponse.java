/*
 * Holds an optional idPaymentDocument; if the element is absent, the long stays zero.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CreatePaymentDocumentResponse {
    @Element(required = false)
    public long idPaymentDocument;
}
