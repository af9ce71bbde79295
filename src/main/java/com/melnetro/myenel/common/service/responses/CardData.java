package com.melnetro.myenel.common.service.responses;

import android.text.TextUtils;

import java.io.Serializable;

import od.d_2;
import od.o_2;

/**
 * isSelected has no annotation, and cardName is the only field marked required = false.
 */
@o_2
public class CardData implements Serializable {

    public static final String CARD_DATA_TYPE_NEW = "new";

    public boolean isSelected;

    @d_2
    public String bindingId;

    @d_2
    public String cardholderName;

    @d_2
    public String clientId;

    @d_2
    public String created;

    @d_2
    public String expiration;

    @d_2
    public String organizationId;

    @d_2
    public String pan;

    @d_2 (required = false)
    public String cardName;

    /**
     * The first four characters are the year and the rest the month, e.g. "202512" gives
     * "12.2025". Returns null when expiration is empty or null.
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
     * Keeps the last six characters, or the last four when only 4 or 5 are present. E.g.
     * "4111111111111234" gives "111234". Shorter values give "".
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
     * Joins the non-empty parts with "/" in the order name, number, expiry. E.g.
     * "Work/111234/12.2025", or "111234/12.2025" without a name. Returns "" when all three are
     * empty.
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
