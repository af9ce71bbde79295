/*
 * Carries the required isHousehold flag read from an XML response.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class IsHouseholdResponse {

    @Element
    public boolean isHousehold;

}
