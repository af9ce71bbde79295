/*
 * Maps one consent entry from XML onto public string fields. Six elements are required and parsing
 * fails without them, while title, description, groupDescription and groupTitle may be missing and
 * then stay null. The required and given flags arrive as text, not booleans.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class UserConsent {

    @Element
    public String id;

    @Element(required = false)
    public String title;

    @Element(required = false)
    public String description;

    @Element
    public String channel;

    @Element
    public String group;

    @Element
    public String required;

    @Element
    public String given;

    @Element
    public String language;

    @Element(required = false)
    public String groupDescription;

    @Element(required = false)
    public String groupTitle;


}
