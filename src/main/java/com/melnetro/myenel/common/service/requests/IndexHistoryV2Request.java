/*
 * Request body carrying one consumption location id as a string.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class IndexHistoryV2Request implements IRequestParameters {

    public String idConsumptionLocation;
}
