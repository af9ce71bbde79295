/*
 * Holds the single required balance element as a double.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class BalanceFromEneltelResponse {

    @Element
    public double balance;
}
