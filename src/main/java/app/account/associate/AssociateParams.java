package app.account.associate;

import java.io.Serializable;

/**
 * Arguments of AssociateAccountFragment, which joins one legacy account (accountUsername, on
 * legacyChannel) to the user's EnelId. username/password are the credentials the user logged in
 * with; accountIndex of totalAccounts is the account's place in the list.
 */
public class AssociateParams implements Serializable {
    public String accountUsername;
    public String legacyChannel;
    public String enelId;
    public String username;
    public String password;
    public int totalAccounts;
    public int accountIndex;
}
