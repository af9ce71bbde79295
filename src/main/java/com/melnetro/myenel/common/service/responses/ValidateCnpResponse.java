package com.melnetro.myenel.common.service.responses;

import xml.XmlElement;
import xml.XmlRoot;

@XmlRoot
public class ValidateCnpResponse {

    /**
     * Optional, so a reply without the element leaves message null.
     */
    @XmlElement(required = false)
    public String message;

}
