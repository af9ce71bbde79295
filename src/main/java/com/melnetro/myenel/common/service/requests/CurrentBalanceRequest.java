/*
 * Request body with one consumption location id, a long written as 0 if never set.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class CurrentBalanceRequest implements IRequestParameters{

    public long idConsumptionLocation = 0;
}
