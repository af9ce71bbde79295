/*
 * Request body pairing a long eneltel, 0 if unset, with a clientCode.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class IsHouseholdRequest implements IRequestParameters {

    public long eneltel;
    public String clientCode;

}
