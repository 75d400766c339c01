package com.zenvebex.photomosaic.processor;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * Creates MosaicTaskParams objects.
 */
class MosaicTaskParamsCreator implements Parcelable.Creator {

	/**
	 * Read a MosaicTaskParams from a Parcel.
	 * 
	 * @param from the Parcel
	 * @return the parameters
	 */
	public MosaicTaskParams readParams(Parcel from) {
		// A null path here makes the File constructor throw NullPointerException.
		String filePath = from.readString();
		File imageFile = new File(filePath);
		// Read in the order writeToParcel wrote: path, then width, then brightness. Reordering
		// either side swaps the two numbers.
		int width = from.readInt();
		int brightness = from.readInt();
		return new MosaicTaskParams(width, brightness, imageFile);
	}

	/**
	 * Create a new MosaicTaskParams array.
	 * 
	 * @param size the size of the generated array
	 * @return the generated array
	 */
	public MosaicTaskParams[] newParamsArray(int size) {
		return new MosaicTaskParams[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return this.readParams(source);
	}

	/**
	 * Create a new MosaicTaskParams array.
	 * 
	 * @param size the size of the generated array
	 * @return the generated array
	 */
	@Override
	public Object[] newArray(int size) {
		return this.newParamsArray(size);
	}
}
