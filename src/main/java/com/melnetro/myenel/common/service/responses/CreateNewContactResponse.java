/*
 * Holds the required idContact element as a long.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CreateNewContactResponse {

    @Element
    public long idContact;
}
