/*
 * One static setter that writes the event bus into the dialog fragment's eventBus field with no
 * null check, so the last bus set wins.
 */
package app.recoverpassword;

import com.squareup.otto.Bus;
import dagger.MembersInjector;

/**
 * Sets the injected members of RecoverPasswordDialogFragment (see app.di.Components).
 */
public abstract class RecoverPasswordDialogFragmentInjector implements MembersInjector<RecoverPasswordDialogFragment> {
    public static void injectEventBus(RecoverPasswordDialogFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
