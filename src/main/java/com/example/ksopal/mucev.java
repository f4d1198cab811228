/*
 * Application subclass that keeps session values for the whole process: server URL, region, user
 * code and several other strings, each behind a plain getter and setter. It also keeps a static
 * handle on the application context, set in onCreate. The values live only in memory and go back
 * to their defaults when the process restarts; login sets the URL, region and user code from its
 * fields each time it sends a request.
 */
package com.example.ksopal;

import android.app.Application;
import android.content.Context;

import com.example.ksopal.util.BiletDatabase;

public class mucev extends Application {

    public BiletDatabase biletDatabase;
    private static Context context;


    private String appUrl = "http://192.168.1.55:6725";
    private String appBolge = "1";
    private String appVer = "1.13";

    public String getappUrl() {return appUrl;}

    public void setappUrl(String x) { appUrl=x;}

    public String getappBolge() {return appBolge;}
    public void setappBolge(String x) { appBolge=x;}

    public String getappVer() {return appVer;}

    private String appUn;

    public String getappUn() {return appUn;}
    public void setappUn(String x) { appUn=x;}

    private String appMg;

    public String getappMg() {return appMg;}
    public void setappMg(String x) { appMg=x;}

    private String appSunbed;

    public String getappSunbed() {return appSunbed;}
    public void setappSunbed(String x) { appSunbed=x;}

    private String appUmbrella;

    public String getappUmbrella() {return appUmbrella;}
    public void setappUmbrella(String x) { appUmbrella=x;}

    private String appCgun;

    private String appKtip;

    public String getappKtip() {return appKtip;}
    public void setappKtip(String x) { appKtip=x;}

    public String getappCgun() {return appCgun;}
    public void setappCgun(String x) { appCgun=x;}


    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

    }

    /**
     * Returns null if it is called before onCreate has run.
     */
    public static Context getAppContext() {
        return context;
    }
}
