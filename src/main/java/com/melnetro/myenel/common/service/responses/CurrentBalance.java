/*
 * Balance entry read from a non-strict root, so extra elements are ignored. Every listed element
 * is required, and the zero and empty initial values are replaced on parse.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CurrentBalance {

    @Element
    public long idCurrentBalance = 0L;

    @Element
    public long documentId = 0L;

    @Element
    public long organizationId = 0L;

    @Element
    public Date maturity;

    @Element
    public Date documentDate;

    @Element
    public double balance;

    @Element
    public String document = "";
}
