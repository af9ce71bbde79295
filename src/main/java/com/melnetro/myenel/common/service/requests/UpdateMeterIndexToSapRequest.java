/*
 * Request body with a consumption location id, measuredSize, series and a double newIndex that is
 * 0 until set; the string defaults are empty.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@SuppressWarnings("unused")
@Default
public class UpdateMeterIndexToSapRequest implements IRequestParameters {

    public String idConsumptionLocation;
    public String measuredSize = "";
    public double newIndex = 0;
    public String series = "";
}
