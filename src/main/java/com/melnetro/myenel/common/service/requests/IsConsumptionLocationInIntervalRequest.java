/*
 * Request body carrying a single string consumption location id.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class IsConsumptionLocationInIntervalRequest implements IRequestParameters{

    public String idConsumptionLocation;

}
