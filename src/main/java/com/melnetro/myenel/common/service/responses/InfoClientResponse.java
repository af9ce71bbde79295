/*
 * Wraps the required InfoClient element of a response and hands it out through getInfoClient.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class InfoClientResponse {

    @Element
    InfoClient InfoClient;

    public InfoClient getInfoClient() {
        return InfoClient;
    }
}
