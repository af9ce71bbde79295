package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class RegisterGDPRUserV1Request implements IRequestParameters {

    public String email;
    public String tel;
    public String celular;
    /**
     * Every consent flag starts false, so only flags set explicitly read true. The three contact
     * strings start null.
     */
    public boolean accept = false;
    public boolean accept_parteneri = false;
    public boolean accept_profile = false;
    public boolean accept_all = false;
    public boolean accept_email = false;
    public boolean accept_telefon = false;
    public boolean accept_sms = false;
    public boolean accept_posta = false;

}
