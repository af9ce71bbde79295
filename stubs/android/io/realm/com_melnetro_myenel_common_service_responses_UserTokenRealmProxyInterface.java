package io.realm;

/**
 * Stand-in for the proxy interface that Realm's annotation processor generates for UserToken
 * (io.realm:realm-android, whose native part can't run here): the accessors the model overrides.
 */
public interface com_melnetro_myenel_common_service_responses_UserTokenRealmProxyInterface {
    String realmGet$access_token();
    String realmGet$refresh_token();
    String realmGet$expires_in();
    String realmGet$token_type();
    String realmGet$enelid();
    String realmGet$exuid();
    String realmGet$cros_user();
    String realmGet$tip_cont();
    void realmSet$access_token(String access_token);
    void realmSet$refresh_token(String refresh_token);
    void realmSet$expires_in(String expires_in);
    void realmSet$token_type(String token_type);
    void realmSet$enelid(String enelid);
    void realmSet$exuid(String exuid);
    void realmSet$cros_user(String cros_user);
    void realmSet$tip_cont(String tip_cont);
}
