/*
 * Shows a colour as a filled circle instead of an image.
 */
package com.zaltarex.watch.navi.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round colour swatch.
 */
public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconColor(int color) {
        // Each call builds a fresh oval drawable filled with the colour. The tests read that
        // colour back through GradientDrawable.getColor.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        setImageDrawable(circle);
    }
}
