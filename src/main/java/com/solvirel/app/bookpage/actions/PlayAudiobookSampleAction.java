package com.solvirel.app.bookpage.actions;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.reader0.docs.R;

import unnamed.ActionCallback;
import unnamed.BookPageAction;
import unnamed.ConsumerFactory;

/**
 * Plays the audiobook's sample in the player, from its start.
 */
public class PlayAudiobookSampleAction extends BookPageAction {

    private final BookPageFragment fragment;

    public PlayAudiobookSampleAction(FragmentActivity activity, @NonNull Document document, @NonNull BookPageFragment fragment, ActionCallback callback) {
        super(activity, document, false, callback);
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ConsumerFactory getPrimaryText() {
        return justFromStringRes(R.string.play_sample);
    }

    @Override
    public void handleClick() {
        fragment.openReader(-1, document);
        notifyCompleted();
    }
}
