package app.otp;

import com.squareup.otto.Bus;
import dagger.MembersInjector;
import otp.OtpDialogFragment;

/**
 * Sets the injected members of OtpDialogFragment (see app.di.Components).
 */
public abstract class OtpDialogInjector implements MembersInjector<OtpDialogFragment> {
    public static void injectEventBus(OtpDialogFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
