/*
 * Request body carrying one enelId as a required element.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class MakeAccountRoRequest implements IRequestParameters {

    public String enelId;
}
