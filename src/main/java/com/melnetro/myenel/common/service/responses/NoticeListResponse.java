/*
 * Holds Notice rows read from the required Rows list of a response.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class NoticeListResponse {

    @ElementList
    public List<Notice> Rows;

}
