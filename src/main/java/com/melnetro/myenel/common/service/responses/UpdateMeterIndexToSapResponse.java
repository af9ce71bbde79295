/*
 * Parses one required boolean element, indexIsUpdated; the false initializer only holds before
 * parsing.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class UpdateMeterIndexToSapResponse {

    @Element
    public boolean indexIsUpdated = false;

}
