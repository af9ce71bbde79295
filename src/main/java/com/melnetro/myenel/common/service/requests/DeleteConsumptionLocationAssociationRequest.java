/*
 * Request body carrying the single consumption location id for an association delete.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class DeleteConsumptionLocationAssociationRequest implements IRequestParameters {

    public String idConsumptionLocation;
}
