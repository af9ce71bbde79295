/*
 * One contact row read from XML, in which id, eneltel and data are required. The string fields
 * start empty, so an absent optional subiect stays empty rather than null.
 */
package com.melnetro.myenel.common.service.responses;

import java.io.Serializable;
import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class AlternativeChannelContact implements Serializable {

    @Element
    public long id;

    @Element
    public String cod_client = "";

    @Element
    public String tip_contact = "";

    @Element
    public long eneltel;

    @Element
    public Date data;

    @Element(required = false)
    public String subiect = "";

}
