/*
 * Carries the required formUrl string read from an XML response.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class PaymentOrderOpenResponse {

    @Element
    public String formUrl = "";
}
