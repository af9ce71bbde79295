/*
 * Reads Account items from a list element named Rows whose entries are named Row.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class GetMigrationAccountsResponse {

    @ElementList(entry ="Row", name = "Rows")
    public List<Account> Rows;
}
