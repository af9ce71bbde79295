/*
 * Request body pairing an eneltel number and cod_client with three imputernicit fields; every
 * field is a required XML element.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class AssociateConsumptionLocationRequest implements IRequestParameters {

    public long eneltel;
    public String cod_client;

    public String imputernicit;
    public String functie_imputernicit;
    public String telefon_imputernicit;

}
