/*
 * Stand-in for the bundled stub of Torque's remote API: gives the TorqueInterface that a binder
 * carries, the way an AIDL stub's asInterface does. Only local binders are served here.
 */
package a.a.a.a;

import android.os.IBinder;
import torque.plugin.remote.api.TorqueInterface;

public class b {
    /** The descriptor under which a binder carries its TorqueInterface. */
    public static final String DESCRIPTOR = "torque.plugin.remote.api.TorqueInterface";

    /** The TorqueInterface that the binder carries, or null for null. */
    public static TorqueInterface a(IBinder binder) {
        if (binder == null)
            return null;
        // Unlike a generated AIDL asInterface, there is no type check and no proxy here: a remote
        // binder gives null, and a local binder of another type throws ClassCastException.
        return (TorqueInterface) binder.queryLocalInterface(DESCRIPTOR);
    }
}
