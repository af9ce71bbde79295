package com.melnetro.myenel.common.service.requests;

import od.b_2;

@SuppressWarnings("unused")
@b_2
public class CreateEnelClientAccountRequest implements IRequestParameters {

    /**
     * The consent flags start false, and CreateProspectBusinessAccountRequest inherits these
     * defaults.
     */
    public boolean acknowledge = false;
    public boolean acceptPromo = false;
    public boolean acceptElectronicInvoice = false;

    public String communicationChanel = "MOBIL";


}
