/*
 * Full-screen image viewer that opens from, and closes back into, a rectangle supplied by the
 * caller. onCreate disables the window transition, reads the screen size and the "left", "top",
 * "right" and "bottom" extras into startBounds, fades the background in and starts a
 * ZoomImageLoadTask for the "url" extra. animateClose fades the background out and animates
 * zoomView back to startBounds and minScale, keeping the animation in transitionSet so a later
 * call can cancel it. onConfigurationChanged recomputes the screen size and chooses the close
 * target again. onDestroy cancels the pending image task.
 */
package com.solvirel.app.viewer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvirel.app.reader0.docs.R;

import unnamed.Analytics;
import unnamed.AnalyticsParamMaps;
import unnamed.BackPressCallback;
import unnamed.Delays;
import unnamed.ImageTask;
import unnamed.ZoomImageLoadTask;
import unnamed.ZoomAnimationListener;

/**
 * Implements BackPressCallback.AnimatedClose so the back-press callback registered in onCreate can
 * start the closing animation.
 */
public class ZoomableImageViewer extends AppCompatActivity implements BackPressCallback.AnimatedClose {

    /**
     * Cancelled in onDestroy when set.
     */
    public ImageTask task;

    public RectF imageBounds;
    public final Rect startBounds = new Rect();
    public final Rect endBounds = new Rect();

    /**
     * Target scale for zoomView at the end of animateClose; starts at 0 and is changed on
     * configuration changes.
     */
    public float minScale = 0f;
    public AnimatorSet transitionSet;
    public float scale;

    /**
     * Orientation captured in onCreate; onConfigurationChanged compares against it without
     * updating it, so every change is judged against the starting orientation.
     */
    public int orientation;

    public ImageView photoView;
    public ImageView zoomView;

    /**
     * Copied into startBounds when a configuration change leaves the original orientation in
     * place.
     */
    public final Rect fullBounds = new Rect();
    public int screenHeight;
    public int screenWidth;

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final void finish() {
        super.finish();
        // Zero resources turn off the exit transition, so the closing animation is the only
        // visible effect.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);

        setContentView(R.layout.reader_imageviewer);

        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);

        screenHeight = metrics.heightPixels;
        // The height comes from the display metrics while the width comes from
        // Delays.getScreenWidth.
        screenWidth = Delays.getScreenWidth(this);

        final String url = getIntent().getStringExtra("url");

        // Each missing edge defaults to the screen center, so with no extras on a 1080x1920 screen
        // startBounds is the zero-size rectangle (540, 960, 540, 960).
        startBounds.left = getIntent().getIntExtra("left", screenWidth / 2);
        startBounds.top = getIntent().getIntExtra("top", screenHeight / 2);
        startBounds.right = getIntent().getIntExtra("right", screenWidth / 2);
        startBounds.bottom = getIntent().getIntExtra("bottom", screenHeight / 2);
        orientation = getResources().getConfiguration().orientation;
        photoView = (ImageView) findViewById(R.id.photoView);
        // The photo view is kept invisible when the screen opens.
        photoView.setVisibility(View.INVISIBLE);
        zoomView = (ImageView) findViewById(R.id.imageZoom);

        final Animation backgroundAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in_quickly);
        backgroundAnim.setDuration(300);
        backgroundAnim.setInterpolator(new LinearInterpolator());
        final View background = findViewById(R.id.viewBackground);
        background.startAnimation(backgroundAnim);

        // The loader receives this activity and the "url" extra, which may be null when the extra
        // is absent.
        new ZoomImageLoadTask(this, url).execute();

        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(16, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (task != null) {
            task.cancel();
        }
    }

    public final void animateClose(final float passedScale, final int x, final int y) {
        Analytics.logSimpleEvent("IMAGE_ZOOM_OPENED");
        // A positive x + y is taken as a pinch close, anything else as a tap; the same test picks
        // the animation branch below.
        Analytics.logEvent("IMAGE_ZOOM_CLOSED", AnalyticsParamMaps.of("method", x + y > 0 ? "pinch" : "tap"), false);

        if (transitionSet != null) {
            // Stops any running transition so two animations do not drive zoomView at once.
            transitionSet.cancel();
        }

        final Animation backgroundAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out_quickly);
        backgroundAnim.setDuration(300);
        final View background = findViewById(R.id.viewBackground);
        background.startAnimation(backgroundAnim);

        // The photo view is hidden and zoomView shown, so only zoomView is animated back.
        photoView.setVisibility(View.GONE);
        zoomView.setVisibility(View.VISIBLE);

        // Animate the four positioning/sizing properties in parallel,
        // back to their original values.
        final AnimatorSet set = new AnimatorSet();

        // A pinch close starts from the passed position and scale; a tap close animates from
        // zoomView's current values.
        if (x + y > 0) {
            set.play(ObjectAnimator.ofFloat(zoomView, "x", x, startBounds.left))
                    .with(ObjectAnimator.ofFloat(zoomView, "y", y, startBounds.top))
                    .with(ObjectAnimator.ofFloat(zoomView, "scaleX", passedScale, minScale))
                    .with(ObjectAnimator.ofFloat(zoomView, "scaleY", passedScale, minScale));
        } else {
            set.play(ObjectAnimator.ofFloat(zoomView, "x", startBounds.left))
                    .with(ObjectAnimator.ofFloat(zoomView, "y", startBounds.top))
                    .with(ObjectAnimator.ofFloat(zoomView, "scaleX", minScale))
                    .with(ObjectAnimator.ofFloat(zoomView, "scaleY", minScale));
        }

        set.setDuration(300);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new ZoomAnimationListener(this, 1));
        set.start();

        // Stored so a later animateClose can cancel this set.
        transitionSet = set;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final DisplayMetrics metrics = new DisplayMetrics();
        final Display display = ((WindowManager) getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = Delays.getScreenWidth(this);
        // Cleared because the old bounds no longer match the new screen size.
        imageBounds = null;
        if (orientation == newConfig.orientation) {
            // In the original orientation the view closes back into fullBounds at the stored
            // scale.
            minScale = scale;
            startBounds.set(fullBounds);
        } else {
            minScale = 0.01f;
            // After a rotation the original rectangle no longer applies, so the view shrinks to a
            // 1 percent scale at the screen center, for example (960, 540, 960, 540) on a
            // 1920x1080 landscape screen.
            startBounds.set(screenWidth / 2, screenHeight / 2, screenWidth / 2, screenHeight / 2);
        }
    }
}
