/*
 * Carries the required idConsumptionLocation string and, because it implements IRequestParameters,
 * can be passed wherever that type is accepted.
 */
package com.melnetro.myenel.common.service.responses;

import com.melnetro.myenel.common.service.requests.IRequestParameters;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class LastAccessedConsumptionLocationResponse implements IRequestParameters {

    @Element
    public String idConsumptionLocation;
}
