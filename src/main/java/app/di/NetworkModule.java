/*
 * Supplies the graph's analytics bridge and biometric authenticator; the module class holds
 * nothing and is passed to create() only to be dropped. The two context providers forward the
 * context they were given. The EventBridge provider accepts both of them yet builds its
 * EventBridge with no arguments, so neither context reaches it. Every get() either builds a new
 * object or forwards, and none caches.
 */
package app.di;

import android.content.Context;

import javax.inject.Provider;

import app.biometric.BiometricAuthenticator;
import app.biometric.BiometricHelper;
import app.events.EventBridge;

/**
 * The analytics bridge and the biometric authenticator of the graph.
 */
public final class NetworkModule {
}

/** The context the analytics bridge is built in. */
final class NetworkModule_ProvideRepositoryFactory implements Provider<Context> {
    private final Provider<Context> clientConfig;

    private NetworkModule_ProvideRepositoryFactory(Provider<Context> clientConfig) {
        this.clientConfig = clientConfig;
    }

    static NetworkModule_ProvideRepositoryFactory create(NetworkModule module, Provider<Context> clientConfig) {
        return new NetworkModule_ProvideRepositoryFactory(clientConfig);
    }

    @Override
    public Context get() {
        // Each get() asks clientConfig again instead of storing the context.
        return clientConfig.get();
    }
}

/** The context the analytics bridge is built in. */
final class NetworkModule_ProvideLocalStoreFactory implements Provider<Context> {
    private final Provider<Context> clientConfig;

    private NetworkModule_ProvideLocalStoreFactory(Provider<Context> clientConfig) {
        this.clientConfig = clientConfig;
    }

    static NetworkModule_ProvideLocalStoreFactory create(NetworkModule module, Provider<Context> clientConfig) {
        return new NetworkModule_ProvideLocalStoreFactory(clientConfig);
    }

    @Override
    public Context get() {
        // Same forwarding as the provider above, with no stored context.
        return clientConfig.get();
    }
}

final class NetworkModule_ProvidePreferencesFactory implements Provider<EventBridge> {
    static NetworkModule_ProvidePreferencesFactory create(NetworkModule module, Provider<Context> repository, Provider<Context> localStore) {
        return new NetworkModule_ProvidePreferencesFactory();
    }

    @Override
    public EventBridge get() {
        return new EventBridge();
    }
}

final class NetworkModule_ProvideDialogFactoryFactory implements Provider<BiometricAuthenticator> {
    static NetworkModule_ProvideDialogFactoryFactory create(NetworkModule module) {
        return new NetworkModule_ProvideDialogFactoryFactory();
    }

    @Override
    public BiometricAuthenticator get() {
        // A new BiometricHelper is handed out on every call, typed as BiometricAuthenticator.
        return new BiometricHelper();
    }
}
