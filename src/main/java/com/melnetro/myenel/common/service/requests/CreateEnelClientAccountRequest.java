/*
 * Base request body holding three consent flags, all false until set, and a communicationChanel
 * preset to MOBIL; CreateProspectBusinessAccountRequest extends it.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class CreateEnelClientAccountRequest implements IRequestParameters {

    public boolean acknowledge = false;
    public boolean acceptPromo = false;
    public boolean acceptElectronicInvoice = false;

    public String communicationChanel = "MOBIL";


}
