/*
 * Reads MigrateUser items from a list element named Rows whose entries are named
 * TableOfMigrationUserListRow. The wrapper itself is Serializable.
 */
package com.melnetro.myenel.common.service.responses;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class GetMigrationUserResponse implements Serializable {

    @ElementList(entry ="TableOfMigrationUserListRow", name="Rows")
    public List<MigrateUser> Rows;

}
