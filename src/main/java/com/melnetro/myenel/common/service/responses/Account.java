/*
 * Account record read from XML, with a selection flag kept outside the XML and two helpers that
 * choose which contact to show as the login name.
 */
package com.melnetro.myenel.common.service.responses;

import android.text.TextUtils;

import com.melnetro.myenel.common.utils.FormUtils;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Account implements Serializable {
    public boolean isChecked = false;

    @Element
    public boolean isEnelId;

    @Element(required = false)
    public String legacyChannel;

    @Element(required = false)
    public String businessId;

    @Element(required = false)
    public String email;

    @Element(required = false)
    public String phoneNumber;

    @Element(required = false)
    public String personalId;

    /**
     * Prefers email over phone. A non-empty email goes through FormUtils.maskEmail, otherwise a
     * non-empty phone goes through maskPhone, and a null or empty value in both gives an empty
     * string.
     */
    public String getMaskedUsername() {
        if (!TextUtils.isEmpty(email)) {
            return FormUtils.maskEmail(email);
        } else if (!TextUtils.isEmpty(phoneNumber)) {
            return FormUtils.maskPhone(phoneNumber);
        } else {
            return "";
        }
    }

    /**
     * Uses the same precedence as getMaskedUsername but without masking, so both methods pick the
     * same source field.
     */
    public String getUsername()
    {
        if (!TextUtils.isEmpty(email)) {
            return email;
        } else if (!TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        } else {
            return "";
        }
    }
}
