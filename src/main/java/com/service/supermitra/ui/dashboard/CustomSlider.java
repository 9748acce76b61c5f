package com.service.supermitra.ui.dashboard;

import android.content.Context;

import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.squareup.picasso.Picasso;

/**
 * A banner page of the dashboard's slider: the library's text slider, loading its image with the
 * app's Picasso (the slider's own Picasso.with() is gone from Picasso 2.71828).
 */
public class CustomSlider extends TextSliderView {

    public CustomSlider(Context context) {
        super(context);
        setPicasso(Picasso.get());
    }
}
