// Stand-in for the Play licensing library's licence checker (shrunk name "i"). It stands for a
// licence server that cannot be reached here, so every check is refused.
package com.a.a.a.a;

import android.content.Context;

import com.google.android.vending.licensing.LicenseCheckerCallback;

public class i {
    /** The refusal reason; any value but the retry code 291 means "not licensed". */
    private static final int REFUSED = 1;

    public i(Context context, t policy, String publicKey) {
    }

    /** Checks the licence: always refused. */
    public void a(LicenseCheckerCallback callback) {
        callback.dontAllow(REFUSED);
    }

    /** Releases the checker. */
    public void a() {
    }
}
