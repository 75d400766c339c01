// Stand-in for the Play licensing library's policy (shrunk name "t"): constructor only.
package com.a.a.a.a;

import android.content.Context;

public class t {
    public t(Context context, a_2 obfuscator) {
    }
}
