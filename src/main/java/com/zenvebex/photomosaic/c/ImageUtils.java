/*
 * Loads, orients, names, saves and publishes image files for the mosaic app. Decoding takes two
 * passes: readBounds fills in only the dimensions, then decodeBitmapWithOptions picks a sample
 * size through computeInSampleSize and scales the result to fit exactly. applyExifRotation can
 * then turn the bitmap upright. createPhotoFile and saveBitmapJpeg share a
 * timestamp-plus-uniqueFile naming scheme in folders taken from MosaicSettings. getFileFromUri
 * maps a picked Uri to a File, copying provider or remote content into a download folder through
 * copyUriToFolder, and the scan helpers hand files to the media scanner.
 */
package com.zenvebex.photomosaic.c;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.zenvebex.photomosaic.AnimationIds;
import com.zenvebex.photomosaic.app.MosaicApplication;
import com.zenvebex.photomosaic.activity.gallery.util.AppFolders;
import com.zenvebex.photomosaic.b.MosaicSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class ImageUtils {
    /**
     * Shared with this package's scan listeners, so their log lines carry the same tag.
     */
    static final String TAG = ImageUtils.class.getSimpleName();
    private ImageUtils() { }

    /**
     * Returns the larger of the rounded height and width ratios, or 1 when the image already fits;
     * a non-positive requested dimension counts as ratio 1. Example: 4000x3000 with a 1000x1000
     * request gives ratios 3 and 4, so 4.
     */
    public static int computeInSampleSize(int imageWidth, int imageHeight, int reqWidth, int reqHeight) {
        // Compute sample size for scaling down
        int sampleSize = 1;
        if ((reqHeight > 0 && imageHeight > reqHeight) || (reqWidth > 0 && imageWidth > reqWidth)) {
            final int heightRatio = (reqHeight <= 0) ?
                    1 : Math.round((float) imageHeight / (float) reqHeight);
            final int widthRatio = (reqWidth <= 0) ?
                    1 : Math.round((float) imageWidth / (float) reqWidth);

            sampleSize = (heightRatio > widthRatio) ? heightRatio : widthRatio;
        }

        return sampleSize;
    }

    /**
     * Expects options already filled by a bounds-only decode, as readBounds does, so that outWidth
     * and outHeight hold the source dimensions.
     */
    public static int sampleSizeFor(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int width = options.outWidth;
        final int height = options.outHeight;
        return computeInSampleSize(width, height, reqWidth, reqHeight);
    }

    /**
     * The first pass reads only dimensions; the second decodes subsampled pixels and trims them to
     * fit the requested box.
     */
    public static Bitmap decodeScaledBitmap(File imageFile, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = readBounds(imageFile);

        // Decode bitmap with inSampleSize set
        return decodeBitmapWithOptions(imageFile, reqWidth, reqHeight, options);
    }

    /**
     * The options must carry the source dimensions from readBounds. Returns null if the file
     * cannot be decoded. Otherwise each side is within its requested bound wherever that bound is
     * positive.
     */
    public static Bitmap decodeBitmapWithOptions(File imageFile, int reqWidth, int reqHeight,
                                                 BitmapFactory.Options options) {
        options.inSampleSize = sampleSizeFor(options, reqWidth, reqHeight);
        // Must be cleared, or the bounds-only flag left by readBounds would make this decode
        // return no pixels.
        options.inJustDecodeBounds = false;

        Bitmap srcBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (srcBitmap != null) {
            // Scale the image for exact dimensions
            final int width = srcBitmap.getWidth();
            final int height = srcBitmap.getHeight();

            // Sampling only gets close, so this step makes the fit exact. Example: 1000x750 after
            // sampling, with an 800x800 request, gives scales 0.8 and about 1.07; taking 0.8
            // yields 800x600, and floor keeps both sides inside the box.
            if ((reqWidth > 0 && width > reqWidth) || (reqHeight > 0 && height > reqHeight)) {
                final float scaleX = reqWidth > 0 ? (float) reqWidth / width : 1f;
                final float scaleY = reqHeight > 0 ? (float) reqHeight / height : 1f;
                final float scale = Math.min(scaleX, scaleY);
                final int newWidth = (int) Math.floor(width * scale);
                final int newHeight = (int) Math.floor(height * scale);
                Bitmap dstBitmap = Bitmap.createScaledBitmap(srcBitmap, newWidth, newHeight, false);
                // createScaledBitmap can hand back the same bitmap, and recycling it then would
                // destroy the result.
                if (dstBitmap != srcBitmap) {
                    srcBitmap.recycle();
                    srcBitmap = dstBitmap;
                }
            }
        } else {
            Log.e(TAG, "BitmapFactory returned null for path: " + imageFile);
        }

        return srcBitmap;
    }

    /**
     * Returns an upright copy for the 90, 180 and 270 EXIF orientations and recycles the input
     * when it makes a copy, so callers must use the returned bitmap. Any other orientation value,
     * and any failure to read EXIF, leaves the bitmap unchanged.
     */
    public static Bitmap applyExifRotation(File imageFile, Bitmap bitmap) {
        // Load orientation info from EXIF data
        try {
            final ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                final Matrix matrix = new Matrix();
                int rotation = 0;
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                }
                if (rotation != 0) {
                    // Rotate the image
                    matrix.postRotate(rotation);

                    // Create a new rotated bitmap
                    final Bitmap copyBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                    // Recycle old bitmap and return this one
                    if (copyBitmap != bitmap) {
                        bitmap.recycle();
                        bitmap = copyBitmap;
                    }
                }
            }
        } catch (IOException ex) {
            Log.e(TAG, "Failed to load exif/rotate", ex);
        }

        return bitmap;
    }

    public static BitmapFactory.Options readBounds(File imageFile) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode allocates no pixels and only fills in the
        // dimension fields of options.
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        return options;
    }

    /**
     * Names the photo IMG_ plus a timestamp down to the second, and uniqueFile appends _1, _2 and
     * so on when photos land in the same second. createNewFile fails, and this method throws, if
     * the chosen name was taken between the check and the create.
     */
    public static File createPhotoFile() throws IOException {
        final File photoFolder = MosaicSettings.getInstance().getPhotoFolder();
        if (!photoFolder.exists()) {
            if(!photoFolder.mkdirs()) {
                throw new IOException("Failed to create photo album directory");
            }
        }

        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        final String imageFileName = "IMG_" + timeStamp;

        final File imageFile = uniqueFile(imageFileName, ".jpg", MosaicSettings.getInstance().getPhotoFolder());

        // Create the file
        if (!imageFile.createNewFile()) {
            throw new IOException("Failed to create photo file");
        }

        return imageFile;
    }

    /**
     * Resolves a picked image Uri to a local File, or returns null when no path can be found. The
     * cursor is queried on the Uri exactly as it was passed in.
     */
    public static File getFileFromUri(Context context, Uri selectedImage) {
        File imageFile = null;
        String picturePath = null;

        String[] filePathColumn = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME };
        Cursor cursor = context.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        try {
            // If the path starts with a different URI, re-map it
            if(selectedImage.toString().startsWith("content://com.android.gallery3d.provider")) {
                // Remapping happens after the query, so it only changes which branch below handles
                // the Uri and what gets copied.
                selectedImage = Uri.parse(selectedImage.toString().replace("com.android.gallery3d", "com.google.android.gallery3d"));
            }

            if (selectedImage.toString().startsWith("content://com.google.android.apps.photos.content")) {
                // New photos API
                final String imageName = "gallery_item.jpg";
                imageFile = copyUriToFolder(imageName, selectedImage);

            } else if (cursor != null) {
                // Non-photos API; an empty cursor (the item is gone) gives no path
                final boolean hasRow = cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (selectedImage.toString().startsWith("content://com.google.android.gallery3d")) {
                    // If the path starts with the google photo URL, copy
                    // the file to local storage
                    final int imageColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                    // Copies only when the cursor has a DISPLAY_NAME column; otherwise the result
                    // stays null.
                    if (imageColumnIndex != -1) {
                        final String imageName = "gallery_item.jpg";
                        imageFile = copyUriToFolder(imageName, selectedImage);
                    }

                } else {
                    // hasRow is false for an empty cursor, so no column is read and the result
                    // stays null.
                    picturePath = hasRow ? cursor.getString(columnIndex) : null;
                    cursor.close();
                    if (picturePath != null) {
                        imageFile = new File(picturePath);
                    }
                }

            } else if ((selectedImage != null) && (selectedImage.toString().length() > 0)) {
                // Try to download all other file types
                final String imageName = "gallery_item.jpg";
                imageFile = copyUriToFolder(imageName, selectedImage);
            }
        } finally {
            // Closing here covers the copy branches, which never close the cursor themselves, and
            // any exception thrown while resolving.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ex) {
                    Log.e(TAG, "Failed to close cursor", ex);
                }
            }
        }

        return imageFile;
    }

    public static File saveMosaic(Bitmap mosaicBitmap) throws IOException {
        return saveBitmapJpeg(mosaicBitmap, MosaicSettings.getInstance().getMosaicFolder(), "MOS_");
    }

    /**
     * Creates the folder if needed, picks an unused prefix-plus-timestamp name, and writes the
     * bitmap as JPEG at quality 90. Throws IOException if the folder, the file or the encoding
     * fails.
     */
    public static File saveBitmapJpeg(Bitmap bitmap, File folder, String prefix) throws IOException {
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                throw new IOException("Failed to create directory: " + folder.getAbsolutePath());
            }
        }

        // Put the file in the target folder
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        final String imageFileName = prefix + timeStamp;
        final File imageFile = uniqueFile(imageFileName, ".jpg", folder);

        // Create the file
        if (!imageFile.createNewFile()) {
            throw new IOException("Failed to create mosaic image file");
        }

        // Write mosaic to file
        final FileOutputStream fos = new FileOutputStream(imageFile);
        try {
            // JPEG at 90% quality
            final boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            if (!success) {
                throw new IOException("Failed to save JPG file");
            }
        } finally {
            // Close the output stream
            try {
                // Errors from flush and close are swallowed, so they cannot replace an IOException
                // thrown by the compress check.
                fos.flush();
                fos.close();
            } catch (Exception ex) { }
        }

        return imageFile;
    }

    /**
     * Returns null on any failure, including unsupported schemes. The two known provider prefixes
     * and file: Uris (a photo the camera wrote) go through the content resolver. Everything else
     * must be http or https.
     */
    private static File copyUriToFolder(String fileName, Uri photoUri) {
        final Context context = MosaicApplication.getAppContext();
        final File tempFolder = AppFolders.getFolder(context, "mosaic_downloads");
        if (!tempFolder.exists()) {
            // If this leaves no folder, opening the output stream later fails and the catch
            // returns null.
            tempFolder.mkdirs();
        }

        // Create a temporary location for the image
        final File tempFile = new File(tempFolder, fileName);
        // Removes a copy left by an earlier call under the same fixed name.
        if (tempFile.exists()) {
            // Delete any existing file
            tempFile.delete();
        }

        // Try to download the file
        try {
            InputStream istream;
            if (photoUri.toString().startsWith("content://com.google.android.gallery3d") ||
                photoUri.toString().startsWith("content://com.google.android.apps.photos.content") ||
                "file".equalsIgnoreCase(photoUri.getScheme())) {
                // Open through the content resolver
                istream = context.getContentResolver().openInputStream(photoUri);
            } else {
                // Otherwise download the URI over HTTP(S)
                final String scheme = photoUri.getScheme();
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    throw new IOException("Unsupported URI scheme: " + scheme);
                }
                URL url = new URL(photoUri.toString());
                istream = url.openStream();
            }

            // Save to temp file; both streams are closed whether or not the copy succeeds
            try {
                // The output stream is closed before the input stream, and the inner finally still
                // runs when copyStream throws.
                FileOutputStream ostream = new FileOutputStream(tempFile);
                try {
                    copyStream(istream, ostream);
                } finally {
                    // Cleanup
                    ostream.close();
                }
            } finally {
                istream.close();
            }

        } catch (Exception ex) {
            // Any exception, including the unsupported-scheme one above, is logged and becomes a
            // null result.
            Log.e(TAG, "Exception downloading file: " + ex.getMessage(), ex);
            return null;
        }
        return tempFile;
    }

    /**
     * Returns the first free name in folder: name+ext, then name_1+ext, name_2+ext and so on. It
     * only checks whether a file exists, so callers still create the file and treat a failed
     * create as an error.
     */
    private static File uniqueFile(String name, String ext, File folder) {
        // Create initial name
        String fileName = name + ext;
        int count = 0;
        while (true) {
            // Check if a file with the current name exists
            File theFile = new File(folder, fileName);
            if (theFile.exists()) {
                fileName = name + "_" + (++count) + ext;
                continue;
            }
            break;
        }
        return new File(folder, fileName);
    }

    public static void openImage(Activity activity, File imageFile) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(imageFile), "image/*");
        activity.startActivity(intent);
        activity.overridePendingTransition(AnimationIds.slide_in_right, AnimationIds.slide_out_left);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. It closes neither stream, since the caller
     * owns both.
     */
    private static void copyStream(InputStream istream, OutputStream ostream) throws IOException {
        byte[] buf = new byte[1024];
        int readBytes;
        while (true) {
            readBytes = istream.read(buf);
            if (readBytes == -1) {
                break;
            }
            ostream.write(buf, 0, readBytes);
        }
    }

    /**
     * Queues one file for the media scanner using the application context; FileScanListener only
     * logs when it finishes.
     */
    public static void scanFile(Context context, File imageFile) {
        MediaScannerConnection.scanFile(MosaicApplication.getAppContext(), new String[]{imageFile.getAbsolutePath()},
                                        null, new FileScanListener());
    }

    /**
     * Hands the mosaic folder path to the media scanner, and MosaicScanListener logs each path it
     * scans.
     */
    public static void scanMosaicFolder() {
        MediaScannerConnection.scanFile(MosaicApplication.getAppContext(),
                new String[]{MosaicSettings.getInstance().getMosaicFolder().getAbsolutePath()},
                null, new MosaicScanListener());
    }
}
