/*
 * Carries the required status string read from an XML response.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class PaymentOrderStatusResponse {

    @Element
    public String status = "";
}
