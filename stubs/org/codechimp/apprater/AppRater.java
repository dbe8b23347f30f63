// Stands in for the AppRater library (org.codechimp.apprater), which no registry here serves:
// counts launches in its own SharedPreferences and, once enough launches and days have passed,
// asks the user to rate the app, until the user rates it or declines.
package org.codechimp.apprater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /** The first prompt comes at the first launch. */
    private static final int LAUNCHES_UNTIL_PROMPT = 1;
    /**
     * No days must pass before the first prompt, unlike the AppRater library, whose default wait
     * is three days.
     */
    private static final int DAYS_UNTIL_PROMPT = 0;
    private static int launchesForRemindLater = LAUNCHES_UNTIL_PROMPT;
    private static int daysForRemindLater = DAYS_UNTIL_PROMPT;
    private static boolean lightTheme;

    public static void setNumLaunchesForRemindLater(int launches) {
        launchesForRemindLater = launches;
    }

    public static void setNumDaysForRemindLater(int days) {
        daysForRemindLater = days;
    }

    public static void setLightTheme() {
        lightTheme = true;
    }

    public static void app_launched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        long launches = prefs.getLong("launch_count", 0) + 1;
        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("launch_count", launches).putLong("date_firstlaunch", firstLaunch).commit();
        boolean remindLater = prefs.getBoolean("remindlater", false);
        int launchesNeeded = remindLater ? launchesForRemindLater : LAUNCHES_UNTIL_PROMPT;
        int daysNeeded = remindLater ? daysForRemindLater : DAYS_UNTIL_PROMPT;
        if (launches >= launchesNeeded && System.currentTimeMillis() >= firstLaunch + daysNeeded * DAY_MILLIS) {
            showRateDialog(context, editor);
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        int theme = lightTheme ? android.R.style.Theme_DeviceDefault_Light_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Dialog_Alert;
        new AlertDialog.Builder(context, theme)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                        editor.putBoolean("dontshowagain", true).commit();
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        editor.putLong("launch_count", 0).putLong("date_firstlaunch", System.currentTimeMillis())
                                .putBoolean("remindlater", true).commit();
                    }
                })
                .setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        editor.putBoolean("dontshowagain", true).commit();
                    }
                })
                .show();
    }
}
