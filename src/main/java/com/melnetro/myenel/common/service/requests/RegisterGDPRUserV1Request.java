package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@SuppressWarnings("unused")
@Default
// Serialized under the operation's request name, the element SoapHttpClient replaces with
// <ns1:RegisterGDPRUserRequest> (the class name alone would leave a <registerGDPRUserV1Request> wrapper).
@Root(name = "registerGDPRUserRequest")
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
