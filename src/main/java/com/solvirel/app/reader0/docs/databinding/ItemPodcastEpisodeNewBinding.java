/*
 * Exposes the views of a podcast episode list item as typed fields, found once in the constructor
 * from the inflated root. Callers reach an instance through inflate, which inflates the layout via
 * DataBindingUtil, or through bind for a root already inflated. The fields mix text views, icons,
 * a progress bar, two footnote containers and a ConstraintLayout barrier. They are then read or
 * updated by code outside the binding.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solvirel.app.reader0.docs.R;

/**
 * Binding over layout/item_podcast_episode_new.xml: the views with an id, looked up once from the root.
 */
public class ItemPodcastEpisodeNewBinding extends ViewDataBinding {
    public final component.TextView dateTitleDivider;
    public final component.TextView episodeDate;
    public final component.TextView episodeDescription;
    public final component.TextView episodeFootnote;
    public final component.SolvirelImageView episodePlayButton;
    public final component.TextView episodeTitle;
    public final android.widget.LinearLayout inProgressFootnote;
    public final component.SolvirelImageView podcastFinishedIcon;
    public final component.SolvirelImageView podcastSaveIcon;
    public final component.TextView podcastTitle;
    public final android.widget.ProgressBar progress;
    public final android.widget.LinearLayout standardFootnote;
    /**
     * Typed as plain View, so no cast is made and any view class under this id is accepted.
     */
    public final android.view.View thumbnail;
    /**
     * A Barrier only positions other views inside the ConstraintLayout; it draws nothing itself.
     */
    public final androidx.constraintlayout.widget.Barrier thumbnailTitleBarrier;
    public final component.TextView timeRemaining;

    /**
     * Every lookup searches the whole tree below root; an id absent from the layout leaves its
     * field null without error, while a view of the wrong class throws ClassCastException at its
     * cast.
     */
    public ItemPodcastEpisodeNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.dateTitleDivider = (component.TextView) root.findViewById(R.id.dateTitleDivider);
        this.episodeDate = (component.TextView) root.findViewById(R.id.episodeDate);
        this.episodeDescription = (component.TextView) root.findViewById(R.id.episodeDescription);
        this.episodeFootnote = (component.TextView) root.findViewById(R.id.episodeFootnote);
        this.episodePlayButton = (component.SolvirelImageView) root.findViewById(R.id.episodePlayButton);
        this.episodeTitle = (component.TextView) root.findViewById(R.id.episodeTitle);
        this.inProgressFootnote = (android.widget.LinearLayout) root.findViewById(R.id.inProgressFootnote);
        this.podcastFinishedIcon = (component.SolvirelImageView) root.findViewById(R.id.podcastFinishedIcon);
        this.podcastSaveIcon = (component.SolvirelImageView) root.findViewById(R.id.podcastSaveIcon);
        this.podcastTitle = (component.TextView) root.findViewById(R.id.podcastTitle);
        this.progress = (android.widget.ProgressBar) root.findViewById(R.id.progress);
        // The field name is camelCase while the resource id is standard_footnote, so renaming the
        // id in the layout means changing this lookup too.
        this.standardFootnote = (android.widget.LinearLayout) root.findViewById(R.id.standard_footnote);
        this.thumbnail = root.findViewById(R.id.thumbnail);
        this.thumbnailTitleBarrier = (androidx.constraintlayout.widget.Barrier) root.findViewById(R.id.thumbnailTitleBarrier);
        this.timeRemaining = (component.TextView) root.findViewById(R.id.timeRemaining);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        // Unlike the LinearLayout-rooted bindings, this one requires a ConstraintLayout root for
        // the cast to succeed.
        return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
    }

    public static ItemPodcastEpisodeNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static ItemPodcastEpisodeNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil returns the binding its mapper registers for this layout id, and the
        // assignment relies on that being this class or a subclass.
        return DataBindingUtil.inflate(inflater, R.layout.item_podcast_episode_new, parent, attachToParent);
    }

    public static ItemPodcastEpisodeNewBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
