package app.migrate;

import com.melnetro.myenel.common.service.responses.Account;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the login screen hands to MigrateAccountsFragment when a legacy user has several
 * accounts: the accounts still to associate, the account matching the typed username, the typed
 * credentials and the identity collected for a later RegisterMigrationAccount.
 */
public class MigrateParams implements Serializable {
    public ArrayList<Account> accounts = new ArrayList<>();
    public Account selectedAccount;
    public int accountsCount;
    public String username;
    public String password;
    public String enelId;
    public String exuid;
    public String legacyChannel;
    public String firstName;
    public String lastName;
    public String personalId;
    /** True when none of the accounts is an EnelId account, so one must be registered first. */
    public boolean noEnelIdAccount;
}
