/*
 * Carries the required accountFlow string read from an XML response.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class InitiateEnelClientAccountResponse {
    @Element
    public String accountFlow;
}
