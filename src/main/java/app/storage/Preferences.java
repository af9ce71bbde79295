package app.storage;

/**
 * The analytics bridge as the object graph names it (app.di.Components); EventBridge implements it.
 */
public interface Preferences {
}
