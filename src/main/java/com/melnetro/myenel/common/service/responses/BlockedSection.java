/*
 * Section record with a blocked flag, a name and an optional message, read from XML and also
 * stored as a Realm object. The realmGet$/realmSet$ pairs implement the generated proxy interface
 * by reading and writing the plain fields directly. The constructor wires up the Realm context
 * when the instance is a managed proxy subclass.
 */
package com.melnetro.myenel.common.service.responses;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_melnetro_myenel_common_service_responses_BlockedSectionRealmProxyInterface;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class BlockedSection extends RealmObject implements Serializable, com_melnetro_myenel_common_service_responses_BlockedSectionRealmProxyInterface {

    @Element
    public boolean blocked;

    @Element
    public String name;

    /**
     * The XML element is spelled meessage, so renaming this attribute would stop message from
     * being read. The element is optional, so message may stay null.
     */
    @Element(name="meessage", required = false)
    public String message;

    public BlockedSection() {
        // Managed proxies need their Realm context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * On an unmanaged instance these proxy-interface accessors act on the plain fields. Managed
     * proxies override them to reach Realm storage.
     */
    @Override
    public boolean realmGet$blocked() {
        return blocked;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$blocked(boolean blocked) {
        this.blocked = blocked;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
