package io.realm;

/**
 * Stand-in for io.realm.RealmObject (io.realm:realm-android needs Android-only native code, so it
 * can't run here). Models extend it; here it is a plain, unmanaged object.
 */
public abstract class RealmObject {
}
