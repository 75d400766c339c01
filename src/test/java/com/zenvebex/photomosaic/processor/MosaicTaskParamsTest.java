/*
 * Checks that MosaicTaskParams keeps its grid width, brightness and image file through a write to
 * a Parcel and a read back with its CREATOR.
 */
package com.zenvebex.photomosaic.processor;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MosaicTaskParamsTest {

    @Test
    public void paramsSurviveTheParcel() {
        Parcel parcel = Parcel.obtain();
        new MosaicTaskParams(120, 75, new File("/pictures/in.jpg")).writeToParcel(parcel, 0);
        // Rewinds the parcel to its start so createFromParcel reads what writeToParcel wrote.
        parcel.setDataPosition(0);
        MosaicTaskParams back = (MosaicTaskParams) MosaicTaskParams.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(120, back.getGridWidth());
        assertEquals(75, back.getBrightness());
        assertEquals(new File("/pictures/in.jpg"), back.getImageFile());
    }
}
