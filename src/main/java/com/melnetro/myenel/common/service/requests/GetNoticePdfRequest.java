/*
 * Request body pairing a propdec_id with an idFilenet, both required elements.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class GetNoticePdfRequest implements IRequestParameters {

    public String propdec_id;
    public String idFilenet;

}
