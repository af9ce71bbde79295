package app.session;

/**
 * The session store as the object graph names it (app.di.Components); ServiceSession implements it.
 */
public interface UserSession {
}
