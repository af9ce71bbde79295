/*
 * Request body carrying one mail value, required on write.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class UpdateMailStep1Request implements IRequestParameters {

    public String mail;

}
