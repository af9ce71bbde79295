package com.melnetro.myenel.common.utils;

import android.os.AsyncTask;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.UUID;

import logging.Logger;

public class AppConfig {

    public static String appType = "app";
    public static String clientId = "EXAMPLE_APP_CLIENT";
    public static String clientName = "EXAMPLE_APP_CLIENT";
    public static String localeTag = "ro_RO";
    public static String countryCode = "RO";

    static {
        // Runs in the background when the class loads, so ipAddress stays null until the lookup
        // finishes. It stays null if the lookup fails.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ipAddress = InetAddress.getLocalHost().getHostAddress();
                } catch (UnknownHostException ex) {
                    Logger.e(ex);
                }
            }
        });
    }

    // Random id generated once per process
    public static final String instanceId = UUID.randomUUID().toString();

    public static String ipAddress;

    public static boolean isEnabled = true;

    // The SOAP applicationUuid, written by RemoteConfigInitializer once Remote Config is fetched.
    public static String uuid = System.getProperty("myppc.applicationUuid", "");

    // Organization (unit) ids of the two suppliers: totals and cards are grouped by them.
    public static final int ENEL_ENERGIE_SA_UNIT_ID = 1;
    public static final int ENEL_ENERGIE_MUNTENIA_SA_UNIT_ID = 2;
    public static final int organizationId1 = ENEL_ENERGIE_SA_UNIT_ID;
    public static final int organizationId2 = ENEL_ENERGIE_MUNTENIA_SA_UNIT_ID;

}
