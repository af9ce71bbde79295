/*
 * Holds OnlineCLCurrentBalance rows from the required Rows list; getCurrentBalance returns that
 * parsed list directly.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class OnlinePaymentsListCLResponse {

    @ElementList
    List<OnlineCLCurrentBalance> Rows;

    public List<OnlineCLCurrentBalance> getCurrentBalance() {
        return Rows;
    }
}
