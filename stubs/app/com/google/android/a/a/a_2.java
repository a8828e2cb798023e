/*
 * Stand-in for the licence-check library's obfuscator (see i), which the policy is given. The policy
 * stand-in keeps its state in memory, so nothing is obfuscated.
 */
package com.google.android.a.a;

public class a_2 {
    public a_2(byte[] salt, String packageName, String deviceId) {
    }
}
