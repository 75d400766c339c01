/*
 * Writes and reads a String that may be null by putting an int flag before it: 1 followed by the
 * string, or 0 alone.
 */
package com.zenvebex.photomosaic.c;

import android.os.Parcel;

public class ParcelUtils {
    public static String readNullableString(Parcel in) {
        final int flag = in.readInt();
        // Any flag other than 1 yields null, and reads must follow the same order as the matching
        // write.
        return flag == 1 ? in.readString() : null;
    }

    public static void writeNullableString(Parcel out, String str) {
        if (str != null) {
            out.writeInt(1);
            out.writeString(str);
        } else {
            out.writeInt(0);
        }
    }
    
}
