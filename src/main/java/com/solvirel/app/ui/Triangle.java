/*
 * Draws a filled isosceles triangle spanning the view's bounds, pointing up or left, with an
 * optional outline. The constructor reads the colours, stroke width, cross-stroke flag and
 * orientation from styled attributes. onDraw builds the shape with buildPath. When the stroke
 * width is non-zero, it strokes either the whole outline or only the two slanted sides.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ThumbnailStyleable;

public class Triangle extends View {

    public final int fillColor;
    public final int strokeColor;
    public final float strokeWidth;
    public final boolean crossStroke;
    public final int orientation;

    public Triangle(Context context) {
        this(context,null);
    }

    public Triangle(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public Triangle(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);

        final TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs,
                ThumbnailStyleable.Triangle, defStyle, 0);

        try {
            fillColor = typedArray.getColor(0,0xFF000000);
            strokeColor = typedArray.getColor(2,0xFFFFFFFF);
            // The width is taken in whole pixels, and the default 0 turns the outline off in
            // onDraw.
            strokeWidth = typedArray.getDimensionPixelOffset(3, 0);
            crossStroke = typedArray.getBoolean(4,false);
            // The default 1 points the triangle up; any other value points it left.
            orientation = typedArray.getInt(1,1);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer halving drops an odd pixel: a 101 x 60 view gives centerX 50, so the shapes span
        // x from 0 to 100.
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        Path path = buildPath(centerX, centerY);


        path.close();

        // Paint's default style is FILL, so this draws the solid shape.
        Paint paint = new Paint();
        paint.setColor(fillColor);
        paint.setAntiAlias(true);
        canvas.drawPath(path,paint);

        if(strokeWidth != 0) {
            Path strokePath;
            // Cross stroke outlines only the two slanted sides. For an upward triangle on a 100 x
            // 60 view, these run from (0,60) to (50,0) and from (50,0) to (100,60), leaving the
            // base unstroked.
            if(crossStroke) {
                strokePath = new Path();
                if(orientation == 1) {//Pointing up
                    strokePath.moveTo(0, centerY * 2);
                    strokePath.lineTo(centerX, 0);

                    strokePath.moveTo(centerX, 0);
                    strokePath.lineTo(centerX * 2, centerY * 2);
                } else {//Pointing left
                    strokePath.moveTo(centerX * 2, 0);
                    strokePath.lineTo(0, centerY);

                    strokePath.moveTo(0, centerY);
                    strokePath.lineTo(centerX * 2, centerY * 2);
                }
            } else {
                strokePath = buildPath(centerX, centerY);
            }
            // close() ends only the last contour. For the cross stroke, that closing line runs
            // back along the side just drawn, so no base is added. For the full outline, it joins
            // the corner where the path started.
            strokePath.close();
            Paint strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.STROKE);
            // The stroke is centred on each edge, so along the bounds half its width falls outside
            // the view.
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor);

            canvas.drawPath(strokePath,strokePaint);
        }
    }

    /**
     * Returns an unclosed contour through the three corners and back to the first one. For
     * orientation 1 on a 100 x 60 view, the corners are (0,60), (50,0) and (100,60).
     */
    public final Path buildPath(int centerX, int centerY) {
        Path path = new Path();
        if(orientation == 1) { //Pointing up
            path.moveTo(0, centerY * 2);
            path.lineTo(centerX, 0);
            path.lineTo(centerX * 2, centerY * 2);
            path.lineTo(0, centerY * 2);
        } else { //Pointing left
            path.moveTo(centerX * 2, 0);
            path.lineTo(0, centerY);
            path.lineTo(centerX * 2, centerY * 2);
            path.lineTo(centerX * 2, 0);
        }
        return path;
    }
}
