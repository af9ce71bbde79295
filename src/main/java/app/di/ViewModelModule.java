/*
 * Supplies the remote configuration as a ConfigInitializer; the module class is empty and create()
 * ignores it.
 */
package app.di;

import com.melnetro.myenel.config.ConfigInitializer;
import com.melnetro.myenel.config.RemoteConfigInitializer;

import javax.inject.Provider;

/**
 * The remote configuration of the graph.
 */
public final class ViewModelModule {
}

final class ViewModelModule_ProvideConfigRepositoryFactory implements Provider<ConfigInitializer> {
    static ViewModelModule_ProvideConfigRepositoryFactory create(ViewModelModule module) {
        return new ViewModelModule_ProvideConfigRepositoryFactory();
    }

    @Override
    public ConfigInitializer get() {
        // Each get() returns a new RemoteConfigInitializer, so there is no shared instance.
        return new RemoteConfigInitializer();
    }
}
