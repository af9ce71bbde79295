/*
 * Carries an optional message string, which is null when the element is absent.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class MessageIsConsumptionLocationInIntervalResponse {
    @Element(required = false)
    public String message;
}
