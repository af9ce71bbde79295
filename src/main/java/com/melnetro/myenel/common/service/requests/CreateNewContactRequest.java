/*
 * Request body for a new contact of type idContactType on a consumption location, with the channel
 * preset to MOBIL.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class CreateNewContactRequest implements IRequestParameters {

    public String communicationChannel = "MOBIL";
    public long idContactType;
    public String idConsumptionLocation;


}
