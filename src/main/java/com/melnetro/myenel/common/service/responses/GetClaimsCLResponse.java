/*
 * The root is named explicitly GetClaimsCLResponse. message and result are required strings, while
 * claims may be absent and then stays null.
 */
package com.melnetro.myenel.common.service.responses;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetClaimsCLResponse")
public class GetClaimsCLResponse implements Serializable {

    @Element(name="message")
    public String message;

    @Element(name="claims", required = false)
    public TableOfClaims claims;

    @Element(name="result")
    public String result;
}
