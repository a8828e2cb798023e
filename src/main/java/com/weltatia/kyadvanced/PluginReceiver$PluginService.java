package com.weltatia.kyadvanced;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import com.google.analytics.tracking.android.ap;
import torque.plugin.remote.api.TorqueInterface;

/**
 * Sends the PID set for the engine type chosen in preferences to the host's remote service.
 */
public class PluginReceiver$PluginService extends Service {
    ServiceConnection torqueConnection;
    protected TorqueInterface analytics;

    public PluginReceiver$PluginService() {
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
        // Flag 0 omits BIND_AUTO_CREATE, so this binds only if the remote service already exists.
        bindService(outInt, torqueConnection, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void queryTorqueEngine() {
        try {
            SharedPreferences sp = android.preference.PreferenceManager.getDefaultSharedPreferences(this);
            // engine_type defaults to "1" when unset; a non-numeric value throws
            // NumberFormatException, which is caught below.
            VehicleProfile vp = ProfileFactory.createProfile(Integer.parseInt(sp.getString("engine_type", "1")));
            // Does nothing until the connection has set analytics, or when the factory returns no
            // profile.
            if (vp != null && analytics != null) {
                analytics.sendPidData(vp.getVehicleName(), vp.getPidNames(), vp.getPidShortNames(), vp.getPidAddresses(), vp.getPidFormulas(), vp.getPidMinimums(), vp.getPidMaximums(), vp.getPidUnits(), vp.getPidRequestIds(), vp.getPidAltIds(), vp.getPidOptionalCodes());
                // Analytics failures are caught here so they are not logged as interface failures.
                try {
                    // Newlines become spaces so the screen name is one line.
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
