/*
 * Optional username, phone and email read from XML. The associatedAccount flag is not annotated,
 * so it starts true and is never read from XML.
 */
package com.melnetro.myenel.common.service.responses;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class AssociatedAccount implements Serializable {

    public boolean associatedAccount = true;

    @Element(required = false)
    public String username;

    @Element(required = false)
    public String phone;

    @Element(required = false)
    public String email;
}
