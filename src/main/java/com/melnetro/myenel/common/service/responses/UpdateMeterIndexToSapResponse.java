package com.melnetro.myenel.common.service.responses;

import xml.XmlElement;
import xml.XmlRoot;

@XmlRoot
public class UpdateMeterIndexToSapResponse {

    /**
     * Starts false until the XML value is bound to it.
     */
    @XmlElement
    public boolean indexIsUpdated = false;

}
