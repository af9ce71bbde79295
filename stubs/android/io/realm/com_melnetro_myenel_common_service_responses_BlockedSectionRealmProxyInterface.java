package io.realm;

/**
 * Stand-in for the proxy interface that Realm's annotation processor generates for BlockedSection
 * (io.realm:realm-android, whose native part can't run here): the accessors the model overrides.
 */
public interface com_melnetro_myenel_common_service_responses_BlockedSectionRealmProxyInterface {
    boolean realmGet$blocked();
    String realmGet$message();
    String realmGet$name();
    void realmSet$blocked(boolean blocked);
    void realmSet$message(String message);
    void realmSet$name(String name);
}
