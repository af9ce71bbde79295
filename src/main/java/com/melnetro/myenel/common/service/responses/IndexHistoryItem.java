/*
 * Maps one index history row and keeps the readings, quantity and unit as raw strings.
 * strict=false lets unknown child elements pass, but every listed element is required, so the
 * initial values only stand until parsing fills them.
 */
package com.melnetro.myenel.common.service.responses;

import com.melnetro.myenel.common.utils.MeasureUnitNormalizer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class IndexHistoryItem {
    @Element
    public long idInvoice = 0;
    @Element
    public String period = "";
    @Element
    public String oldIndex = "";
    @Element
    public String newIndex = "";
    @Element
    public String quantity = "";
    @Element
    public String um = "";

    /**
     * Returns um as passed through MeasureUnitNormalizer; the stored um field is not reassigned.
     */
    public String getNormalizedMeasureUnit() {
        return MeasureUnitNormalizer.normalize(um);
    }
}
