/*
 * Card record read from XML, plus display helpers that build a short label from the optional name,
 * the tail of the pan and the expiration. The isSelected flag is not annotated and holds in-memory
 * selection state only.
 */
package com.melnetro.myenel.common.service.responses;

import android.text.TextUtils;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CardData implements Serializable {

    public static final String CARD_DATA_TYPE_NEW = "new";

    public boolean isSelected;

    @Element
    public String bindingId;

    @Element
    public String cardholderName;

    @Element
    public String clientId;

    @Element
    public String created;

    @Element
    public String expiration;

    @Element
    public String organizationId;

    @Element
    public String pan;

    @Element (required = false)
    public String cardName;

    /**
     * Expects expiration in year-then-month form of at least four characters. For example, 202512
     * splits into year 2025 and month 12, giving 12.2025. A null or empty value returns null.
     */
    public String getFormattedExpireDate() {

        if (!TextUtils.isEmpty(expiration)) {

            String year = expiration.substring(0, 4);
            String month = expiration.substring(4);
            return month + "." + year;
        }

        return null;
    }

    /**
     * Relies on pan being non-null. It keeps the last six characters when there are at least six,
     * for example 12345678 gives 345678. A pan of four or five characters keeps the last four, so
     * 12345 gives 2345, and a shorter pan gives an empty string.
     */
    public String getFormattedCardNumber() {
        if(pan.length() >= 6) {
            return pan.substring(pan.length() - 6);
        } else if(pan.length() >= 4) {
            return pan.substring(pan.length() - 4);
        }
        return "";
    }

    /**
     * Joins the non-empty parts in a fixed order with a slash placed only between parts. For
     * example, name Home, pan 12345678 and expiration 202512 give Home/345678/12.2025, and with no
     * name this becomes 345678/12.2025.
     */
    public String getDisplayData() {

        String displayData = "";

        if(!TextUtils.isEmpty(cardName)) {
            displayData += cardName;
        }

        if(!TextUtils.isEmpty(pan)){
            if(!TextUtils.isEmpty(displayData)) {
                displayData += "/";
            }
            displayData += getFormattedCardNumber();
        }

        if(!TextUtils.isEmpty(expiration)){
            if(!TextUtils.isEmpty(displayData)) {
                displayData += "/";
            }
            displayData += getFormattedExpireDate();
        }

        return displayData;
    }
}
