/*
 * Request body holding one eneltel number, a long that stays 0 unless set.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class BalanceFromEneltelRequest implements IRequestParameters {

    public long eneltel;

}
