package com.melnetro.myenel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.analytics.Tracker;
import com.melnetro.myenel.analytics.adobe.AdobeEventTracker;
import com.melnetro.myenel.analytics.adobe.AdobeScreenTracker;
import com.melnetro.myenel.notifications.MessageHandler;

import app.analytics.ScreenTracker;
import app.di.AppComponent;
import app.di.AppModule;
import app.di.Components;
import app.events.EventBridge;

/**
 * Builds the object graph, starts the analytics trackers and the notification channels, and keeps
 * the foreground flag that decides whether a push shows in the app or as a system notification.
 */
public class MyEnelApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /** Set when the server ends the session during start-up; MainActivity then opens the login. */
    public static boolean restartRequested;

    public EventBridge eventBridge;

    public MessageHandler messageHandler;

    private AppComponent appComponent;

    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = Components.builder().setModule(new AppModule(this)).build();
        appComponent.injectApplication(this);
        new AdobeEventTracker(eventBridge);
        new AdobeScreenTracker(eventBridge);
        new ScreenTracker(eventBridge, new Tracker(getPackageName()));
        messageHandler.createChannels();
        registerActivityLifecycleCallbacks(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public AppComponent appComponent() {
        return appComponent;
    }

    public AppComponent getComponent() {
        return appComponent;
    }

    public AppComponent component() {
        return appComponent;
    }

    public AppComponent getBusComponent() {
        return appComponent;
    }

    /** True while one of the app's activities is started (the app is in the foreground). */
    public boolean isFeatureEnabled() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
