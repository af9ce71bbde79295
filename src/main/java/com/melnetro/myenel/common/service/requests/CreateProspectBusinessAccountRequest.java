/*
 * Adds company name, orc and a postal address to the inherited consent fields; since the parent
 * isn't Serializable, Java deserialization resets those inherited fields to the parent's defaults.
 */
package com.melnetro.myenel.common.service.requests;

import java.io.Serializable;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class CreateProspectBusinessAccountRequest extends CreateEnelClientAccountRequest implements IRequestParameters, Serializable {

    public String streetNo;
    public String streetName;
    public String apartmentNo;
    public String flatNo;
    public String floor;
    public String entrance;
    public String town;
    public String county;
    public String postalCode;
    public String orc;
    public String fullCompanyName;

}
