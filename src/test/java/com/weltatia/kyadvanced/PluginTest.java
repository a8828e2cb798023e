/*
 * Robolectric tests drive the plug-in through the broadcasts the host app sends. torque() stores
 * engine_type and scan_interval and registers a TorqueService, built from comma-separated frames
 * and a connected flag, as the answer to binds. launch() then broadcasts APP_LAUNCHED, starts the
 * scan service with the resulting intent, and runs main-looper tasks until the scan thread has
 * started. The scan runs on its own thread, so tests wait with waitFor, while anything posted to
 * the main looper waits for idle(). stopScan destroys the service after each test and joins its
 * thread so a scan cannot run into the next test.
 */
package com.weltatia.kyadvanced;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prowl.torque.remote.TorqueService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The plug-in's jobs as Torque starts them, with the Torque stand-in as the host. */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    /**
     * Compared against published text; built through ProfileFactory.unscramble rather than written
     * out.
     */
    private static final String LICENCE_PLACEHOLDER = ProfileFactory.unscramble("YREE");

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by launch(); it is null in tests that never launch, which is why stopScan checks it
     * before touching the service.
     */
    private ServiceController<PluginReceiver.PluginScanService> scan;

    @After
    public void stopScan() throws InterruptedException {
        if (scan != null && scan.get().scanTask != null) {
            ScanThread thread = scan.get().scanTask;
            // The thread is taken before destroy; join waits up to five seconds and does not fail
            // the test if the thread is still running.
            scan.destroy();
            thread.join(5000);
        }
    }

    private TorqueService torque(String engine, String frames, boolean connected) {
        // commit writes synchronously, so the values are in place before the plug-in reads them;
        // apply could leave them pending.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("engine_type", engine)
                .putString("scan_interval", "20").commit();
        TorqueService torque = new TorqueService(frames, connected);
        // Any bind to the host's remote service component in this application is answered with
        // this TorqueService, so every sent or published value lands in its lists.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("org.prowl.torque", "org.prowl.torque.remote.TorqueService"), torque);
        return torque;
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        // Runs the receiver's work queued on the main looper before the test goes on.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 5 ms for up to ten seconds, because the scan runs on its own thread; the
        // assert fails the test once the deadline passes.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(5);
        }
    }

    private PluginReceiver.PluginScanService launch() {
        send("org.prowl.torque.APP_LAUNCHED");
        scan = Robolectric.buildService(PluginReceiver.PluginScanService.class).create();
        // buildService().create() does not deliver an intent, so onStartCommand is called by hand
        // with the intent that the APP_LAUNCHED receiver started.
        scan.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        // Torque's connection starts the scan; the licence answer waits for the test's own idle.
        for (int task = 0; task < 10 && scan.get().scanTask.getState() == Thread.State.NEW; task++)
            shadowOf(Looper.getMainLooper()).runOneTask();
        return scan.get();
    }

    private static List<String> texts(TorqueService torque) {
        List<String> texts = new ArrayList<>();
        for (TorqueService.Published value : torque.published)
            texts.add(value.text);
        return texts;
    }

    private static List<String> hits() {
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics"))
            hits.add(item.msg);
        return hits;
    }

    private static int licenceLog(String message) {
        // Counts exact message matches only, so each check below sees how many times that one line
        // was logged.
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LicenseChecker"))
            if (item.msg.equals(message))
                count++;
        return count;
    }

    @Test
    public void settingsScreenListsVehiclesAndStoresTheChosenOne() {
        PluginActivity activity = Robolectric.buildActivity(PluginActivity.class).setup().get();
        ListPreference engineType = (ListPreference) activity.findPreference("engine_type");
        // Forty-five entries valued "1" to "45": entry index 28 has value "29" and shows profile
        // 29's vehicle name, and the default is "1".
        assertEquals(45, engineType.getEntries().length);
        assertEquals("45", engineType.getEntryValues()[44].toString());
        assertEquals(ProfileFactory.createProfile(29).getVehicleName(), engineType.getEntries()[28].toString());
        assertEquals("1", engineType.getValue());
        assertNotNull(activity.findPreference("scan_interval"));

        // Calls the listener as the preference framework would and stores the value only when the
        // listener accepts it, which is what produces the toast checked next.
        if (engineType.getOnPreferenceChangeListener().onPreferenceChange(engineType, "29"))
            engineType.setValue("29");
        assertEquals(app.getString(R.string.pref_enginetype_chg), ShadowToast.getTextOfLatestToast());
        assertEquals("29", PreferenceManager.getDefaultSharedPreferences(app).getString("engine_type", null));
    }

    @Test
    public void pidQuerySendsTheChosenVehiclesPidsThenUnbindsAndStops() {
        TorqueService torque = torque("29", "", true);
        send("org.prowl.torque.PID_QUERY");
        ServiceController<PluginReceiver.PluginService> service = Robolectric.buildService(
                PluginReceiver.PluginService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idle();

        VehicleProfile profile = ProfileFactory.createProfile(29);
        assertEquals(1, torque.pidData.size());
        // Slots 0, 1, 4, 6 and 10 of the single pidData call are checked against profile 29's
        // getters; the other slots are not compared here.
        Object[] sent = torque.pidData.get(0);
        assertEquals(profile.getVehicleName(), sent[0]);
        assertArrayEquals(profile.getPidNames(), (String[]) sent[1]);
        assertArrayEquals(profile.getPidFormulas(), (String[]) sent[4]);
        assertArrayEquals(profile.getPidMaximums(), (float[]) sent[6], 0f);
        assertArrayEquals(profile.getPidOptionalCodes(), (String[]) sent[10]);
        // After sending, the service unbinds its own connection and stops itself, so nothing stays
        // bound once the query is answered.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(service.get().torqueConnection));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void launchPublishesGearAndDutyThenTheLicencePlaceholder() throws InterruptedException {
        // The frames give gear 2, pulse width 4.5 and rpm 2500: the gear shows "D2" and the duty
        // is 4.5*2500/1200 = 9.375, published as 9.
        TorqueService torque = torque("1", "2,4.5,2500", true);
        launch();
        waitFor(() -> torque.published.size() >= 2);
        assertEquals("D2", torque.published.get(0).text);
        assertEquals(9f, torque.published.get(1).value, 0f);

        // Idling delivers the licence answer; after it, each of the two summary slots is published
        // once more as the placeholder.
        idle();
        waitFor(() -> Collections.frequency(texts(torque), LICENCE_PLACEHOLDER) == 2);
        List<String> texts = texts(torque);
        assertEquals(List.of(LICENCE_PLACEHOLDER, LICENCE_PLACEHOLDER), texts.subList(texts.size() - 2, texts.size()));
    }

    @Test
    public void refusalReachesTheScanEventListener() {
        torque("1", "2,4.5,2500", true);
        PluginReceiver.PluginScanService service = launch();
        service.licenseChecker.a(service.callback);
        // The idle lets the call's effect reach the service, which then reports active false;
        // calling b(291) on the callback afterwards leaves paused set.
        idle();
        assertFalse(service.active);

        service.callback.b(291);
        assertTrue(service.paused);
    }

    @Test
    public void pausedBringsTheNextLicenceCheckCloser() throws InterruptedException {
        TorqueService torque = torque("1", "2,4.5,2500", true);
        PluginReceiver.PluginScanService service = launch();
        waitFor(() -> torque.passes() >= 1);
        // One pass is enough for the first timeout start to be logged; after b(291), a second one
        // appears by the 25th pass.
        assertEquals(1, licenceLog("Start monitoring timeout."));

        service.callback.b(291);
        waitFor(() -> torque.passes() >= 25);
        assertEquals(2, licenceLog("Start monitoring timeout."));
    }

    @Test
    public void notConnectedSendsTheDashOnceThenTheLicencePlaceholderWhenRefused() throws InterruptedException {
        TorqueService torque = torque("10", "3,2000", false);
        launch();
        // Three passes while disconnected publish "-" only once; the placeholder follows only
        // after the test idles.
        waitFor(() -> torque.passes() >= 3);
        assertEquals(List.of("-"), texts(torque));

        idle();
        waitFor(() -> torque.published.size() >= 2);
        assertEquals(List.of("-", LICENCE_PLACEHOLDER), texts(torque));
    }

    @Test
    public void quittingEndsTheScanTheLicenceCheckerAndUnbinds() throws InterruptedException {
        TorqueService torque = torque("1", "2,4.5,2500", true);
        PluginReceiver.PluginScanService service = launch();
        ScanThread thread = service.scanTask;
        waitFor(() -> torque.passes() >= 1);

        send("org.prowl.torque.APP_QUITTING");
        assertNotNull(shadowOf(app).getNextStoppedService());
        // After the quit broadcast, a(callback), destroy and idle together end the thread within
        // five seconds, log one "Clearing timeout." and leave exactly one unbound connection.
        service.licenseChecker.a(service.callback);
        scan.destroy();
        idle();
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertEquals(1, licenceLog("Clearing timeout."));
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void analyticsRecordsScreenViewsAndEvents() {
        torque("1", "2,4.5,2500", true);
        Robolectric.buildActivity(PluginActivity.class).setup();
        launch();
        send("org.prowl.torque.APP_QUITTING");
        // The exact order is the settings screen view, then the start event from launch and the
        // stop event from APP_QUITTING.
        assertEquals(List.of("hit {&cd=Preferences, &t=appview}",
                "hit {&cd=Main Plugin Engine, &ea=Started, &ec=Receiver, &sc=start, &t=event}",
                "hit {&cd=Main Plugin Engine, &ea=Stopped, &ec=Receiver, &sc=end, &t=event}"), hits());
    }
}
