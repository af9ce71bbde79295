/*
 * Holds one item parsed from an XML response by Simple XML and stored as a Realm object; being
 * Serializable, it can also be passed whole between components. Six of the seven string fields are
 * required elements, so parsing fails when any of them is missing. The realmGet$ and realmSet$
 * pairs implement the Realm proxy interface by reading and writing the public fields directly. On
 * a managed object, Realm's generated proxy subclass overrides these accessors, so code that may
 * hold managed instances should use the accessors rather than the fields.
 */
package com.melnetro.myenel.common.service.responses;

import io.realm.RealmObject;
import io.realm.com_melnetro_myenel_common_service_responses_FenviVikRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class FenviVik extends RealmObject implements Serializable, com_melnetro_myenel_common_service_responses_FenviVikRealmProxyInterface {

    @Element
    public String token;

    @Element
    public String displayOrder;

    @Element
    public String productName;

    @Element
    public String linkImg;

    @Element
    public String linkKey;

    /**
     * The only optional element: when it is absent the parser leaves textColor null, so readers
     * must handle a missing value.
     */
    @Element(required = false)
    public String textColor;

    @Element
    public String detail;

    /**
     * Plain instances, such as those the XML parser builds, are not proxies and skip the
     * injection, so they stay unmanaged.
     */
    public FenviVik() {
        // Realm proxies need their object context set up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public String realmGet$displayOrder() {
        return displayOrder;
    }

    @Override
    public String realmGet$productName() {
        return productName;
    }

    @Override
    public String realmGet$linkImg() {
        return linkImg;
    }

    @Override
    public String realmGet$linkKey() {
        return linkKey;
    }

    @Override
    public String realmGet$textColor() {
        return textColor;
    }

    @Override
    public String realmGet$detail() {
        return detail;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }

    @Override
    public void realmSet$displayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    @Override
    public void realmSet$productName(String productName) {
        this.productName = productName;
    }

    @Override
    public void realmSet$linkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    @Override
    public void realmSet$linkKey(String linkKey) {
        this.linkKey = linkKey;
    }

    @Override
    public void realmSet$textColor(String textColor) {
        this.textColor = textColor;
    }

    @Override
    public void realmSet$detail(String detail) {
        this.detail = detail;
    }
}
