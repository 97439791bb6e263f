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
 * Primary action of a podcast series page: shows the series' episodes.
 */
public class PodcastSeriesDetailsAction extends BookPageAction {

    private final BookPageFragment fragment;

    public PodcastSeriesDetailsAction(FragmentActivity activity, @NonNull Document document, @NonNull BookPageFragment fragment, ActionCallback callback) {
        super(activity, document, false, callback);
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ConsumerFactory getPrimaryText() {
        return justFromStringRes(R.string.library_following_list_item_view_podcast_episodes);
    }

    @Override
    public void handleClick() {
        fragment.onSeriesButtonClicked();
        notifyCompleted();
    }
}
