/*
 * Declares listener registration by event class, with a variant that also takes an Executor.
 */
package events;

import app.prefs.ChangedKeysListener;

import java.util.concurrent.Executor;

public interface EventBus {
    void register(Class eventType, ChangedKeysListener listener);

    void registerWithExecutor(Class eventType, Executor executor, ChangedKeysListener listener);
}
