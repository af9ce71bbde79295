/*
 * Maps one notification setting. Each of the sms, email and mobile channels has a current flag and
 * a matching editabil_ flag, and all of these are required along with cod and descriere.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Notification {

    @Element
    public String cod;
    @Element
    public String descriere;
    @Element
    public boolean editabil_sms;
    @Element
    public boolean editabil_email;
    @Element
    public boolean editabil_mobile;
    @Element
    public boolean sms;
    @Element
    public boolean email;
    @Element
    public boolean mobile;
}
