// Stand-in for the rate-this-app library: counts launches and days since install, then asks once for a rating.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class RateThisApp {
    public interface Callback {
        void onYesClicked();
        void onNoClicked();
        void onCancelClicked();
    }

    public static class Config {
        final int installDays, launchTimes;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }
    }

    private static Config config;
    private static Callback callback;

    public static void init(Config c) { config = c; }
    public static void setCallback(Callback c) { callback = c; }

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("rate_this_app", Context.MODE_PRIVATE);
    }

    public static void onCreate(Context c) {
        SharedPreferences p = prefs(c);
        SharedPreferences.Editor e = p.edit().putInt("launch_times", p.getInt("launch_times", 0) + 1);
        if (!p.contains("install_date")) e.putLong("install_date", System.currentTimeMillis());
        e.apply();
    }

    public static void showRateDialogIfNeeded(Context c) {
        SharedPreferences p = prefs(c);
        long days = (System.currentTimeMillis() - p.getLong("install_date", 0)) / 86400000L;
        if (p.getBoolean("opt_out", false) || p.getInt("launch_times", 0) < config.launchTimes || days < config.installDays) return;
        // Yes only opts out and runs the callback in this stub, while the library's Yes also opens
        // the app's store page. The library's method also returns whether it showed the dialog;
        // this one returns nothing.
        new AlertDialog.Builder(c).setTitle("Rate this app").setMessage("Do you enjoy this app? Please take a moment to rate it.")
                .setPositiveButton("Yes", (d, w) -> { p.edit().putBoolean("opt_out", true).apply(); if (callback != null) callback.onYesClicked(); })
                .setNegativeButton("No", (d, w) -> { p.edit().putBoolean("opt_out", true).apply(); if (callback != null) callback.onNoClicked(); })
                .setNeutralButton("Cancel", (d, w) -> { // asks again once the criteria are met anew
                    p.edit().remove("install_date").putInt("launch_times", 0).apply();
                    if (callback != null) callback.onCancelClicked();
                })
                .setOnCancelListener(d -> { if (callback != null) callback.onCancelClicked(); })
                .show();
    }
}
