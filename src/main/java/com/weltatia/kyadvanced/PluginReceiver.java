/*
 * Handles three broadcast actions from the Torque app: a PID query starts PluginService, launch
 * starts PluginScanService and records a session-start event, and quit stops that service and
 * records a session-end event. Each service binds to Torque's TorqueService in onStart through a
 * connection object made in its constructor. PluginService's queryTorqueEngine reads the
 * engine_type preference, builds a VehicleProfile from it and, once torqueService is set, sends
 * that profile's PID tables to Torque. PluginScanService also creates a ScanThread, a
 * ScanEventListener and a license checker on start, and tears them down with the binding in
 * onDestroy.
 */
package com.weltatia.kyadvanced;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;
import com.google.analytics.tracking.android.ap;
import torque.plugin.remote.api.TorqueInterface;

public class PluginReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // The action checks are separate ifs, but an intent has a single action, so at most
            // one branch runs; any Exception, including one from analytics, is caught below and
            // logged instead of escaping onReceive.
            if ("org.prowl.torque.PID_QUERY".equals(intent.getAction())) {
                // If PluginService is already running, Android calls its onStart again instead of
                // creating another instance, so each query causes a fresh bindService with the
                // same connection.
                Intent serviceintent = new Intent(context, PluginReceiver.PluginService.class);
                context.startService(serviceintent);
            }

            if ("org.prowl.torque.APP_LAUNCHED".equals(intent.getAction())) {
                Intent scanIntent = new Intent(context, PluginReceiver.PluginScanService.class);
                context.startService(scanIntent);
                Log.i("Advanced EX KIA", "Plugin Started!");
                // &cd is set on the tracker before the event is sent so the hit carries this
                // screen name; the &sc values start and end mark the session boundaries in Google
                // Analytics.
                Analytics.getInstance(context).getTracker().a("&cd", "Main Plugin Engine");
                Analytics.getInstance(context).getTracker().a(ap.a("Receiver", "Started", null, null).a("&sc","start").a());
            }

            if ("org.prowl.torque.APP_QUITTING".equals(intent.getAction())) {
                Intent scanIntent = new Intent(context, PluginReceiver.PluginScanService.class);
                // Stopping the service leads to its onDestroy, which clears the scan thread's
                // running flag, calls the checker's a() and unbinds from Torque.
                context.stopService(scanIntent);
                Log.i("Advanced EX KIA", "Plugin Stopped!");
                Analytics.getInstance(context).getTracker().a("&cd", "Main Plugin Engine");
                Analytics.getInstance(context).getTracker().a(ap.a("Receiver", "Stopped", null, null).a("&sc","end").a());
            }

        } catch (Exception e) {
            Log.w("Advanced EX KIA", "Initialization Error!! [" + e.getMessage() + "]");
        }
    }

    public static class PluginService extends Service {
        /**
         * Made once in the constructor, so every bind in onStart reuses this object.
         */
        ServiceConnection torqueConnection;
        protected TorqueInterface torqueService;

        public PluginService() {
            torqueConnection = new PluginServiceConnection(this);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onStart(Intent intent, int startId) {
            super.onStart(intent, startId);
            Intent outInt = new Intent();
            outInt.setClassName("org.prowl.torque", "org.prowl.torque.remote.TorqueService");
            // Flag 0 omits BIND_AUTO_CREATE, so the connection only completes while Torque's
            // service is already running.
            bindService(outInt, torqueConnection, 0);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        public void queryTorqueEngine() {
            try {
                SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(this);
                // The list preference stores engine_type as a string, default "1"; a value like
                // "abc" makes parseInt throw NumberFormatException, which the Throwable catch
                // below logs.
                VehicleProfile vp = ProfileFactory.createProfile(Integer.parseInt(sp.getString("engine_type", "1")));
                // Does nothing until the connection has set torqueService, or when the factory returns no
                // profile.
                if (vp != null && torqueService != null) {
                    torqueService.sendPidData(vp.getVehicleName(), vp.getPidNames(), vp.getPidShortNames(), vp.getPidAddresses(), vp.getPidFormulas(), vp.getPidMinimums(), vp.getPidMaximums(), vp.getPidUnits(), vp.getPidRequestIds(), vp.getPidAltIds(), vp.getPidOptionalCodes());
                    try {
                        // Line breaks in the name become spaces before it is used as the screen
                        // name.
                        String vehicleName = vp.getVehicleName().replace('\n',' ');
                        Analytics.getInstance(this).getTracker().a("&cd", vehicleName);
                        Analytics.getInstance(this).getTracker().a(ap.b().a());
                    } catch (Exception e) {
                        android.util.Log.w("Advanced EX KIA", "Unable to Call Analytics!! [" + e.getMessage() + "]");
                    }
                }
            } catch (Throwable e) {
                android.util.Log.w("Advanced EX KIA", "Unable to Call Torque Interface!! [" + e.getMessage() + "]");
            }
        }
    }

    public static class PluginScanService extends Service {
        protected ScanThread scanTask;
        private ServiceConnection torqueConnection;
        protected com.google.android.a.a.m callback;
        protected com.google.android.a.a.i licenseChecker;
        protected TorqueInterface torqueService;
        protected boolean active;
        protected boolean stopRequested;
        protected boolean paused;

        public PluginScanService() {
            torqueConnection = new ScanServiceConnection(this);
            active = true;
            stopRequested = false;
            paused = false;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onStart(Intent intent, int startId) {
            super.onStart(intent, startId);
            Intent outInt = new Intent();
            outInt.setClassName("org.prowl.torque", "org.prowl.torque.remote.TorqueService");
            bindService(outInt, torqueConnection, 0);
            scanTask = new ScanThread(this);
            callback = new ScanEventListener(this);
            String androidId = android.provider.Settings.Secure.getString(getContentResolver(), "android_id");
            com.google.android.a.a.t licenseServer = new com.google.android.a.a.t(this, new com.google.android.a.a.a_2(ProfileFactory.tableBytes, getPackageName(), androidId));
            licenseChecker = new com.google.android.a.a.i(this, licenseServer, ProfileFactory.decryptTrimmed("056f3e1412ae5bf96523917f11f55578446516a6998aab09ca797a82cedc5b5629492c218a943fe9cf583b3625e09a2bfae4f32ba7ebdf9b1f5b1f0f6f6d612b322ee4022c7cad30ec60bdb3059d31c0131fd9804648e5e8608fb214d5f3c0a3b5752da0543bad1829c136100989e78998343272468732c4f9f74c430d1c9b7fd6606450aa6b41de618d638377effde36e82af6018c29f5e471c63f1b1ba79357bbbbc0148886248dc7356010b46f62c853ea4ceec918b672f35217980db696cfe5856ecffa2d5570028eeed4f5927d9781e8799a2e4df71bf7bc8fa4001499cecdeee392fde53b49e080b8a8d47427ed8ae91a2a00b271aae06a5d0d82f4acbc5affc21f988d2562da53b70fa5fe0ae67b66291a7b09e817c935d8ec2e5602707c8f0b0f8e69bfe15bf6f7a3363275313ab68b2759208878b9fb33bb96e52bdded9af78ac1bc62bbf245b64694c669cf115454d2a5139688244d3f446f0bf6e16e6bb2b6f41c814217cd770e03285e2aa1febc51d924301317415f84f7398f1b0aace2f75f40af6e48ebe4fe9506b26"));
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            try {
                // scanTask and licenseChecker are null if onStart never ran; unbindService throws
                // IllegalArgumentException when the connection was never bound, and the catch logs
                // it, though any step that throws skips the ones after it.
                if (scanTask != null) scanTask.running = false;
                if (licenseChecker != null) licenseChecker.a();
                if (torqueConnection != null) unbindService(torqueConnection);
            } catch (Exception e) {
                android.util.Log.w("Advanced EX KIA", "Unable to Stop Service!! [" + e.getMessage() + "]");
            }
        }
    }
}
