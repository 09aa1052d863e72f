/*
 * Keeps app-wide state on the Application object. onCreate stores the object and the application
 * context in static fields and builds two API clients, and instance fields hold the chosen
 * language and a launching flag. Activities reach all of it through getApp(), which constructs an
 * instance and runs onCreate on it when none is stored yet.
 */
package com.aldelor.saikarthik.timelabapplication;

import android.app.Application;
import android.content.Context;

import com.aldelor.saikarthik.timelabapplication.enums.LanguageEnum;
import com.aldelor.saikarthik.timelabapplication.retrofit.TimeLabApiClient;
import com.aldelor.saikarthik.timelabapplication.retrofit.TimeLabApiInterface;
import com.aldelor.saikarthik.timelabapplication.retrofit.TimeLabNoInterceptApiClient;

public class TimeLabApp extends Application {

    protected static TimeLabApp mInstance;
    public static Context mContext;
    private TimeLabApiClient timeLabApiClient;
    private TimeLabNoInterceptApiClient timeLabNoInterceptApiClient;
    /**
     * Activities read this to pick their texts and layout direction; it starts as en until
     * MainActivity's language switch changes it.
     */
    private LanguageEnum languageEnum = LanguageEnum.en;
    /**
     * Stays true until MainActivity's instruction close text sets it false, and MainActivity shows
     * its instruction panel only while it is true.
     */
    private boolean launching = true;

    public TimeLabApp() {
    }

    @Override
    public void onCreate() {
        super.onCreate();


        mInstance = this;
        mContext = getApplicationContext();

        timeLabApiClient = new TimeLabApiClient();
        timeLabNoInterceptApiClient = new TimeLabNoInterceptApiClient();
    }

    public static synchronized Context getContext() {
        return mContext;
    }

    public static TimeLabApp getApp() {

        if (mInstance == null || !(mInstance instanceof TimeLabApp)) {
            mInstance = new TimeLabApp();
            mInstance.onCreate();
        }

        return mInstance;
    }

    /**
     * Both getters delegate to clients built in onCreate, so they need onCreate to have run first.
     */
    public TimeLabApiInterface getRetrofitInterface() {
        return timeLabApiClient.getClientInterface();
    }

    public TimeLabApiInterface getNoInterceptRetrofitInterface() {
        return timeLabNoInterceptApiClient.getClientInterfaceNoIntercept();
    }

    public LanguageEnum getLanguageEnum() {
        return languageEnum;
    }

    public void setLanguageEnum(LanguageEnum languageEnum) {
        this.languageEnum = languageEnum;
    }

    public boolean isLaunching() {
        return launching;
    }

    public void setLaunching(boolean launching) {
        this.launching = launching;
    }
}
