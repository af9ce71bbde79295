/*
 * Wraps the contact rows read from the required Rows element list.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class AlternativeChannelsContactsResponse {

    @ElementList
    public List<AlternativeChannelContact> Rows;

}
