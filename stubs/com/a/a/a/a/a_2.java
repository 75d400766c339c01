// Stand-in for the Play licensing library's obfuscator (shrunk name "a_2"): constructor only, it
// encodes nothing.
package com.a.a.a.a;

public class a_2 {
    public a_2(byte[] salt, String packageName, String deviceId) {
    }
}
