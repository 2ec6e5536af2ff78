/*
 * Stand-in for the com.smarteist.autoimageslider library, which no registry serves: one slide, an
 * ImageView into which Picasso loads the slide's URL when SliderLayout adds it.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class DefaultSliderView {

    private final ImageView imageView;
    private String imageUrl;

    public DefaultSliderView(Context context) {
        imageView = new ImageView(context);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    ImageView getView() {
        Picasso.get().load(imageUrl).into(imageView);
        return imageView;
    }
}
