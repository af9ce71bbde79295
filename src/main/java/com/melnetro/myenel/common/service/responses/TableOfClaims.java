package com.melnetro.myenel.common.service.responses;

import java.io.Serializable;
import java.util.List;

import xml.XmlElementList;
import xml.XmlRoot;

@XmlRoot(name = "TableOfClaims")
public class TableOfClaims implements Serializable {

    /**
     * Claims come as repeated inline claim elements. With none present, the list may stay null.
     */
    @XmlElementList(inline = true, name = "claim", required = false)
    public List<Claim> claim;

}
