package com.zenvebex.photomosaic.processor;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * Parameters of a mosaic generation task.
 */
public class MosaicTaskParams implements Parcelable {

	private int gridWidth;
	private int brightness;
	private File imageFile;

	/** Creator to assist in (de-)serialization. */
	public static final Parcelable.Creator CREATOR = new MosaicTaskParamsCreator();

	/**
	 * Creates a MosaicTaskParams object.
	 * 
	 * @param width the grid width
	 * @param brightness the brightness in percent, 100 for unchanged
	 * @param imageFile the image file
	 */
	public MosaicTaskParams(int width, int brightness, File imageFile) {
		gridWidth = width;
		this.imageFile = imageFile;
		this.brightness = brightness;
	}

	public int getBrightness() {
		return brightness;
	}

	public int getGridWidth() {
		return gridWidth;
	}

	public File getImageFile() {
		return imageFile;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must match MosaicTaskParamsCreator.readParams: path, width, brightness.
		// imageFile must not be null, or toString() throws NullPointerException.
		dest.writeString(imageFile.toString());
		dest.writeInt(gridWidth);
		dest.writeInt(brightness);
	}
}
