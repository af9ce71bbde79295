/*
 * GDPR agreement row read from a non-strict root. Each element is optional and mapped from its XML
 * name, for example accept_parteneri to acceptPartners. The flags default to false and clientCode
 * to empty, while accordType, accordDate, phone, mobilePhone and email stay null when absent.
 */
package com.melnetro.myenel.common.service.responses;

import java.io.Serializable;
import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class GDPRItem implements Serializable {

    @Element(name="cod_client", required = false)
    public String clientCode = "";

    @Element(name="accept", required = false)
    public boolean accept = false;

    @Element(name="tip_acord", required = false)
    public String accordType;

    @Element(name="accept_parteneri", required = false)
    public boolean acceptPartners = false;

    @Element(name="accept_profile", required = false)
    public boolean acceptProfile = false;

    @Element(name="accept_email", required = false)
    public boolean acceptEmail = false;

    @Element(name="accept_telefon", required = false)
    public boolean acceptPhone = false;

    @Element(name="accept_sms", required = false)
    public boolean acceptSMS = false;

    @Element(name="accept_posta", required = false)
    public boolean acceptPost = false;

    @Element(name="data_acord", required = false)
    public Date accordDate;

    /**
     * tel and celular are separate elements, so phone and mobilePhone are filled or left null
     * independently.
     */
    @Element(name="tel", required = false)
    public String phone;

    @Element(name="celular", required = false)
    public String mobilePhone;

    @Element(name="email", required = false)
    public String email;
}
