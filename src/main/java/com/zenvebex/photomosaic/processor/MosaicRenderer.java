package com.zenvebex.photomosaic.processor;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.Log;
import android.util.SparseArray;

import com.zenvebex.photomosaic.StringResources;
import com.zenvebex.photomosaic.app.FreeEditionMarker;
import com.zenvebex.photomosaic.app.MosaicApplication;
import com.zenvebex.photomosaic.app.ServiceRegistry;
import com.zenvebex.photomosaic.b.MosaicSettings;
import com.zenvebex.photomosaic.c.ImageSize;
import com.zenvebex.photomosaic.c.ImageUtils;
import com.zenvebex.photomosaic.logo.LogoMetrics;
import com.zenvebex.photomosaic.logo.MosaicDrawer;
import com.zenvebex.photomosaic.processor.colormatch.ColorMatcher;
import com.zenvebex.photomosaic.processor.colormatch.ColorMatcherFactory;
import com.zenvebex.photomosaic.processor.colormatch.MatchMethod;
import com.zenvebex.photomosaic.processor.colormatch.RgbColor;
import com.zenvebex.photomosaic.processor.task.LoadResult;
import com.zenvebex.photomosaic.processor.task.MosaicException;
import com.zenvebex.photomosaic.processor.task.ProgressInfo;
import com.zenvebex.photomosaic.processor.task.TaskStep;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The Class MosaicRenderer.
 */
public class MosaicRenderer {
	/**
	 * Bytes of one ARGB_8888 tile at the default size, 4 bytes per pixel. For 100x100 tiles this
	 * is 40,000.
	 */
	private static final long bytesPerTile = MosaicSettings.DEFAULT_SIZE.getWidth()
			* MosaicSettings.DEFAULT_SIZE.getHeight() * 4;

	// Cache of loaded tile bitmaps
	private Map bitmapCache = new HashMap();

	private Bitmap outputBitmap;
	// Workflow data
	private MosaicTaskParams params;
	private Bitmap sourceBitmap;

	private Canvas outputCanvas;

	private SparseArray tileCache = new SparseArray();

	private BitmapFactory.Options decodeOptions;
	private int maxCachedTiles = 0;
	private TreeMap tileIndex;
	private ColorMatcher tileSelector;
	private int sourceWidth;
	private int sourceHeight;
	private int gridCols;
	private int gridRows;
	private int tileWidth;
	private int tileHeight;
	private int outputWidth;
	private int outputHeight;
	private int totalPixels;
	private int currentRow;
	private int currentCol;
	private int backgroundColor;

	private static final String TAG = MosaicRenderer.class.getName();
	private int evictionCount;

	/**
	 * Constructor.
	 * 
	 * @param params the mosaic generation parameters.
	 */
	public MosaicRenderer(MosaicTaskParams params) {
		super();
		this.params = params;
		backgroundColor = Color.WHITE;
	}

	/**
	 * Returns the tile bitmap for an asset base name, decoding "t/<name>.png" on a miss. When
	 * maxCachedTiles is 0, nothing is stored and every call decodes again. When the cache is full,
	 * whichever key the HashMap iterates first is evicted and recycled, so eviction order is
	 * arbitrary rather than least recently used.
	 */
	private Bitmap loadCachedTile(String tileName) throws IOException {
		Bitmap bitmap = (Bitmap) bitmapCache.get(tileName);
		if (bitmap == null) {
			if (maxCachedTiles > 0 && bitmapCache.size() == maxCachedTiles) {
				String key = (String) bitmapCache.keySet().iterator().next();
				Bitmap old = (Bitmap) bitmapCache.remove(key);
				old.recycle();
				evictionCount++;
			}
			bitmap = loadAssetBitmap(tileName + ".png");
			if (maxCachedTiles > 0) {
				bitmapCache.put(tileName, bitmap);
			}
		}
		return bitmap;
	}

	/**
	 * Scales to fit inside maxWidth x maxHeight, keeping the aspect ratio and truncating toward
	 * zero. Example: 800x600 into 50x50 gives scale 0.0625 and a size of 50x37.
	 */
	private static ImageSize computeScaledSize(int width, int height, int maxWidth,
			int maxHeight) {
		float scale;
		float heightScale = ((float) maxHeight) / height;
		float widthScale = ((float) maxWidth) / width;
		// Keep the smallest scale so the result fits within the bounds
		if (heightScale < widthScale) {
			scale = heightScale;
		} else {
			scale = widthScale;
		}

		return new ImageSize((int) (width * scale), (int) (height * scale));
	}

	private LoadResult checkMemoryForTiles(int width, int height) {
		long allTileBytes = (long) width * height * 4;
		long availableMemory = availableMemory();
		if (availableMemory < allTileBytes)
			return insufficientMemoryResult();
		return null;
	}

	private String readAssetText(Context context, String path) throws IOException {
		InputStream input = null;
		try {
			AssetManager assets = context.getAssets();
			input = assets.open(path);
			if (input == null) {
				throw new IOException("Failed to open text asset " + path);
			}
			int available = input.available();
			byte[] buffer = new byte[available];
			// One read may return fewer bytes than available() promised.
			new DataInputStream(input).readFully(buffer);
			input.close();
			return new String(buffer);
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Maps a source pixel colour to a tile. The matched colour is memoized per pixel value in
	 * tileCache, so repeated colours skip the matcher. If the matcher finds nothing, the lowest
	 * key of the sorted index is used. loadTileIndex guarantees the index is not empty.
	 */
	private Bitmap getTileBitmap(int pixel) throws IOException {
		RgbColor matched = (RgbColor) tileCache.get(pixel);
		if (matched == null) {
			matched = tileSelector.findClosest(pixel);
			if (matched == null) {
				// fall back to first index
				matched = (RgbColor) tileIndex.keySet().iterator().next();
			}
			tileCache.put(pixel, matched);
		}
		String tileName = (String) tileIndex.get(matched);
		return loadCachedTile(tileName);
	}

	private Bitmap loadAssetBitmap(String assetPath) throws IOException {
		InputStream input = null;
		try {
			AssetManager assets = MosaicApplication.getAppContext().getAssets();
			input = assets.open("t" + File.separatorChar + assetPath);
			if (input == null) {
				throw new IOException("Failed to open bitmap asset " + assetPath);
			}
			return BitmapFactory.decodeStream(input);
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Counts memory for two source copies (only if the source is not yet loaded), for an output of
	 * one tile per source pixel (only if not yet allocated), and for one more tile. 80% of what
	 * remains sizes the tile cache. If nothing remains, caching is disabled and an error is
	 * returned.
	 */
	private LoadResult checkMemoryBudget(int width, int height) {

		long availableMemory = availableMemory();
		long memory = 0L;
		if (sourceBitmap == null) {
			// two ARGB copies of the input image
			memory += width * height * 4 * 2;
		}
		if (outputBitmap == null) {
			memory += width * height * bytesPerTile;
		}

		long needed = memory + bytesPerTile;
		if (availableMemory <= needed) {
			maxCachedTiles = 0;
		} else {
			long remainingMemory = availableMemory - needed;
			// allow 80% of the remaining for tile cache
			long maxTileSpace = (remainingMemory / 10) * 8L;
			long maxTiles = maxTileSpace / bytesPerTile;
			// Clamped so the int cast cannot wrap to a negative cache size.
			if (maxTiles > Integer.MAX_VALUE) {
				maxTiles = Integer.MAX_VALUE;
			}
			maxCachedTiles = (int) maxTiles;
			remainingMemory = remainingMemory - (maxTiles * bytesPerTile);
		}

		LoadResult loadResult = null;
		if (!(availableMemory > needed)) {
			int errorResourceId;
			// Not enough memory
			if (params.getGridWidth() <= 50) {
				errorResourceId = StringResources.error_insufficient_memory;
			} else {
				errorResourceId = StringResources.error_insufficient_memory_try_smaller_size;
			}
			loadResult = new LoadResult(new MosaicException(errorResourceId));
		}
		return loadResult;
	}

	private LoadResult insufficientMemoryResult() {
		int errorResourceId;
		// Not enough memory
		if (params.getGridWidth() <= 50) {
			errorResourceId = StringResources.error_insufficient_memory;
		} else {
			errorResourceId = StringResources.error_insufficient_memory_try_smaller_size;
		}
		return new LoadResult(new MosaicException(errorResourceId));
	}

	/**
	 * Parses idx.properties once, and later calls return at once, so the search mode read here
	 * stays fixed for this renderer. Each line is "rgb=file". Lines starting with # and lines
	 * without exactly one '=' are skipped. A bad rgb is logged and skipped. A later line with an
	 * equal colour key replaces the earlier file.
	 */
	private void loadTileIndex() throws IOException {
		if (tileIndex != null) {
			return;
		}
		// Color method
		MatchMethod searchMode =
				MosaicSettings.getInstance().getSearchMode();

		String indexText = readAssetText(MosaicApplication.getAppContext(),
				"idx.properties");
		TreeMap index = new TreeMap();
		StringReader sr = new StringReader(indexText);
		LineNumberReader lnr = new LineNumberReader(sr);
		while (true) {
			String line = lnr.readLine();
			if (line == null) {
				break;
			} else {
				line = line.trim();
			}
			if (!line.startsWith("#")) {
				String[] parts = line.split("=");
				if (parts.length == 2) {
					int rgb;
					try {
						rgb = Integer.parseInt(parts[0].trim());
					} catch (Exception e) {
						Log.e(TAG, "Invalid rgb value in idx.properties at line ["
								+ lnr.getLineNumber() + "] " + line);
						continue;
					}
					String fileName = parts[1].trim();
					if (fileName.length() == 0) {
						Log.e(TAG, "Missing file path at line [" + lnr.getLineNumber()
								+ "] " + line);
						continue;
					}
					index.put(ColorMatcherFactory.createColor(searchMode, rgb),
							fileName);
				}
			}
		}
		// An empty index would leave getTileBitmap no fallback colour, so the phase fails here
		// instead.
		if (index.size() == 0) {
			Log.e(TAG, "Empty index file");
			throw new IOException(MosaicApplication.getAppContext().getString(
					StringResources.error_empty_tile_index_file));
		}
		tileIndex = index;
		tileSelector = ColorMatcherFactory.createMatcher(tileIndex.keySet());
	}

	/**
	 * Only the headroom between the current heap and its maximum. Free space already inside the
	 * heap is not counted, so the figure errs low.
	 */
	private static long availableMemory() {
		long totalMemory = Runtime.getRuntime().totalMemory();
		return Runtime.getRuntime().maxMemory() - totalMemory;
	}

	/**
	 * Draw the next batch of tiles into the output bitmap.
	 * 
	 * @param tiles the maximum number of tiles to draw
	 * @return {@link ProgressInfo} for the current progress, null if all job done
	 */
	public ProgressInfo drawNextTiles(int tiles) throws IOException {

		// Draws in row-major order, one tile per source pixel at (col*tileWidth, row*tileHeight).
		// It stops after the requested count so the caller can check pause and cancel between
		// batches. The cursor persists across calls, and prepareOutput must have reset it.
		int tileCount = 0;
		while (currentRow < gridRows) {
			if (!(currentCol < gridCols)) {
				break;
			}
			if (!(tileCount < tiles)) {
				break;
			}
			int x = currentCol * tileWidth;
			int y = currentRow * tileHeight;
			int pixel = sourceBitmap.getPixel(currentCol, currentRow);
			Bitmap tileBitmap;

			tileBitmap = getTileBitmap(pixel);

			outputCanvas.drawBitmap(tileBitmap, x, y, null);

			tileCount++;
			currentCol++;
			if (currentCol == gridCols) {
				currentCol = 0;
				currentRow++;
			}

		}
		ProgressInfo progress;
		// Null means every row is drawn. It is also returned at once for a grid with no rows.
		if (currentRow == gridRows) {
			progress = null;
		} else {
			// Example: 50 columns at row 3, column 20 gives 170 of 2000 pixels, 0.085, shown as
			// 8%.
			int processedPixels = (currentRow * gridCols) + currentCol;
			float percentage = ((float) processedPixels / totalPixels);
			// Convert the percentage to actual weight
			int weight = ProgressInfo.toWeight(percentage);

			int percentageForDisplay = (int) (percentage * 100);
			String statusMessage = MosaicApplication.getAppContext().getString(
					StringResources.progress_generating_pixel, processedPixels, totalPixels,
					percentageForDisplay);
			progress = new ProgressInfo(TaskStep.GENERATING_PIXELS, weight,
					percentageForDisplay, statusMessage);
		}
		return progress;

	}

	/**
	 * Prepare the source bitmap.
	 * 
	 * @return checks the input source size and its dimensions to make sure it is
	 *         possible to generate the mosaic
	 */
	public LoadResult prepareSource() {
		// With no bitmap yet, only the bounds are read and the scaled size is estimated. Both
		// limits are the grid width, so the image fits a square box. decodeOptions is kept for
		// reuse by loadSource.
		if (sourceBitmap == null) {
			if (decodeOptions == null) {
				decodeOptions = ImageUtils.readBounds(this.params.getImageFile());
			}
			int width = params.getGridWidth();
			ImageSize scaledSize =
					computeScaledSize(decodeOptions.outWidth, decodeOptions.outHeight,
							width, width);
			return checkMemoryBudget(scaledSize.getWidth(), scaledSize.getHeight());
		} else {
			return checkMemoryBudget(sourceBitmap.getWidth(), sourceBitmap.getHeight());
		}

	}

	/**
	 * Set the source bitmap (if already available).
	 * 
	 * @param bitmap the source bitmap
	 */
	public void setSourceBitmap(Bitmap bitmap) {
		sourceBitmap = bitmap;
	}

	/**
	 * Load and scale the source bitmap (if not already set by
	 * {@link #setSourceBitmap(Bitmap)}).
	 * 
	 * @return phase result (errors or info messages)
	 */
	public LoadResult loadSource() {

		// Input image
		File imageFile = params.getImageFile();
		int width = params.getGridWidth();
		if (decodeOptions == null) {
			decodeOptions = ImageUtils.readBounds(imageFile);
		}
		sourceBitmap = ImageUtils.decodeBitmapWithOptions(imageFile, width, width,
				decodeOptions);

		if (sourceBitmap == null) {
			// Failed to load image
			return new LoadResult(new MosaicException(
					StringResources.error_load_image_failure_message));
		} else {
			sourceWidth = sourceBitmap.getWidth();
			sourceHeight = sourceBitmap.getHeight();
		}

		// Apply the brightness to the input image, and flatten its transparency
		int brightness = this.params.getBrightness();
		// Runs for images with alpha or a brightness other than 100. The brightness is a
		// percentage that scales each RGB channel: 100 keeps colours, 50 halves them,
		// and zero or below gives black. Alpha is kept, and drawing over the background colour
		// flattens any transparency to white.
		if (sourceBitmap.hasAlpha() || brightness != 100) {

			// Check the memory requirement
			LoadResult result = this.checkMemoryForTiles(sourceWidth, sourceHeight);
			if (result != null) {
				return result;
			}

			float value;
			if (brightness > 0) {
				value = ((float) brightness / 100f);
			} else {
				value = 0;
			}
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(new float[] { value, 0, 0,
					0, 0, 0, value, 0, 0, 0, 0, 0, value, 0, 0, 0, 0, 0, 1, 0, });
			Paint paint = new Paint();
			paint.setColorFilter(filter);
			Bitmap newBm = Bitmap.createBitmap(sourceWidth, sourceHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(newBm);
			// Use the background color
			canvas.drawColor(backgroundColor);
			canvas.drawBitmap(sourceBitmap, 0, 0, paint);
			// The unfiltered bitmap is recycled only after it has been drawn into the copy.
			sourceBitmap.recycle();
			sourceBitmap = newBm;
		}

		if (MosaicSettings.getInstance().isLegacyMode()) {
			// Convert as 565 first
			LoadResult result = this.checkMemoryForTiles(sourceWidth, sourceHeight);
			if (result != null) {
				return result;
			}
			Bitmap converted = sourceBitmap.copy(Bitmap.Config.RGB_565, true);
			// If the 565 copy fails, the ARGB bitmap is kept and loading still succeeds.
			if (converted != null) {
				sourceBitmap.recycle();
				sourceBitmap = converted;
			}
		}
		return null;
	}

	/**
	 * Initialize the tile index by reading the assets idx.properties
	 * 
	 * @return phase result (errors or info messages)
	 */
	public LoadResult initTileIndex() {
		try {
			loadTileIndex();
		} catch (IOException e) {
			return new LoadResult(new MosaicException(
					StringResources.error_loading_tile_index, e));
		}
		return null;
	}

	/**
	 * Check if there is sufficient memory for the tile bitmap cache.
	 * 
	 * @return phase result (errors or info messages)
	 */
	public LoadResult checkOutputMemory() {
		return this.checkMemoryBudget(sourceWidth, sourceHeight);
	}

	/**
	 * Create the output bitmap.
	 * 
	 * @return phase result (errors or info messages)
	 */
	public LoadResult prepareOutput() {
		// Grid size equals the source pixel size, so each source pixel becomes one tile.
		// totalPixels and the cursor are reset here for drawNextTiles.
		gridCols = sourceBitmap.getWidth();
		gridRows = sourceBitmap.getHeight();
		tileWidth = MosaicSettings.DEFAULT_SIZE.getWidth();
		tileHeight = MosaicSettings.DEFAULT_SIZE.getHeight();
		outputWidth = gridCols * tileWidth;
		outputHeight = gridRows * tileHeight;
		// Check memory for the output
		LoadResult result = checkMemoryForTiles(outputWidth, outputHeight);
		if (result != null) {
			return result;
		}
		outputBitmap = Bitmap.createBitmap(outputWidth, outputHeight,
				Bitmap.Config.ARGB_8888);

		outputCanvas = new Canvas(outputBitmap);
		outputCanvas.drawColor(backgroundColor);
		totalPixels = gridRows * gridCols;
		currentCol = 0;
		currentRow = 0;
		return null;
	}

	/**
	 * Draw the logo over the mosaic.
	 */
	public void drawLogo() {
		MosaicApplication app =
				(MosaicApplication) ServiceRegistry.getInstance().get(
						MosaicApplication.class.getName());
		// The logo is drawn only when no application is registered or the application carries
		// FreeEditionMarker.
		if (app == null || app instanceof FreeEditionMarker) {
			// The logo box is three quarters of the width and a third of the height. It is centred
			// horizontally and raised half a cell from the bottom. For a 1000x900 output the box
			// is 750x300.
			LogoMetrics metrics =
					MosaicDrawer
							.computeMetrics((outputWidth / 4) * 3, (outputHeight / 3));
			int ty = (outputHeight) - (metrics.height + (metrics.cellSize / 2));
			int tx = (outputWidth / 2) - (metrics.width / 2);
			Paint outlinePaint = new Paint();
			outlinePaint.setStyle(Paint.Style.STROKE);
			outlinePaint.setColor(Color.BLACK);
			outlinePaint.setStrokeWidth(2);
			outlinePaint.setAlpha(200);
			Paint logoPaint = MosaicDrawer.createPaint(metrics);
			logoPaint.setAlpha(100);
			// save/restore keeps the translation from affecting later drawing on this canvas.
			outputCanvas.save();
			outputCanvas.translate(tx, ty);
			MosaicDrawer.drawFullLogoAtPosition(metrics, outputCanvas, logoPaint,
					outlinePaint);
			outputCanvas.restore();
		}
	}

	/**
	 * Save the output image.
	 * 
	 * @return phase result (errors or info messages)
	 */
	public LoadResult saveMosaic() {
		File outputFile;
		try {
			outputFile = ImageUtils.saveMosaic(outputBitmap);
		} catch (IOException e) {
			Log.e(TAG, "Failed to save mosaic image", e);
			// Failed save mosaic image
			return new LoadResult(new MosaicException(
					StringResources.error_saving_mosaic_image, e));
		}
		Context context = MosaicApplication.getAppContext();
		ImageUtils.scanFile(context, outputFile);
		return new LoadResult(outputFile);
	}

	/**
	 * Release the resources.
	 */
	public void release() {
		// Each field is null-checked and then nulled, so a second call is harmless. Afterwards the
		// renderer cannot be used again. A bitmap passed to setSourceBitmap is recycled here too.
		if (bitmapCache != null) {
			for (Bitmap bitmap : (Collection<Bitmap>) bitmapCache.values()) {
				bitmap.recycle();
			}
			bitmapCache.clear();
			bitmapCache = null;
		}
		if (sourceBitmap != null) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
		if (tileCache != null) {
			tileCache.clear();
			tileCache = null;
		}
		params = null;
		outputCanvas = null;
		if (outputBitmap != null) {
			outputBitmap.recycle();
			outputBitmap = null;
		}
		if (tileIndex != null) {
			tileIndex.clear();
			tileIndex = null;
		}
		if (tileSelector != null) {
			tileSelector.release();
			tileSelector = null;
		}
		System.gc();
	}
}
