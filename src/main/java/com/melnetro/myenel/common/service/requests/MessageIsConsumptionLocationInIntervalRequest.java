/*
 * Request body with one string consumption location id, required when serialized.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class MessageIsConsumptionLocationInIntervalRequest implements IRequestParameters {

    public String idConsumptionLocation;
}
