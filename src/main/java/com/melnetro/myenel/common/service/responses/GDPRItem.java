package com.melnetro.myenel.common.service.responses;

import java.io.Serializable;
import java.util.Date;

import od.d_2;
import od.o_2;

/**
 * Every field carries required = false and names a key different from the field name, except
 * email. The flags default to false.
 */
@o_2(strict = false)
public class GDPRItem implements Serializable {

    @d_2(name="cod_client", required = false)
    public String clientCode = "";

    @d_2(name="accept", required = false)
    public boolean accept = false;

    /**
     * accordType, accordDate, phone, mobilePhone and email have no initializer and start null.
     */
    @d_2(name="tip_acord", required = false)
    public String accordType;

    @d_2(name="accept_parteneri", required = false)
    public boolean acceptPartners = false;

    @d_2(name="accept_profile", required = false)
    public boolean acceptProfile = false;

    @d_2(name="accept_email", required = false)
    public boolean acceptEmail = false;

    @d_2(name="accept_telefon", required = false)
    public boolean acceptPhone = false;

    @d_2(name="accept_sms", required = false)
    public boolean acceptSMS = false;

    @d_2(name="accept_posta", required = false)
    public boolean acceptPost = false;

    @d_2(name="data_acord", required = false)
    public Date accordDate;

    @d_2(name="tel", required = false)
    public String phone;

    @d_2(name="celular", required = false)
    public String mobilePhone;

    @d_2(name="email", required = false)
    public String email;
}
