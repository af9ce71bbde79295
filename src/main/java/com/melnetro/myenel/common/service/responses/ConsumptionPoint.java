/*
 * Consumption location read from XML and also persisted as a Realm object. Every element is
 * optional, so the constructor seeds address, clientCode, paymentCode and supplyType with empty
 * strings and gdprType with MASTER; any value present in the XML then overwrites these. The
 * realmGet$/realmSet$ pairs implement the generated proxy interface by acting on the plain fields.
 */
package com.melnetro.myenel.common.service.responses;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_melnetro_myenel_common_service_responses_ConsumptionPointRealmProxyInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class ConsumptionPoint extends RealmObject implements Serializable, com_melnetro_myenel_common_service_responses_ConsumptionPointRealmProxyInterface {

    @Element(required = false)
    public String noConsumptionLocation;

    @Element(required = false)
    public String address;

    @Element(required = false)
    public String clientCode;

    /**
     * This is a primitive long, so an absent element leaves it at 0 rather than null.
     */
    @Element(required = false)
    public long eneltel;

    @Element(required = false)
    public String paymentCode;

    @Element(required = false)
    public String idConsumptionLocation;

    /**
     * This is a primitive boolean, so an absent element leaves association disallowed (false).
     */
    @Element(required = false)
    public boolean allowAssociation;

    @Element(required = false)
    public String supplyType;

    @Element(required = false)
    public String gdprType;

    /**
     * This list is optional; when the element is absent it stays null rather than empty.
     */
    @ElementList(required = false)
    public ArrayList<AssociatedAccount> associatedAccounts;

    public ConsumptionPoint(){
        // Managed proxies need their Realm context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The defaults go through the setters so that, on a managed proxy, they reach Realm
        // storage instead of the plain fields. This is why they follow the context injection
        // above.
        realmSet$address("");
        realmSet$clientCode("");
        realmSet$paymentCode("");
        realmSet$supplyType("");
        // gdprType is the only field seeded with a non-empty value, and MASTER stands until the
        // XML or a caller supplies another.
        realmSet$gdprType("MASTER");
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public boolean realmGet$allowAssociation() {
        return allowAssociation;
    }

    @Override
    public String realmGet$clientCode() {
        return clientCode;
    }

    @Override
    public long realmGet$eneltel() {
        return eneltel;
    }

    @Override
    public String realmGet$gdprType() {
        return gdprType;
    }

    @Override
    public String realmGet$idConsumptionLocation() {
        return idConsumptionLocation;
    }

    @Override
    public String realmGet$noConsumptionLocation() {
        return noConsumptionLocation;
    }

    @Override
    public String realmGet$paymentCode() {
        return paymentCode;
    }

    @Override
    public String realmGet$supplyType() {
        return supplyType;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$allowAssociation(boolean allowAssociation) {
        this.allowAssociation = allowAssociation;
    }

    @Override
    public void realmSet$clientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    @Override
    public void realmSet$eneltel(long eneltel) {
        this.eneltel = eneltel;
    }

    @Override
    public void realmSet$gdprType(String gdprType) {
        this.gdprType = gdprType;
    }

    @Override
    public void realmSet$idConsumptionLocation(String idConsumptionLocation) {
        this.idConsumptionLocation = idConsumptionLocation;
    }

    @Override
    public void realmSet$noConsumptionLocation(String noConsumptionLocation) {
        this.noConsumptionLocation = noConsumptionLocation;
    }

    @Override
    public void realmSet$paymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    @Override
    public void realmSet$supplyType(String supplyType) {
        this.supplyType = supplyType;
    }
}
