/*
 * Carries user details read from XML in a Serializable object. Every element is optional, so a
 * missing element leaves its field null rather than failing the parse.
 */
package com.melnetro.myenel.common.service.responses;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class MigrateUser implements Serializable {
    @Element(required = false)
    public String legacyUserId;
    @Element(required = false)
    public String firstName;
    @Element(required = false)
    public String lastName;
    @Element(required = false)
    public String country;
    @Element(required = false)
    public String username;
    @Element(required = false)
    public String personalId;
    @Element(required = false)
    public String personalIdCountry;
}
