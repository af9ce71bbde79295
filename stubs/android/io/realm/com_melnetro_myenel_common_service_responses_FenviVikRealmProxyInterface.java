package io.realm;

/**
 * Stand-in for the proxy interface that Realm's annotation processor generates for FenviVik
 * (io.realm:realm-android, whose native part can't run here): the accessors the model overrides.
 */
public interface com_melnetro_myenel_common_service_responses_FenviVikRealmProxyInterface {
    String realmGet$token();
    String realmGet$displayOrder();
    String realmGet$productName();
    String realmGet$linkImg();
    String realmGet$linkKey();
    String realmGet$textColor();
    String realmGet$detail();
    void realmSet$token(String token);
    void realmSet$displayOrder(String displayOrder);
    void realmSet$productName(String productName);
    void realmSet$linkImg(String linkImg);
    void realmSet$linkKey(String linkKey);
    void realmSet$textColor(String textColor);
    void realmSet$detail(String detail);
}
