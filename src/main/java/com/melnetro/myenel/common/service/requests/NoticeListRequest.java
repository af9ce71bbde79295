/*
 * Request body carrying one id_loccons value that must be non-null when written.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class NoticeListRequest implements IRequestParameters {

    public String id_loccons;
}
