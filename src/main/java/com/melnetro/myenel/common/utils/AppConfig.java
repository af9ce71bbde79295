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

}
