package app.consents;

import app.consents.ui.PdfFragment;
import com.squareup.otto.Bus;
import dagger.MembersInjector;

/**
 * Sets the injected members of PdfFragment (see app.di.Components).
 */
public abstract class PdfFragmentInjector implements MembersInjector<PdfFragment> {
    public static void injectEventBus(PdfFragment instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }
}
