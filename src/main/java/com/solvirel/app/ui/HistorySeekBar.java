/*
 * Custom seek bar that draws a progress track, a pressed and an unpressed thumb, and up to three
 * history markers at earlier positions. Each touch goes first to a gesture detector, which can set
 * dragging and touchState. handleTouchPosition then clamps the x position, may snap it onto a
 * nearby marker, reports progress to the HistorySeekBarChangeListener and moves the thumbs. Pixels
 * from 0 to seekBarWidth map linearly to progress from 0 to maxContentProgress, and setProgress
 * maps the other way. Markers are rebuilt from the history list whenever the history, the maximum
 * or the view size changes.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.solvirel.app.reader0.docs.R;

import component.SolvirelImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AnchorState;
import unnamed.AppInjector;
import unnamed.ThemeLookup;
import unnamed.FocusLayoutListener;
import unnamed.HistorySeekBarChangeListener;
import unnamed.LogHelper;
import unnamed.MatchTypeUtils;
import unnamed.PositionMatcher;
import unnamed.SeekBarPositionListener;
import unnamed.SeekBarRescaleTask;
import unnamed.ThemeData;
import unnamed.ThemeName;
import unnamed.ThemeProvider;
import unnamed.ThumbPlacementListener;
import unnamed.TouchHelper;

public class HistorySeekBar extends FrameLayout implements GestureDetector.OnGestureListener {
    public static final int initialState = 0;
    /**
     * touchState becomes 2 on a single tap, 3 on a release after a drag, and 1 when a tap lands on
     * a marker; seekBarWidth is the track length in pixels that positions are measured against,
     * and oldSeekBarWidth is the previous length, saved by onSizeChanged.
     */
    public int maxContentProgress, touchState, thumbCenterOffset, seekBarWidth, oldSeekBarWidth, progress;
    public double previewScale, currentPosition;
    public boolean previewActive, dragging;
    public View backgroundView, progressView, thumbPressedView, thumbUnpressedView;
    /**
     * Live AnchorState markers, each holding its view and its x position in pixels in weight.
     */
    public ArrayList historyThumbs;
    public HistorySeekBarChangeListener historyChangeListener;
    /**
     * Raw history values as Doubles, on the same scale as maxContentProgress.
     */
    public List history = new ArrayList<>();
    public ThemeData theme;
    public TouchHelper touchHelper;

    public ThemeProvider themeSource;

    public HistorySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()) {
            themeSource = AppInjector.getComponent().getThemeProviderProvider().get();
        }
        inflateViews();
    }

    public HistorySeekBar(Context context) {
        super(context);
        if(!isInEditMode()) {
            themeSource = AppInjector.getComponent().getThemeProviderProvider().get();
        }
        inflateViews();
    }

    public HistorySeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(!isInEditMode()) {
            themeSource = AppInjector.getComponent().getThemeProviderProvider().get();
        }
        inflateViews();
    }

    /**
     * Left edge that centers the view on seekX, clamped at 0; e.g. a 40 px view at seekX 100 gives
     * 80, and at seekX 10 gives 0. A NaN input also gives 0 instead of reaching setX.
     */
    public static double computeThumbX(View thumbView, double seekX) {
        double thumbX = seekX - (double) thumbView.getWidth() / 2.0;
        if(Double.isNaN(thumbX)) {
            return 0.0;
        }
        return Math.max(0.0, thumbX);
    }

    /**
     * Falls back to a freshly built default theme until applyTheme runs; the fallback is not
     * stored.
     */
    private ThemeData getTheme() {
        if(theme != null) {
            return theme;
        }
        return new ThemeLookup(new ThemeName("Default"), themeSource.defaults).build();
    }

    public final void applyTheme(ThemeData theme) {
        this.theme = theme;

        // One accent color tints the progress, both thumbs and every existing marker; markers
        // created later get their tint in rebuildHistoryThumbs.
        final int primaryColor = theme.accent.resolve();
        progressView.getBackground().setTint(primaryColor);
        thumbPressedView.getBackground().setTint(primaryColor);
        thumbUnpressedView.getBackground().setTint(primaryColor);
        backgroundView.getBackground().setTint(theme.secondaryBackground.resolve());

        for (AnchorState anchorState : (ArrayList<AnchorState>) historyThumbs) {
            ((SolvirelImageView) anchorState.view).setTintColorValue(primaryColor);
        }
    }

    /**
     * Rounded linear map from pixels to progress; e.g. x 150 on a 300 px bar with a maximum of
     * 1000 gives 500.
     */
    public final int positionToProgress(double touchPos) {
        return (int) Math.round((touchPos / getSeekBarWidth()) * getMaxContentProgress());
    }

    /**
     * state 1 is a release, 2 a move, and 4 and 5 are setProgress calls without and with fromUser;
     * only states 1 and 2 notify the listener.
     */
    public final void handleTouchPosition(double seekBarPosX, int state) {
        // Position
        double posX = seekBarPosX;
        boolean posXOutOfBounds = false;

        // A position at or past either end is pinned to that end and is never snapped.
        if(posX <= 0) {
            posX = 0.0;
            posXOutOfBounds = true;
        } else if(posX >= getSeekBarWidth()) {
            posX = getSeekBarWidth();
            posXOutOfBounds = true;
        }

        // Don't allow an off-screen position
        if(posXOutOfBounds) {
            // (do nothing)

            // Detect preview Changes
            // (Don't snap to a history marker)
        } else if(state == 4 || state == 5) {

            // (do nothing)

            // Preview Mode: Allow all positions, don't snap to history markers
        } else if(previewActive) {
            // (do nothing)

            // Normal Mode: Always process history and snap to history markers
        } else {
            // Snapping
            double newPosX = -1.0;

            boolean skipSnap = !(state == 2 || state == 1);

            // Doesn't match move or release-- just move. Don't do history snaps.
            if(!skipSnap) {
                // The first marker that PositionMatcher.isWithin accepts, with thumbCenterOffset
                // as the tolerance, wins, and the loop stops there.
                for (int i = 0; i < historyThumbs.size(); i++) {
                    newPosX = ((AnchorState) historyThumbs.get(i)).weight;

                    if(PositionMatcher.isWithin(posX, newPosX, thumbCenterOffset)) {
                        // If this was a click that hit a mark, make it a "match"
                        if(MatchTypeUtils.matchesType(2, touchState)) {
                            touchState = 1;
                        }
                        // Remove the history thumb unless dragging
                        if (!dragging) {
                            // The marker that was landed on is taken off the bar; the loop breaks
                            // straight after, so the index shift caused by remove does not matter.
                            AnchorState historyEntry = ((AnchorState) historyThumbs.remove(i));
                            ViewGroup vg = (ViewGroup) historyEntry.view.getParent();
                            vg.removeView(historyEntry.view);
                        }
                        // Snap to the history weight
                        break;
                    }
                    // No Found Match-- revert X value.
                    newPosX = -1;
                }
            }

            // A value of -1 means no marker matched, so the clamped touch position is kept.
            if (newPosX >= 0) {
                posX = newPosX;
            }

        }

        final int newProgress = positionToProgress(posX);

        if(newProgress >= 0) {
            // Touch / Drag event
            if(state == 2) {
                if(historyChangeListener != null) {
                    // The fraction is recomputed from the rounded progress, so it moves in steps
                    // of 1/max.
                    historyChangeListener.onSeekBarChanging(this, (double) newProgress / getMaxContentProgress(), newProgress, true);
                }
            // Release event
            } else if(state == 1) {
                if(historyChangeListener != null) {
                    historyChangeListener.onChangeFinished(this, (double) newProgress / getMaxContentProgress(), dragging);
                }
            }

        } else {
            LogHelper.fatal("HistorySeekBar", "The Negative ContentProgress value from TouchPostion("+posX+") = "+newProgress);
        }

        // Runs for every state, including out-of-bounds positions, so setProgress moves the thumbs
        // even though it never notifies the listener.
        updateThumbPosition(posX);

        // Cleared only after the listener call, so onChangeFinished still receives dragging=true
        // for the release that ends a drag.
        if(state == 1 && dragging) {
            dragging = false;
        }
    }

    public final void inflateViews() {
        final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.history_seekbar, this, true);

        backgroundView = findViewById(R.id.seekBarBackground);
        progressView = findViewById(R.id.readerSeekBarProgress);
        thumbPressedView = findViewById(R.id.readerSeekBarThumbPressed);
        thumbUnpressedView = findViewById(R.id.readerSeekBarThumbUnpressed);
        thumbUnpressedView.setX(0);
        thumbPressedView.setX(0);
        historyThumbs = new ArrayList();

        int pressedThumbSize = getResources().getDimensionPixelSize(R.dimen.history_seek_bar_pressed_thumb_size);
        int historyThumbSize = getResources().getDimensionPixelSize(R.dimen.history_seek_bar_history_thumb_size);
        // Snap tolerance: the distance between the centers of a pressed thumb and a marker that
        // just touch; e.g. 40 px and 12 px thumbs give 20 + 6 = 26.
        thumbCenterOffset = (int) Math.round((pressedThumbSize / 2.0) + historyThumbSize / 2.0);

        touchHelper = new TouchHelper(getContext(), this);
    }

    public final void rebuildHistoryThumbs() {
        // Every current marker is detached first, so the list is rebuilt from history alone.
        for (int i = 0; i < historyThumbs.size(); i++) {
            AnchorState historyEntry = (AnchorState) historyThumbs.get(i);
            ViewGroup vg = (ViewGroup) historyEntry.view.getParent();
            vg.removeView(historyEntry.view);
        }
        historyThumbs.clear();

        // Don't draw history if the content weight is unknown
        if (maxContentProgress <= 0) {
            return;
        }

        for (int i = 0; i < history.size(); i++) {
            int snappedProgress;
            // A history value becomes a fraction and then a pixel x; e.g. 250 of a maximum of 1000
            // on a 400 px bar gives x 100. The floatValue round trip drops any precision beyond
            // float.
            Double newProgress = (double) ((Double) history.get(i)).floatValue() / (double) getMaxContentProgress();
            double newPos = (double) getSeekBarWidth() * newProgress;

            // Make sure there are no existing thumbs on the slider at this progress.
            // We use the snapped progress.
            snappedProgress = positionToProgress(newPos);
            Iterator thumbIterator = historyThumbs.iterator();
            boolean skipThisItem = false;

            while(thumbIterator.hasNext()) {
                AnchorState histEntry = (AnchorState) thumbIterator.next();
                // Look for a thumb already at this progress
                if (positionToProgress(histEntry.weight) == snappedProgress) {
                    skipThisItem = true;
                    break;
                }
            }

            if (skipThisItem) {
                continue;
            }

            AnchorState newHistoryEntry;
            View newHistoryView;

            // Once three markers exist, the oldest one (index 0) is moved and reused instead of
            // inflating a new one, so the bar never holds more than three.
            if (historyThumbs.size() >= 3) {
                newHistoryEntry = (AnchorState) historyThumbs.remove(0);
                newHistoryView = newHistoryEntry.view;
                newHistoryView.setX((float) computeThumbX(newHistoryView, newPos));
            } else {
                final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with attachToRoot false and then added explicitly; its x is left to the
                // SeekBarPositionListener registered below, which is given newPos.
                SolvirelImageView solvirelImageView = (SolvirelImageView) layoutInflater.inflate(R.layout.history_thumb, this, false);
                newHistoryView = solvirelImageView;
                solvirelImageView.setTintColorValue(getTheme().accent.resolve());
                addView(newHistoryView);
                ViewTreeObserver vto = newHistoryView.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new SeekBarPositionListener(this, solvirelImageView, newPos));
            }

            // weight stores the pixel x, not the progress value.
            AnchorState newHistoryWeight = new AnchorState();
            newHistoryWeight.view = newHistoryView;
            newHistoryWeight.weight = newPos;
            historyThumbs.add(newHistoryWeight);
        }
    }

    public final void updateThumbSizes() {
        // Switches both thumbs to the preview dimensions; no code in this class switches them back
        // to the normal sizes.
        final int pressedDimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.preview_history_seek_bar_pressed_thumb_size);
        final ViewGroup.LayoutParams pressedThumbParams = thumbPressedView.getLayoutParams();
        pressedThumbParams.width = pressedDimensionPixelSize;
        pressedThumbParams.height = pressedDimensionPixelSize;
        thumbPressedView.setLayoutParams(pressedThumbParams);

        final int unpressedDimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.preview_history_seek_bar_unpressed_thumb_size);
        final ViewGroup.LayoutParams unpressedThumbParams = thumbUnpressedView.getLayoutParams();
        unpressedThumbParams.width = unpressedDimensionPixelSize;
        unpressedThumbParams.height = unpressedDimensionPixelSize;
        thumbUnpressedView.setLayoutParams(unpressedThumbParams);
    }

    public int getMaxContentProgress() {
        return maxContentProgress;
    }

    public int getOldSeekBarWidth() {
        return oldSeekBarWidth;
    }

    public double getPreviewScale() {
        return previewScale;
    }

    public int getSeekBarWidth() {
        return seekBarWidth;
    }

    /**
     * Keeps each marker at the same fraction of the bar, using oldSeekBarWidth as saved by
     * onSizeChanged; e.g. x 100 on an old 400 px bar becomes 150 on a 600 px bar.
     */
    public final void rescaleHistoryThumbs() {
        double widthRatio;
        double oldWidth;
        for (int i = 0; i < historyThumbs.size(); i++) {
            AnchorState historyEntry = (AnchorState) historyThumbs.get(i);
            oldWidth = historyEntry.weight;
            widthRatio = oldWidth / getOldSeekBarWidth();
            historyEntry.weight = getSeekBarWidth() * widthRatio;
            historyEntry.view.setX((float) computeThumbX(historyEntry.view, historyEntry.weight));
        }
    }

    public final void updateThumbPosition(double posX) {
        // currentPosition keeps the post-snap, clamped x, not the raw touch position.
        currentPosition = posX;
        double newX;
        newX = computeThumbX(thumbPressedView, posX);
        thumbPressedView.setX((float) newX);
        newX = computeThumbX(thumbUnpressedView, posX);
        thumbUnpressedView.setX((float) newX);
        ViewGroup.LayoutParams params = progressView.getLayoutParams();
        // The progress fill is sized to the unpressed thumb's left edge, so it ends where that
        // thumb begins.
        params.width = (int) newX;
        progressView.setLayoutParams(params);
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Returning true lets the GestureDetector keep tracking the gesture, so it can go on to
        // report scrolls and taps.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Takes every down, and every move while a drag is under way, away from the children, so
        // this view's own onTouchEvent handles them.
        return action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && dragging);
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Subtract the padding and half the pressed thumb from the seek bar width
        final int widthPadding = getResources().getDimensionPixelOffset(R.dimen.history_seek_bar_main_thumbs_offset);
        final int thumbWidth = getResources().getDimensionPixelSize(R.dimen.history_seek_bar_pressed_thumb_size)/2;
        int newWidth  = View.MeasureSpec.getSize(widthMeasureSpec) - thumbWidth - widthPadding;

        // Only the first child is remeasured, at the narrower exact width; this view's own
        // measured size stays as the superclass set it.
        View slider = getChildAt(0);
        if(slider != null) {
            final int childWidthSpec = View.MeasureSpec.makeMeasureSpec(newWidth, View.MeasureSpec.EXACTLY);
            slider.measure(childWidthSpec, heightMeasureSpec);
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Any scroll the detector reports counts as a drag, and the flag stays set until a release
        // in handleTouchPosition clears it.
        dragging = true;
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        // handleTouchPosition checks this value through MatchTypeUtils when a position hits a
        // marker, and turns a match into 1.
        touchState = 2;
        return true;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Saved before anything else, so getOldSeekBarWidth returns the width from before this
        // change.
        oldSeekBarWidth = seekBarWidth;
        int thumbWidth = getResources().getDimensionPixelSize(R.dimen.history_seek_bar_pressed_thumb_size)/2;
        View slider = getChildAt(0);
        ViewTreeObserver vto = slider.getViewTreeObserver();
        // Thumb placement waits for the slider's next layout pass, while the markers are rebuilt
        // at once with the current seekBarWidth.
        vto.addOnGlobalLayoutListener(new ThumbPlacementListener(this, slider, w, thumbWidth));
        rebuildHistoryThumbs();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar still consumes touches, so they do not fall through to views behind
            // it.
            return true;
        }

        // Fed before the switch, so any gesture callbacks run before the position is handled.
        touchHelper.gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        double x = event.getX();

        switch(action) {
            case MotionEvent.ACTION_DOWN:
                thumbPressedView.setSelected(true);
                thumbPressedView.setVisibility(VISIBLE);
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cancel is treated like a release and reports the last position.
                thumbPressedView.setVisibility(INVISIBLE);
                // A release after dragging
                if(dragging) {
                    touchState = 3;
                }
                handleTouchPosition(x, 1);
                return true;

            case MotionEvent.ACTION_MOVE:
                handleTouchPosition(x, 2);
                return true;

            default:
                return super.onTouchEvent(event);
        }
    }

    public void setHistory(List<Double> history) {
        this.history = history;
        rebuildHistoryThumbs();
    }

    public void setHistorySeekBarOnChangeListener(HistorySeekBarChangeListener listener) {
        this.historyChangeListener = listener;
    }

    public void setMaxContentProgress(int maxContentProgress) {
        // Allow valid max ContentProgresss only.
        int newMaxContentProgress;
        // A zero or negative maximum falls back to 1000, so the progress divisions get a positive
        // divisor.
        if(maxContentProgress <= 0) {
            newMaxContentProgress = 1000;
        } else {
            newMaxContentProgress = maxContentProgress;
        }
        this.maxContentProgress = newMaxContentProgress;
        rebuildHistoryThumbs();
    }

    /**
     * Used to show the seekbar's slider in different scales, eg for previews.
     * Any scale other than 1.0 turns on preview mode.
     */
    public void setPreviewScale(double newScale) {
        // Always allow an explicit recompute, even if newScale = 1.0
        previewScale = newScale;
        // Exactly 1.0 turns preview mode off, and handleTouchPosition then snaps to markers again.
        previewActive = newScale != 1.0;
        Runnable runRescale = new SeekBarRescaleTask(this);

        // initial setup
        if(getWidth() == 0) {
            // ensure we only Scale when the slider has been measured and laid out..
            View slider = getChildAt(0);
            ViewTreeObserver vto = slider.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new FocusLayoutListener(slider, runRescale));
        } else {
            // Perform the rescaling immediately.
            runRescale.run();
        }
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    public void setProgress(int progress, boolean fromUser) {
        this.progress = progress;
        // Convert back from p (0.0 - 1.0) to position on bar
        double position = (double) (float) progress / getMaxContentProgress() * getSeekBarWidth();
        // e.g. progress 500 of a maximum of 1000 on a 400 px bar gives x 200; states 4 and 5 skip
        // snapping and listener calls, so only the thumbs move.
        handleTouchPosition(position, fromUser ? 5 : 4);
    }
}
