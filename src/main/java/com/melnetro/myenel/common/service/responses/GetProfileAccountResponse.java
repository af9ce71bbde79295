/*
 * Holds profile account rows read from the required Rows list element of an XML response.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class GetProfileAccountResponse {

    @ElementList
    public List<ProfileAccount> Rows;
}
