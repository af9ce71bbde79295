package com.melnetro.myenel.common.service.responses;

import xml.XmlElement;
import xml.XmlRoot;

/**
 * Only title, description, groupDescription and groupTitle are optional. required and given stay
 * raw strings and are not parsed into booleans here.
 */
@XmlRoot
public class UserConsent {

    @XmlElement
    public String id;

    @XmlElement(required = false)
    public String title;

    @XmlElement(required = false)
    public String description;

    @XmlElement
    public String channel;

    @XmlElement
    public String group;

    @XmlElement
    public String required;

    @XmlElement
    public String given;

    @XmlElement
    public String language;

    @XmlElement(required = false)
    public String groupDescription;

    @XmlElement(required = false)
    public String groupTitle;


}
