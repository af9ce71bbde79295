package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

/**
 * One Row of SetAssociatedAccountsRequest: an associated account to remove from the location.
 */
@Default
public class RemoveAssociatedAccountsListRowRequest {

    public String username;

    public RemoveAssociatedAccountsListRowRequest() {
    }

    public RemoveAssociatedAccountsListRowRequest(String username) {
        this.username = username;
    }
}
