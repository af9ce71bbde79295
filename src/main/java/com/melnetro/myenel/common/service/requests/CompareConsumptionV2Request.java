/*
 * Request body naming one consumption location by its string id.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class CompareConsumptionV2Request implements IRequestParameters {

    public String idConsumptionLocation;

}
