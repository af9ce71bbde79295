/*
 * Stores a user's profile account read from XML in a Realm-backed, Serializable object. Only
 * country and enabled are required, and the other string fields stay null when their elements are
 * absent.
 */
package com.melnetro.myenel.common.service.responses;

import io.realm.RealmObject;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ProfileAccount extends RealmObject implements Serializable {

    @Element(required = false)
    public String firstName;
    @Element(required = false)
    public String lastName;
    @Element(required = false)
    public String email;
    @Element
    public String country;
    @Element(required = false)
    public String phoneNumber;
    @Element(required = false)
    public String personalId;
    @Element(required = false)
    public String personalIdCountry;
    @Element(required = false)
    public String businessId;
    @Element(required = false)
    public String businessIdCountry;
    @Element(required = false)
    public String credentialMessage;
    @Element
    public boolean enabled;
    @Element(required = false)
    public boolean credentialRequired;

    /**
     * Sets credentialRequired explicitly so it reads false when its optional element is missing.
     */
    public ProfileAccount() {
        this.credentialRequired = false;
    }

    /**
     * Each of these four accessors returns its field's current value unchanged.
     */
    public String realmGet$email() { return email; }
    public String realmGet$phoneNumber() { return phoneNumber; }
    public String realmGet$personalId() { return personalId; }
    public String realmGet$businessId() { return businessId; }
}
