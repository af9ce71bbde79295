/*
 * Holds token and account fields parsed from XML and persisted as a Realm object. Every element is
 * optional, so any field, including tip_cont, can be null after parsing, and expires_in stays raw
 * text. Each realmGet$/realmSet$ pair implements the Realm proxy interface over the public fields.
 * The two account-type checks read tip_cont through the getter, so they also work on a managed
 * proxy, whose own fields are not filled.
 */
package com.melnetro.myenel.common.service.responses;

import io.realm.RealmObject;
import io.realm.com_melnetro_myenel_common_service_responses_UserTokenRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class UserToken extends RealmObject implements Serializable, com_melnetro_myenel_common_service_responses_UserTokenRealmProxyInterface {

	@Element(required = false)
	public String access_token;

	@Element(required = false)
	public String refresh_token;

	@Element(required = false)
	public String expires_in;

	@Element(required = false)
	public String token_type;

	@Element(required = false)
	public String enelid;

	@Element(required = false)
	public String exuid;

	@Element(required = false)
	public String cros_user;

	// Account type: "C" for personal, "BU" for business
	@Element(required = false)
	public String tip_cont;

	public UserToken() {
		// Realm proxies need their object context set up on creation
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * Comparing from the constant side makes a null tip_cont give false rather than a
	 * NullPointerException. Any type other than C or BU makes both checks false, and
	 * FormUtils.getProfileId turns that into a null id.
	 */
	public boolean isPersonalAccount() {
		return "C".equals(realmGet$tip_cont());
	}

	/**
	 * Matches the exact, case-sensitive text BU; a value such as bu or B counts as neither account
	 * type.
	 */
	public boolean isBusinessAccount() {
		return "BU".equals(realmGet$tip_cont());
	}

	@Override
	public String realmGet$access_token() {
		return access_token;
	}

	@Override
	public String realmGet$refresh_token() {
		return refresh_token;
	}

	@Override
	public String realmGet$expires_in() {
		return expires_in;
	}

	@Override
	public String realmGet$token_type() {
		return token_type;
	}

	@Override
	public String realmGet$enelid() {
		return enelid;
	}

	@Override
	public String realmGet$exuid() {
		return exuid;
	}

	@Override
	public String realmGet$cros_user() {
		return cros_user;
	}

	@Override
	public String realmGet$tip_cont() {
		return tip_cont;
	}

	@Override
	public void realmSet$access_token(String access_token) {
		this.access_token = access_token;
	}

	@Override
	public void realmSet$refresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

	@Override
	public void realmSet$expires_in(String expires_in) {
		this.expires_in = expires_in;
	}

	@Override
	public void realmSet$token_type(String token_type) {
		this.token_type = token_type;
	}

	@Override
	public void realmSet$enelid(String enelid) {
		this.enelid = enelid;
	}

	@Override
	public void realmSet$exuid(String exuid) {
		this.exuid = exuid;
	}

	@Override
	public void realmSet$cros_user(String cros_user) {
		this.cros_user = cros_user;
	}

	@Override
	public void realmSet$tip_cont(String tip_cont) {
		this.tip_cont = tip_cont;
	}
}
