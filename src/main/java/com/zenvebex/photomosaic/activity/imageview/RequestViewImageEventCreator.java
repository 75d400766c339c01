/*
 * Parcelable.Creator for RequestViewImageEvent: createFromParcel builds an event from the parcel,
 * and newArray returns an array of the given size.
 */
package com.zenvebex.photomosaic.activity.imageview;

import android.os.Parcel;
import android.os.Parcelable;

class RequestViewImageEventCreator implements Parcelable.Creator<RequestViewImageEvent> {
    public RequestViewImageEvent createEvent(Parcel in) {
        // Reads the path through the parcel constructor.
        return new RequestViewImageEvent(in);
    }

    public RequestViewImageEvent[] newEventArray(int size) {
        return new RequestViewImageEvent[size];
    }

    @Override
    public RequestViewImageEvent createFromParcel(Parcel in) {
        return createEvent(in);
    }

    @Override
    public RequestViewImageEvent[] newArray(int size) {
        return newEventArray(size);
    }
}
