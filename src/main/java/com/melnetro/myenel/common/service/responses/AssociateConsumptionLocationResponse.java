/*
 * Holds the required integer Result element of the reply.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class AssociateConsumptionLocationResponse {

    @Element
    public int Result;
}
