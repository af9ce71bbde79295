/*
 * Maps one client's balance row with a required documentList of DocumentCL entries. clientName and
 * clientCode are optional and stay null when absent, and strict=false ignores unknown elements.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class OnlineCLCurrentBalance {

    @Element(required = false)
    public String clientName;
    @Element(required = false)
    public String clientCode;

    @ElementList
    public List<DocumentCL> documentList;
}
