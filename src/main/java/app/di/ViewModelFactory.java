/*
 * Looks up the provider registered for the exact class requested and returns the object it builds.
 */
package app.di;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

/**
 * Builds the view model a screen asks for from the provider Components maps to its class.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<?>, Provider<?>> providers;

    public ViewModelFactory(Map<Class<?>, Provider<?>> providers) {
        this.providers = providers;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The lookup uses equals on Class keys, so a subclass of a bound class is not found and
        // ends in the exception below.
        Provider<?> provider = providers.get(modelClass);
        if (provider == null) {
            throw new IllegalArgumentException("No view model bound for " + modelClass);
        }
        // The cast is unchecked; a provider returning another type fails only where the caller
        // uses the result.
        return (T) provider.get();
    }
}
