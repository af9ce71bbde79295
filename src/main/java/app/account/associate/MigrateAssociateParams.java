package app.account.associate;

import java.io.Serializable;

/**
 * Arguments of AssociateAccountFragment2, which joins a legacy account to an EnelId (master)
 * account. username is the master account's username; alternateUsername the legacy account
 * being joined. migrated is true when the logged-in user is the master itself, so its password
 * is already known and the legacy account's own password is asked for.
 */
public class MigrateAssociateParams implements Serializable {
    public boolean migrated;
    public String username;
    public String alternateUsername;
    public String password;
    public String exuid;
    public int accountCount;
    public int accountIndex;
}
