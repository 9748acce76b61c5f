package com.service.supermitra.ui.dashboard;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.R;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * A banner page of the dashboard's slider: the library's text slider page, with its image loaded
 * through the app's Picasso 2.71828. The library's own binding calls Picasso.with() and hands
 * Picasso a Callback with the old onError(), both gone from 2.71828; a page whose image fails to
 * load stays blank.
 */
public class CustomSlider extends TextSliderView {

    /**
     * The context is passed to the library page, which uses it for getContext() when inflating
     * below.
     */
    public CustomSlider(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Inflated with no parent; the slider attaches the returned view and gives it its layout
        // params.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.render_type_text, null);
        ImageView target = v.findViewById(R.id.daimajia_slider_image);
        ((TextView) v.findViewById(R.id.description)).setText(getDescription());
        final View loading = v.findViewById(R.id.loading_bar);
        // Reports this page, not the view, so the listener can read its URL and description.
        v.setOnClickListener(view -> {
            if (mOnSliderClickListener != null) {
                mOnSliderClickListener.onSliderClick(this);
            }
        });
        // fitted to the slider: the dashboard's pages are all ScaleType.Fit
        Picasso.get().load(getUrl()).fit().into(target, new Callback() {
            @Override
            public void onSuccess() {
                // The loading bar is hidden on both outcomes, so a failed image never leaves it
                // spinning over a blank page.
                loading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError(Exception e) {
                loading.setVisibility(View.INVISIBLE);
                // Concatenation turns a null URL into the text "null" in the log message.
                Log.e("banner", "" + getUrl(), e);
            }
        });
        return v;
    }
}
