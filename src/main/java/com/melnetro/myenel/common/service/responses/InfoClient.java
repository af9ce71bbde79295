/*
 * Stores a client's contact details read from XML in a Realm-backed, Serializable object whose
 * elements are all optional. The constructor sets the strings to empty text and the flags to
 * false, so absent elements keep those defaults. The name helpers split contactPerson into its
 * first word and the remaining words.
 */
package com.melnetro.myenel.common.service.responses;

import io.realm.RealmObject;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class InfoClient extends RealmObject implements Serializable {

    @Element(required = false)
    public String clientCode;
    @Element(required = false)
    public String contactPerson;
    @Element(required = false)
    public String name;
    @Element(required = false)
    public String email;
    @Element(required = false)
    public String phone;
    @Element(required = false)
    public String county;
    @Element(required = false)
    public boolean cnpRequired;
    @Element(required = false)
    public boolean nameRequired;
    @Element(required = false)
    public String accountType;

    public InfoClient() {
        this.clientCode = "";
        this.contactPerson = "";
        this.name = "";
        this.email = "";
        this.phone = "";
        this.county = "";
        this.accountType = "";
        this.nameRequired = false;
        this.cnpRequired = false;
    }

    public String realmGet$phone() { return phone; }

    /**
     * Drops the first space-separated word and joins the rest with single spaces, e.g. "A B C"
     * gives "B C"; a one-word or empty value gives empty text.
     */
    public String getFirstName() {
        if (contactPerson != null) {
            String[] nameSplits = contactPerson.split(" ");
            String name = "";
            for (int i = 1; i < nameSplits.length; i++) {
                name += nameSplits[i] + " ";
            }
            return name.trim();
        }
        return "";
    }

    /**
     * Returns the first space-separated word, e.g. "A B C" gives "A"; an empty value gives empty
     * text.
     */
    public String getLastName() {
        if (contactPerson != null)
            return contactPerson.split(" ")[0];
        return "";
    }
}
