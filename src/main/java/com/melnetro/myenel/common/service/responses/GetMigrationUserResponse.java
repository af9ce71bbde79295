package com.melnetro.myenel.common.service.responses;

import java.io.Serializable;
import java.util.List;

import od.f_2;
import od.o_2;

@o_2
public class GetMigrationUserResponse implements Serializable {

    /**
     * Uses entry "TableOfMigrationUserListRow" under the name "Rows".
     */
    @f_2(entry ="TableOfMigrationUserListRow", name="Rows")
    public List<MigrateUser> Rows;

}
