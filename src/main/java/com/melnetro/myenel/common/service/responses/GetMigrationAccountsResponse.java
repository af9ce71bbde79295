package com.melnetro.myenel.common.service.responses;

import java.util.List;

import od.f_2;
import od.o_2;

@o_2
public class GetMigrationAccountsResponse {

    /**
     * Uses entry "Row". GetMigrationUserResponse uses "TableOfMigrationUserListRow" under the same
     * name "Rows".
     */
    @f_2(entry ="Row", name = "Rows")
    public List<Account> Rows;
}
