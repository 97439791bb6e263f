/*
 * Scales its image with a matrix so it covers the padded content area without distortion and keeps
 * the image's top edge at the top, letting any overflow below be cut off. An image proportionally
 * wider than the view is instead scaled to the view's height and centred horizontally, so equal
 * amounts are cut from the left and right sides. The matrix scale type is set in every constructor
 * because the layout code only has an effect in matrix mode.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Simple class to crop bottom part of images. Functionaly similar to #CornerCropImageView, however here
 * it is not necassary to use custom attributes as it will always be used with bottom crop.
 */
public class BottomCropImageView extends AppCompatImageView {

    public BottomCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);

    }

    public BottomCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);

    }

    public BottomCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        Drawable drawable = getDrawable();
        // The matrix is rebuilt only on a layout pass whose bounds changed and only when a
        // drawable is set.
        if (drawable != null && changed) {
            Matrix matrix = getImageMatrix();
            float scaleFactor, dx = 0, dy;

            final int dwidth = drawable.getIntrinsicWidth();
            final int dheight = drawable.getIntrinsicHeight();
            final int vwidth = getWidth() - getPaddingRight() - getPaddingLeft();
            final int vheight = getHeight() - getPaddingTop() - getPaddingBottom();

            // Cross-multiplying compares aspect ratios without division. Example: a 200x100 image
            // in a 100x100 view gives 20000 > 10000, so scale is 100/100 = 1.0 and dx = (100 -
            // 200) * 0.5 = -50, showing the middle 100 pixels; a 100x200 image gives scale 1.0, dy
            // 0, and its lower 100 pixels are cut off.
            if (dwidth * vheight > vwidth * dheight) {
                scaleFactor = (float) vheight / (float) dheight;
                dx = (vwidth - dwidth * scaleFactor) * 0.5f;
            } else {
                scaleFactor = (float) vwidth / (float) dwidth;
            }

            dy = 0;
            matrix.setScale(scaleFactor, scaleFactor);
            matrix.postTranslate(Math.round(dx), Math.round(dy));
            setImageMatrix(matrix);
        }
    }
}
