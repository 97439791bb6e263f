/*
 * Toggle button whose background swaps between a checked and an unchecked drawable whenever
 * setChecked runs. It starts with the unthemed brightness toggle drawables and switches to
 * theme-supplied ones when bindPresenter receives a ThemeData. Construction installs a
 * CheckedChangeDispatcher as the platform checked-change listener. Setting any other listener
 * through setOnCheckedChangeListener is reported through LogHelper.fatal. The theme also picks the
 * text colour for the current checked state via updateTextColor.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatToggleButton;

import com.solvirel.app.reader0.docs.R;

import java.util.ArrayList;

import unnamed.CheckedChangeDispatcher;
import unnamed.LogHelper;
import unnamed.StyleApplier;
import unnamed.ThemeBackgrounds;
import unnamed.ThemeData;
import unnamed.fu4;
import unnamed.pjh;

public class StyledToggleButton extends AppCompatToggleButton {

    public static final int DEFAULT_VALUE = 0;

    public final ArrayList<OnCheckedChangeListener> listeners = new ArrayList<>();

    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;
    /**
     * bindPresenter and updateTextColor cast this to ThemeData, so it must be one.
     */
    public pjh presenter;
    public CheckedChangeDispatcher checkedChangeListener;

    public StyledToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public StyledToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(attrs);
    }

    public final void bindPresenter(pjh presenter) {
        this.presenter = presenter;
        // Text colour follows the checked state at the moment of binding.
        updateTextColor();
        ThemeBackgrounds backgrounds = ((ThemeData) presenter).backgrounds;
        setCheckedDrawable(backgrounds.checked.resolve());
        setUnCheckedDrawable(backgrounds.unchecked.resolve());
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so state_checkable can be merged into the array super filled.
        // Background selectors can then match the checkable state.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        View.mergeDrawableStates(drawableState, new int[]{android.R.attr.state_checkable});
        return drawableState;
    }

    public void setCheckedDrawable(Drawable drawable) {
        checkedDrawable = drawable;
        // Both drawable setters re-apply the background at once for the current checked state.
        setBackground(isChecked() ? this.checkedDrawable : uncheckedDrawable);
    }

    public void setUnCheckedDrawable(Drawable drawable) {
        uncheckedDrawable = drawable;
        setBackground(isChecked() ? checkedDrawable : uncheckedDrawable);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);

        // isChecked() is read after super has stored the new value, so the background matches it.
        setBackground(isChecked() ? checkedDrawable : uncheckedDrawable);
    }

    public final void initFromAttributes(final AttributeSet attrs) {
        StyleApplier.apply(this, attrs, 0);

        // The dispatcher is installed directly on the superclass. It is also kept in
        // checkedChangeListener, the one non-null listener the override below accepts without a
        // fatal log.
        super.setOnCheckedChangeListener(checkedChangeListener = new CheckedChangeDispatcher(3, this));

        // Unthemed defaults, replaced by the theme's drawables in bindPresenter.
        setCheckedDrawable(fu4.getDrawable(getContext(), R.drawable.reader_unthemed_brightness_toggle_checked));
        setUnCheckedDrawable(fu4.getDrawable(getContext(), R.drawable.reader_unthemed_brightness_toggle_unchecked));

    }

    public final void updateTextColor(){
        // A null presenter or ThemeData.DEFAULT leaves the current text colour untouched.
        if (presenter != null && presenter != ThemeData.DEFAULT) {
            ThemeData theme = (ThemeData) presenter;
            this.setTextColor((isChecked() ? theme.checkedTextColor : theme.uncheckedTextColor).resolve());
        }
    }

    public void setButtonText(final CharSequence text) {
        setTextOn(text);
        // Using the same text for both states keeps the label fixed when the button toggles.
        setTextOff(text);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);

        // Null and the dispatcher itself pass silently. Any other listener has already been set by
        // the super call above and is then logged as fatal.
        if (listener != null && !listener.equals(checkedChangeListener)) {
            LogHelper.fatal("Please use addOnCheckChangeListener()");
        }
    }
}
