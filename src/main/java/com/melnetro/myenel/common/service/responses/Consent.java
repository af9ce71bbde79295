/*
 * Consent definition read from XML. isChecked and isValid are not annotated and hold form state in
 * memory, with isValid starting true and isChecked starting false.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Consent {

    @Element
    public String id;

    @Element
    public String title;

    @Element(required = false)
    public String description;

    @Element
    public String language;

    @Element
    public boolean required;

    @Element
    public String group;

    @Element(required = false)
    public String groupTitle;

    @Element(required = false)
    public String groupDescription;

    public boolean isChecked;

    public boolean isValid = true;
}
