/*
 * Parcelable wrapper for one nullable image path, written and read through ParcelUtils in the same
 * single-field order.
 */
package com.zenvebex.photomosaic.activity.imageview;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvebex.photomosaic.c.ParcelUtils;

public class RequestViewImageEvent implements Parcelable {
    private String path;

    RequestViewImageEvent(Parcel in) {
        path = ParcelUtils.readNullableString(in);
    }

    public String getPath() {
        return path;
    }

    /**
     * Android uses CREATOR to rebuild instances, as getParcelableExtra needs.
     */
    public static final Creator CREATOR = new RequestViewImageEventCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeNullableString(dest, path);
    }
}
