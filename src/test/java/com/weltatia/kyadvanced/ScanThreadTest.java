/*
 * Robolectric tests build a ScanThread around a freshly created scan service whose torqueService
 * field is swapped for a TorqueService fed by comma-separated frames. They then call
 * pollSensors(profile id, flag) directly, without starting the thread. Each published entry is
 * flattened to text=value, so one list comparison checks order, texts and numbers together.
 */
package com.weltatia.kyadvanced;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prowl.torque.remote.TorqueService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules of one scan pass, ScanThread.pollSensors, against the Torque stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScanThreadTest {
    private TorqueService torque;

    private ScanThread thread(String frames, boolean connected) {
        torque = new TorqueService(frames, connected);
        PluginReceiver.PluginScanService service = Robolectric.buildService(PluginReceiver.PluginScanService.class)
                .create().get();
        service.torqueService = torque;
        return new ScanThread(service);
    }

    private List<String> published() {
        List<String> out = new ArrayList<>();
        for (TorqueService.Published value : torque.published)
            out.add(value.text + "=" + value.value);
        return out;
    }

    @Test
    public void unknownSensorsReachTheProfileAsMinus999() {
        thread("unknown,unknown,2500", true).pollSensors(1, true);
        // Both unknown frames reach the profile as negatives, giving "-" for the gear and 0 for
        // the duty.
        assertEquals(List.of("-=0.0", "null=0.0"), published());
    }

    @Test
    public void invalidInputAndUnknownProfileSendNothing() {
        ScanThread thread = thread("8,4.5,2500", true);
        // Gear 8 fails isInputValid and id 0 has no profile, so neither call publishes anything.
        thread.pollSensors(1, true);
        thread.pollSensors(0, true);
        assertEquals(List.of(), published());
    }

    @Test
    public void placeholderGoesOutOnceUntilValuesAreSentAgain() {
        ScanThread thread = thread("2,4.5,2500", false);
        thread.pollSensors(1, true);
        thread.pollSensors(1, true);
        assertEquals(List.of("-=0.0", "-=0.0"), published());

        torque.connected = true;
        thread.pollSensors(1, true);
        // With false, both slots get the placeholder text in place of values.
        thread.pollSensors(1, false);
        assertEquals(List.of("-=0.0", "-=0.0", "D2=0.0", "null=9.0", ProfileFactory.unscramble("YREE") + "=0.0",
                ProfileFactory.unscramble("YREE") + "=0.0"), published());
    }

    @Test
    public void mohaveTciPublishesItsDutyFromPilotAndMainQuantities() {
        thread("20,30", true).pollSensors(29, true);
        // 20 + 30 = 50, published only in the duty slot, with null text.
        assertEquals(List.of("null=50.0"), published());
    }
}
