package com.zenvebex.photomosaic.processor;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * Parameters of a mosaic generation task.
 */
public class MosaicTaskParams implements Parcelable {

	private int gridWidth;
	private int gridHeight;
	private File outputFile;

	/** Creator to assist in (de-)serialization. */
	public static final Parcelable.Creator CREATOR = new MosaicTaskParamsCreator();

	/**
	 * Creates a MosaicTaskParams object.
	 * 
	 * @param width the grid width
	 * @param height the grid height
	 * @param output the image file
	 */
	public MosaicTaskParams(int width, int height, File output) {
		gridWidth = width;
		outputFile = output;
		this.gridHeight = height;
	}

	public int getGridHeight() {
		return gridHeight;
	}

	public int getGridWidth() {
		return gridWidth;
	}

	public File getOutputFile() {
		return outputFile;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must match MosaicTaskParamsCreator.readParams: path, width, height.
		// outputFile must not be null, or toString() throws NullPointerException.
		dest.writeString(outputFile.toString());
		dest.writeInt(gridWidth);
		dest.writeInt(gridHeight);
	}
}
