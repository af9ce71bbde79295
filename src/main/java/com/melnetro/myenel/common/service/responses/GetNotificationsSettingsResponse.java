/*
 * Holds the notification setting rows that Simple XML reads from a response; the Rows list element
 * must be present or reading fails.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class GetNotificationsSettingsResponse {

    @ElementList
    public List<Notification> Rows;

}
