package io.realm;

/**
 * Stand-in for the proxy interface that Realm's annotation processor generates for ConsumptionPoint
 * (io.realm:realm-android, whose native part can't run here): the accessors the model overrides.
 */
public interface com_melnetro_myenel_common_service_responses_ConsumptionPointRealmProxyInterface {
    String realmGet$address();
    boolean realmGet$allowAssociation();
    String realmGet$clientCode();
    long realmGet$eneltel();
    String realmGet$gdprType();
    String realmGet$idConsumptionLocation();
    String realmGet$noConsumptionLocation();
    String realmGet$paymentCode();
    String realmGet$supplyType();
    void realmSet$address(String address);
    void realmSet$allowAssociation(boolean allowAssociation);
    void realmSet$clientCode(String clientCode);
    void realmSet$eneltel(long eneltel);
    void realmSet$gdprType(String gdprType);
    void realmSet$idConsumptionLocation(String idConsumptionLocation);
    void realmSet$noConsumptionLocation(String noConsumptionLocation);
    void realmSet$paymentCode(String paymentCode);
    void realmSet$supplyType(String supplyType);
}
