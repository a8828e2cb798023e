/*
 * Stand-in for Torque, the host program, as the start of the plug-in: under Robolectric it does
 * Torque's part (its remote service, the settings screen, the three broadcasts) and Android's where
 * Robolectric leaves it (creating the services that were started, destroying the one stopped).
 *
 * mvn -B -q test -Dtest=TorqueHost -Dengine=N -Dframes=... [-Dpasses=K] [-Dinterval=MS] [-Dconnected=false]
 */
package org.prowl.torque;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.util.Log;
import com.weltatia.kyadvanced.PluginActivity;
import com.weltatia.kyadvanced.PluginReceiver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prowl.torque.remote.TorqueService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TorqueHost {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        String engine = System.getProperty("engine", "1");
        int passes = Integer.parseInt(System.getProperty("passes", "3"));
        String interval = System.getProperty("interval");
        TorqueService torque = new TorqueService(System.getProperty("frames", ""),
                !"false".equals(System.getProperty("connected")));
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("org.prowl.torque", "org.prowl.torque.remote.TorqueService"), torque);

        // The settings screen: choose the vehicle and the scan interval as its dialogs do.
        PluginActivity activity = Robolectric.buildActivity(PluginActivity.class).setup().get();
        ListPreference engineType = (ListPreference) activity.findPreference("engine_type");
        // Android's ListPreference does the same when its dialog closes: it stores the value only
        // if the change listener returns true.
        if (engineType.getOnPreferenceChangeListener().onPreferenceChange(engineType, engine))
            engineType.setValue(engine);
        System.out.println("Torque: toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        if (interval != null)
            ((EditTextPreference) activity.findPreference("scan_interval")).setText(interval);

        // The PID list.
        send("org.prowl.torque.PID_QUERY");
        ServiceController<PluginReceiver.PluginService> pidService = Robolectric
                .buildService(PluginReceiver.PluginService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        idle();
        // Robolectric only records stopSelf, while Android would then destroy the unbound service,
        // so the harness destroys it.
        if (shadowOf(pidService.get()).isStoppedBySelf())
            pidService.destroy();

        // The scan, for the given number of passes.
        send("org.prowl.torque.APP_LAUNCHED");
        ServiceController<PluginReceiver.PluginScanService> scanService = Robolectric
                .buildService(PluginReceiver.PluginScanService.class).create();
        scanService.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        // The one task queued, Torque's connection, starts the scan. The licence answer waits until
        // the first pass has read the licence state.
        shadowOf(Looper.getMainLooper()).runOneTask();
        long wait = (interval == null ? 1000 : Long.parseLong(interval)) * (passes + 1) + 5000;
        long deadline = System.currentTimeMillis() + wait;
        while (torque.passes() < 1 && System.currentTimeMillis() < deadline)
            Thread.sleep(20);
        while (torque.passes() < passes && System.currentTimeMillis() < deadline)
            idleAndSleep();
        idleAndSleep();

        // Quit.
        send("org.prowl.torque.APP_QUITTING");
        // Android destroys a service that was stopped, but Robolectric only queues the stop, so
        // the harness destroys it here.
        if (shadowOf(app).getNextStoppedService() != null)
            scanService.destroy();
        deadline = System.currentTimeMillis() + wait;
        while (!finished() && System.currentTimeMillis() < deadline)
            idleAndSleep();
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleAndSleep() throws InterruptedException {
        idle();
        Thread.sleep(20);
    }

    private static boolean finished() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Advanced EX KIA"))
            if (item.type == Log.INFO && "Finished Scanning!".equals(item.msg))
                return true;
        return false;
    }
}
