/*
 * Builds one pager page from the arguments that newInstance stores: asset path, title, caption and
 * whether the caption panel starts expanded. onCreateView asks the ImageLoader for the photo,
 * shows a drawable it returns at once, and otherwise leaves the image to PhotoViewBitmapCallback;
 * it then fills in the texts and sets the panel. setCaptionVisible writes the flag back into the
 * arguments and moves the panel only when a view exists, so a page whose view is built later, or a
 * recreated page, takes the current setting.
 */
package com.mivorio.dev660523.app751821;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the photo pager: the photo, with its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "caption_visible";

    /** Null on a page that Android recreates; onCreateView then makes its own. */
    private ImageLoader loader;

    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionVisible, ImageLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        // The loader lives only in this field, not in the arguments, so it does not survive
        // recreation.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        String assetPath = args.getString(ARG_ASSET_PATH);
        View view = inflater.inflate(R.layout.photo_page, container, false);

        PhotoView photoView = (PhotoView) view.findViewById(R.id.photo);
        // The tag holds the same path that the callback below is given.
        photoView.setTag(assetPath);
        if (loader == null) {
            loader = ImageLoader.create(getActivity());
        }
        // When load returns null, the photo stays empty until the callback receives the decoded
        // bitmap.
        BitmapDrawable cached = loader.load(assetPath, new PhotoViewBitmapCallback(photoView, assetPath));
        if (cached != null) {
            photoView.setImageDrawable(cached);
        }
        // A long press on the photo builds a context menu through this fragment's context-menu
        // callbacks.
        registerForContextMenu(photoView);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = (SlidingPanel) view.findViewById(R.id.caption_panel);
        // No animation here, because the page simply appears in the state it already had.
        captionPanel.setExpanded(args.getBoolean(ARG_CAPTION_VISIBLE), false);
        return view;
    }

    /**
     * Kept in the arguments, so a view built later, or a recreated page, shows the same state.
     */
    public void setCaptionVisible(boolean show, boolean animate) {
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, show);
        // Before the first onCreateView the panel is null; only the argument changes then, and the
        // next view reads it.
        if (captionPanel != null) {
            captionPanel.setExpanded(show, animate);
        }
    }
}
