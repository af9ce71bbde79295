/*
 * Holds RevokeTokenRow entries read from the required Rows list of an XML response.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class RevokeTokenResponse {

    @ElementList
    public List<RevokeTokenRow> Rows;
}
