/*
 * Typed access to the sleep-timer layout: nine radio buttons for the timer choices and two
 * spinners under a ConstraintLayout root. inflate builds armadillo_sleep_timer and passes its root
 * to bind, which looks up eleven ids in field order before building the binding. The root is bound
 * twice, as rootView and as sleepTimerContainer, so both fields point at the same object.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvirel.app.reader0.docs.R;

/**
 * Views of layout/armadillo_sleep_timer.xml that the code uses, with the root. bind fails with a NullPointerException
 * naming the first id the view tree lacks.
 */
public final class ArmadilloSleepTimerBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * Not looked up by id; bind fills it with the root itself.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout sleepTimerContainer;
    /**
     * The nine radio buttons (five fixed durations, custom, end of chapter, end of episode and
     * off) are each found by their own id, one after another.
     */
    public final android.widget.RadioButton sleepTimerFiveMinutes;
    public final android.widget.RadioButton sleepTimerFifteenMinutes;
    public final android.widget.RadioButton sleepTimerThirtyMinutes;
    public final android.widget.RadioButton sleepTimerFortyFiveMinutes;
    public final android.widget.RadioButton sleepTimerOneHour;
    public final android.widget.RadioButton sleepTimerCustom;
    public final android.widget.RadioButton sleepTimerEndOfChapter;
    public final android.widget.RadioButton sleepTimerEndOfEpisode;
    public final android.widget.RadioButton sleepTimerOff;
    /**
     * The two spinners are looked up last, so when a radio button id is also absent, the failure
     * names the radio button first.
     */
    public final android.widget.Spinner sleepTimerHours;
    public final android.widget.Spinner sleepTimerMinutes;

    /**
     * Stores the views as given and checks none of them, so only bind guarantees they are
     * non-null.
     */
    public ArmadilloSleepTimerBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.constraintlayout.widget.ConstraintLayout sleepTimerContainer, android.widget.RadioButton sleepTimerFiveMinutes, android.widget.RadioButton sleepTimerFifteenMinutes, android.widget.RadioButton sleepTimerThirtyMinutes, android.widget.RadioButton sleepTimerFortyFiveMinutes, android.widget.RadioButton sleepTimerOneHour, android.widget.RadioButton sleepTimerCustom, android.widget.RadioButton sleepTimerEndOfChapter, android.widget.RadioButton sleepTimerEndOfEpisode, android.widget.RadioButton sleepTimerOff, android.widget.Spinner sleepTimerHours, android.widget.Spinner sleepTimerMinutes) {
        this.rootView = rootView;
        this.sleepTimerContainer = sleepTimerContainer;
        this.sleepTimerFiveMinutes = sleepTimerFiveMinutes;
        this.sleepTimerFifteenMinutes = sleepTimerFifteenMinutes;
        this.sleepTimerThirtyMinutes = sleepTimerThirtyMinutes;
        this.sleepTimerFortyFiveMinutes = sleepTimerFortyFiveMinutes;
        this.sleepTimerOneHour = sleepTimerOneHour;
        this.sleepTimerCustom = sleepTimerCustom;
        this.sleepTimerEndOfChapter = sleepTimerEndOfChapter;
        this.sleepTimerEndOfEpisode = sleepTimerEndOfEpisode;
        this.sleepTimerOff = sleepTimerOff;
        this.sleepTimerHours = sleepTimerHours;
        this.sleepTimerMinutes = sleepTimerMinutes;
    }

    /**
     * Returns the ConstraintLayout root, the same object as sleepTimerContainer.
     */
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is left detached and has no layout params from a
     * parent.
     */
    public static ArmadilloSleepTimerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to inflate only so that the root's layout params fit it. Attaching happens
     * here through addView, and only when attachToParent is true and parent is non-null.
     */
    public static ArmadilloSleepTimerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.armadillo_sleep_timer, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each findViewById searches rootView and its descendants. The shared id variable holds the id
     * being checked so that the failure names that exact view.
     */
    public static ArmadilloSleepTimerBinding bind(View rootView) {
        int id;
        id = R.id.sleepTimerFiveMinutes;
        android.widget.RadioButton sleepTimerFiveMinutes = rootView.findViewById(id);
        if (sleepTimerFiveMinutes == null) {
            return missing(rootView, id);
        }
        id = R.id.sleepTimerFifteenMinutes;
        android.widget.RadioButton sleepTimerFifteenMinutes = rootView.findViewById(id);
        if (sleepTimerFifteenMinutes == null) {
            return missing(rootView, id);
        }
        id = R.id.sleepTimerThirtyMinutes;
        android.widget.RadioButton sleepTimerThirtyMinutes = rootView.findViewById(id);
        if (sleepTimerThirtyMinutes == null) {
            return missing(rootView, id);
        }
        id = R.id.sleepTimerFortyFiveMinutes;
        android.widget.RadioButton sleepTimerFortyFiveMinutes = rootView.findViewById(id);
        if (sleepTimerFortyFiveMinutes == null) {
            return missing(rootView, id);
        }
        id = R.id.sleepTimerOneHour;
        android.widget.RadioButton sleepTimerOneHour = rootView.findViewById(id);
        if (sleepTimerOneHour == null) {
            return missing(rootView, id);
        }
        id = R.id.sleepTimerCustom;
        android.widget.RadioButton sleepTimerCustom = rootView.findViewById(id);
        if (sleepTimerCustom == null) {
            return missing(rootView, id);
        }
        id = R.id.sleepTimerEndOfChapter;
        android.widget.RadioButton sleepTimerEndOfChapter = rootView.findViewById(id);
        if (sleepTimerEndOfChapter == null) {
            return missing(rootView, id);
        }
        id = R.id.sleepTimerEndOfEpisode;
        android.widget.RadioButton sleepTimerEndOfEpisode = rootView.findViewById(id);
        if (sleepTimerEndOfEpisode == null) {
            return missing(rootView, id);
        }
        id = R.id.sleepTimerOff;
        android.widget.RadioButton sleepTimerOff = rootView.findViewById(id);
        if (sleepTimerOff == null) {
            return missing(rootView, id);
        }
        id = R.id.sleepTimerHours;
        android.widget.Spinner sleepTimerHours = rootView.findViewById(id);
        if (sleepTimerHours == null) {
            return missing(rootView, id);
        }
        id = R.id.sleepTimerMinutes;
        android.widget.Spinner sleepTimerMinutes = rootView.findViewById(id);
        if (sleepTimerMinutes == null) {
            return missing(rootView, id);
        }
        // The cast throws ClassCastException when the root is not a ConstraintLayout, even after
        // all eleven lookups succeed.
        return new ArmadilloSleepTimerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (androidx.constraintlayout.widget.ConstraintLayout) rootView, sleepTimerFiveMinutes, sleepTimerFifteenMinutes, sleepTimerThirtyMinutes, sleepTimerFortyFiveMinutes, sleepTimerOneHour, sleepTimerCustom, sleepTimerEndOfChapter, sleepTimerEndOfEpisode, sleepTimerOff, sleepTimerHours, sleepTimerMinutes);
    }

    /**
     * Never returns normally. Its return type lets bind use it as a return expression, and
     * getResourceName turns the numeric id into its package:type/name text for the message.
     */
    private static ArmadilloSleepTimerBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
