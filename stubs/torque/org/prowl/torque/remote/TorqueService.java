/*
 * Stand-in for Torque's remote service, the host's part that the plug-in binds. Torque itself is a
 * host program and is not rebuilt: this binder carries a TorqueInterface that serves the sensor
 * values a run gives it, and records and prints what the plug-in sends.
 */
package org.prowl.torque.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import torque.plugin.remote.api.TorqueInterface;

public class TorqueService extends Binder implements TorqueInterface, IInterface {
    /** One value the plug-in published. */
    public static class Published {
        public final String name;
        public final float value;
        public final String text;

        Published(String name, float value, String text) {
            this.name = name;
            this.value = value;
            this.text = text;
        }
    }

    /** The arguments of each sendPidData call, in order. */
    public final List<Object[]> pidData = new CopyOnWriteArrayList<>();
    /** Each published value, in order. */
    public final List<Published> published = new CopyOnWriteArrayList<>();
    /** Whether Torque is connected to the ECU. */
    public volatile boolean connected;

    private final String[][] frames;
    private volatile int passes;

    /**
     * @param frames sensor values, in the order the plug-in asks for them: numbers split by ",",
     *               frames split by ";", one frame a pass, the last repeating; "unknown" is served
     *               as 0 with the info text "unknown"
     */
    public TorqueService(String frames, boolean connected) {
        String[] split = frames.split(";");
        this.frames = new String[split.length][];
        for (int i = 0; i < split.length; i++)
            this.frames[i] = split[i].split(",");
        this.connected = connected;
        attachInterface(this, a.a.a.a.b.DESCRIPTOR);
    }

    /** How many passes have read values so far. */
    public int passes() {
        return passes;
    }

    private String[] frame(int pass) {
        return frames[Math.min(pass, frames.length - 1)];
    }

    private static String cell(String[] frame, int i) {
        return i < frame.length ? frame[i].trim() : "";
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void sendPidData(String name, String[] names, String[] shortNames, String[] addresses, String[] formulas,
            float[] mins, float[] maxs, String[] units, String[] requestIds, String[] altIds, String[] optionalCodes) {
        pidData.add(new Object[] {name, names, shortNames, addresses, formulas, mins, maxs, units, requestIds,
                altIds, optionalCodes});
        System.out.println("Torque: PID list of " + name.replace('\n', ' '));
        for (int i = 0; i < names.length; i++)
            System.out.println("Torque:   " + names[i] + " [" + units[i] + "]");
    }

    @Override
    public synchronized float[] a(String[] pids) {
        // Each call takes the next fixed frame and counts as one pass, where Torque would return
        // live sensor values.
        String[] frame = frame(passes++);
        float[] values = new float[pids.length];
        for (int i = 0; i < pids.length; i++) {
            String cell = cell(frame, i);
            values[i] = cell.isEmpty() || cell.equals("unknown") ? 0f : Float.parseFloat(cell);
        }
        return values;
    }

    @Override
    public synchronized String[] b(String[] pids) {
        String[] frame = frame(Math.max(passes - 1, 0));
        String[] info = new String[pids.length];
        for (int i = 0; i < pids.length; i++)
            info[i] = cell(frame, i).equals("unknown") ? "unknown" : "ok";
        return info;
    }

    @Override
    public boolean f() {
        // The flag is fixed when the service is built and changes only through the public field,
        // not with any ECU link.
        return connected;
    }

    @Override
    public void a(String name, String shortName, String unit, float min, float max, float value, String text) {
        published.add(new Published(name, value, text));
        System.out.println("Torque: " + name + " = " + value + " \"" + text + "\"");
    }
}
