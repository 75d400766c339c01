package com.zenvebex.photomosaic.activity.gallery.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvebex.photomosaic.IdResources;
import com.zenvebex.photomosaic.LayoutRes;
import com.zenvebex.photomosaic.activity.gallery.util.DeviceCapabilities;
import com.zenvebex.photomosaic.activity.gallery.util.ImageFetcher;
import com.zenvebex.photomosaic.activity.gallery.util.ImageWorker;

import java.io.File;

/**
 * One pager page showing a single image, loaded through the host activity's shared ImageFetcher.
 */
public class ImageDetailFragment extends Fragment {
    private String imageData;

    private ImageView imageView;

    private ImageFetcher imageFetcher;

    /**
     * Factory method to generate a new instance of the fragment given a local image file.
     *
     * @param file local image to find
     * @return A new instance of ImageDetailFragment with the image uri in its arguments
     */
    public static ImageDetailFragment newInstance(File file) {
        // The file becomes a file URI string, the same form the string factory stores.
        final String imageData = Uri.fromFile(file).toString();
        return newInstance(imageData);
    }

    /**
     * Factory method to generate a new instance of the fragment given an image uri.
     *
     * @param imageData uri of the image to load
     * @return A new instance of ImageDetailFragment with the image uri in its arguments
     */
    public static ImageDetailFragment newInstance(String imageData) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        // The empty constructor carries no image, so the URI travels in this Bundle under
        // "extra_image_data" and is read back in onCreate(Bundle).
        args.putString("extra_image_data", imageData);
        f.setArguments(args);
        return f;
    }

    /**
     * Empty constructor, required as per Fragment docs
     */
    public ImageDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments leave imageData null.
        imageData = getArguments() != null? getArguments().getString("extra_image_data"): null;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate and locate the main ImageView
        final View v = inflater.inflate(LayoutRes.image_detail_fragment, container, false);
        imageView = (ImageView) v.findViewById(IdResources.imageView);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loading only happens under an ImageDetailActivity host. Under any other host
        // imageFetcher stays null and the view stays empty.
        if (ImageDetailActivity.class.isInstance(getActivity())) {
            imageFetcher = ((ImageDetailActivity) getActivity()).getImageFetcher();
            imageFetcher.loadImage(imageData, imageView);
        }

        // Pass clicks on the ImageView to the parent activity to handle
        if (View.OnClickListener.class.isInstance(getActivity()) && DeviceCapabilities.hasHoneycomb()) {
            imageView.setOnClickListener((View.OnClickListener) getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel any pending load for this view and release its drawable
        if (imageView != null) {
            ImageWorker.cancelWork(imageView);
            imageView.setImageDrawable(null);
        }
    }
}
