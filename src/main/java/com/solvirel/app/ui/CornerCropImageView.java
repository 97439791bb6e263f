package com.solvirel.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.CropCorner;
import unnamed.ThumbnailStyleable;

/**
 * Scales its image to cover the view, keeping aspect ratio, and anchors it to one of four corners,
 * so the overflow is cut from the opposite sides. The corner comes from a crop-corner attribute,
 * or top-left when absent; the one-argument constructor skips reading attributes and so does not
 * set the matrix scale type. setCropCorner can change the corner later, and it recomputes the
 * matrix at the current size and redraws. The matrix is built in onSizeChanged by mapping the
 * visible part of the image onto the padded view area.
 */
public class CornerCropImageView extends AppCompatImageView {

    public static final ScaleType SCALE_TYPE = ScaleType.MATRIX;

    public CropCorner cropCorner = CropCorner.TOP_LEFT;
    /**
     * Each factor is 0 or 1 and places the crop window at the start or end of its axis.
     */
    public float horizontalFactor;
    public float verticalFactor;

    public CornerCropImageView(Context context) {
        super(context);

        horizontalFactor = 0;
        verticalFactor = 0;
    }

    public CornerCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        horizontalFactor = 0;
        verticalFactor = 0;
        readAttributes(context, attrs);
    }

    public CornerCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        horizontalFactor = 0;
        verticalFactor = 0;
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        setScaleType(SCALE_TYPE);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ThumbnailStyleable.CROP_CORNER_ATTRS, 0, 0);
        try {
            int crop = a.getInteger(0, CropCorner.TOP_LEFT.ordinal());
            // The attribute is used as an ordinal index into CropCorner, so it must match the
            // enum's declaration order; a value outside that range throws.
            cropCorner = CropCorner.values()[crop];
        } finally {
            a.recycle();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        Matrix matrix = getImageMatrix();

        switch (cropCorner) {
            case TOP_LEFT:
                horizontalFactor = 0;
                verticalFactor = 0;
                break;
            case TOP_RIGHT:
                horizontalFactor = 1;
                verticalFactor = 0;
                break;
            case BOTTOM_LEFT:
                horizontalFactor = 0;
                verticalFactor = 1;
                break;
            case BOTTOM_RIGHT:
                horizontalFactor = 1;
                verticalFactor = 1;
                break;
        }

        final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int drawableWidth, drawableHeight;
        if (getDrawable() != null) {
            drawableWidth = getDrawable().getIntrinsicWidth();
            drawableHeight = getDrawable().getIntrinsicHeight();
        } else {
            drawableWidth = drawableHeight = 0;
        }

        float scale;
        // The image is scaled by whichever side needs the larger factor to cover the view.
        // Example: a 400x200 image in a 100x100 view gives 40000 > 20000, so scale = 100/200 =
        // 0.5, and the visible window is 100/0.5 = 200 pixels square; for TOP_RIGHT the window
        // runs from x = 1 * (400 - 200) = 200 to 400, showing the right half.
        if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
            scale = (float) viewHeight / (float) drawableHeight;
        } else {
            scale = (float) viewWidth / (float) drawableWidth;
        }
        float viewBitmapExpectedWidth = viewWidth / scale;
        float viewBitmapExpectedHeight = viewHeight / scale;

        // set rect with bitmap range and view range
        // then apply "fill" scaletype, the "fill" also make rect fill the view
        RectF fromRect = new RectF(
                horizontalFactor * (drawableWidth - viewBitmapExpectedWidth),
                verticalFactor * (drawableHeight - viewBitmapExpectedHeight),
                horizontalFactor * (drawableWidth - viewBitmapExpectedWidth) + viewBitmapExpectedWidth,
                verticalFactor * (drawableHeight - viewBitmapExpectedHeight) + viewBitmapExpectedHeight
        );
        // Both rectangles have the view's aspect ratio, so FILL maps the window exactly onto the
        // view without stretching.
        RectF toRect = new RectF(0, 0, viewWidth, viewHeight);
        matrix.setRectToRect(fromRect, toRect, Matrix.ScaleToFit.FILL);

        setImageMatrix(matrix);

        // The matrix is set before the superclass call, so the new size and its matrix take effect
        // together.
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setCropCorner(CropCorner cropCorner) {
        this.cropCorner = cropCorner;
        // Passing the current size as both old and new values forces the matrix to be recomputed
        // without a real size change.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }
}
