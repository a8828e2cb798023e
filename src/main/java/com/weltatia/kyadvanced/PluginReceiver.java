package com.weltatia.kyadvanced;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import com.google.analytics.tracking.android.ap;

/**
 * Reacts to three host broadcasts by action string; other actions do nothing.
 */
public class PluginReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any failure, including from analytics, is logged and swallowed so a broadcast never
        // throws out of onReceive.
        try {
            // A PID query starts the service that sends the selected engine profile.
            if ("org.prowl.torque.PID_QUERY".equals(intent.getAction())) {
                Intent serviceintent = new Intent(context, PluginReceiver$PluginService.class);
                context.startService(serviceintent);
            }

            // Launch and quit start and stop the same scan service; stopping one that isn't
            // running has no effect.
            if ("org.prowl.torque.APP_LAUNCHED".equals(intent.getAction())) {
                Intent scanIntent = new Intent(context, PluginReceiver$PluginScanService.class);
                context.startService(scanIntent);
                Log.i("Advanced EX KIA", "Plugin Started!");
                // The screen name is set before each event so the event is recorded under it.
                Analytics.getInstance(context).getTracker().a("&cd", "Main Plugin Engine");
                Analytics.getInstance(context).getTracker().a(ap.a("Receiver", "Started", null, null).a("&sc","start").a());
            }

            if ("org.prowl.torque.APP_QUITTING".equals(intent.getAction())) {
                Intent scanIntent = new Intent(context, PluginReceiver$PluginScanService.class);
                context.stopService(scanIntent);
                Log.i("Advanced EX KIA", "Plugin Stopped!");
                Analytics.getInstance(context).getTracker().a("&cd", "Main Plugin Engine");
                Analytics.getInstance(context).getTracker().a(ap.a("Receiver", "Stopped", null, null).a("&sc","end").a());
            }

        } catch (Exception e) {
            Log.w("Advanced EX KIA", "Initialization Error!! [" + e.getMessage() + "]");
        }
    }
}
