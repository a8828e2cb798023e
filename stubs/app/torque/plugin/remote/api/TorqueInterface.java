/*
 * Stand-in for Torque's remote API as the plug-in calls it. Torque, the host program, serves it
 * from its remote service; the plug-in bundles only this interface. Here stubs/torque implements it.
 */
package torque.plugin.remote.api;

public interface TorqueInterface {
    /** Sends the plug-in's PID list; entry i of every array describes the same PID. */
    void sendPidData(String name, String[] names, String[] shortNames, String[] addresses, String[] formulas,
            float[] mins, float[] maxs, String[] units, String[] requestIds, String[] altIds, String[] optionalCodes);

    /** The current values of the given PIDs. */
    float[] a(String[] pids);

    /** The info text of the given PIDs, "unknown" for one that Torque does not know. */
    String[] b(String[] pids);

    /** True while Torque is connected to the ECU. */
    boolean f();

    /** Publishes one value of the plug-in's own. */
    void a(String name, String shortName, String unit, float min, float max, float value, String text);
}
