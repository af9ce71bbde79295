/*
 * Members-injection step for the migration accounts fragment; its one static method assigns the
 * bus straight to the instance's field.
 */
package app.migration;

import app.migrate.MigrateAccountsFragment;
import com.squareup.otto.Bus;
import dagger.MembersInjector;

/**
 * Sets the injected members of MigrateAccountsFragment (see app.di.Components).
 */
public abstract class MigrateAccountsFragmentInjector implements MembersInjector<MigrateAccountsFragment> {
    public static void injectEventBus(MigrateAccountsFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
