/*
 * Carries a message and a result string, both required, plus an optional claims table. The class
 * is Serializable, and claims stays null when its element is absent.
 */
package com.melnetro.myenel.common.service.responses;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetSingleClaimResponse")
public class GetSingleClaimResponse implements Serializable {
    @Element(name = "message")
    public String message;

    @Element(name = "result")
    public String result;

    @Element(name = "claims", required = false)
    public TableOfClaims claims;
}
