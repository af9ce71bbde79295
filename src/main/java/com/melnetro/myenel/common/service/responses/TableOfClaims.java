/*
 * Wraps the claim elements listed inline under a TableOfClaims root; since they are optional, the
 * list can stay null.
 */
package com.melnetro.myenel.common.service.responses;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "TableOfClaims")
public class TableOfClaims implements Serializable {

    @ElementList(inline = true, name = "claim", required = false)
    public List<Claim> claim;

}
