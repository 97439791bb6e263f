/*
 * Shows a book page's description panel: the HTML full description, a publisher credit line with
 * the release date, and a grid of contributor profiles. onCreate resolves the BookPageViewModel
 * from this fragment's own ViewModelStore and reads the analytics UUID from the arguments.
 * onCreateView then inflates the layout, caches its views in fields and fills them only when the
 * inherited document is non-null. The publisher credit and contributor grid are built only when
 * isUgc, isPodcastEpisode and isPodcastSeries are all false; otherwise the publisher container is
 * hidden.
 */
package com.solvirel.app.bookpage;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirel.api.models.legacy.ContributionLegacy;
import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.ContributorProfile;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import unnamed.BookPageViewModel;
import unnamed.ClickListener;
import androidx.lifecycle.viewmodel.CreationExtras;
import unnamed.LinkText;
import kotlin.reflect.KClass;
import unnamed.Checks;
import kotlin.jvm.internal.Reflection;
import unnamed.StringFormatter;
import unnamed.UiUtilsKt;
import androidx.lifecycle.ViewModelProvider;
import unnamed.ViewModelResolver;
import androidx.lifecycle.ViewModelStore;

public class SummaryFragment extends BaseBookPageDetailFragment {

    public BookPageViewModel bookPageViewModel;
    public TextView summaryView;
    /**
     * Parsed in onCreate from the ANALYTICS_ID argument; UUID.fromString throws
     * NullPointerException if the argument is missing and IllegalArgumentException if it is
     * malformed.
     */
    public UUID analyticsId;
    public GridLayout gridLayout;
    public TextView publishedCreditView;
    public LinearLayout contentContainer;
    public LinearLayout contributorsContainer;
    public View publisherContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory viewModelFactory = getDefaultViewModelProviderFactory();
        CreationExtras creationExtras = getDefaultViewModelCreationExtras();
        ViewModelResolver viewModelProvider = new ViewModelResolver(viewModelStore, viewModelFactory, creationExtras);
        // The lookup key follows AndroidX's default key format, the prefix followed by the
        // qualified class name, giving
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:unnamed.BookPageViewModel", so repeated
        // lookups from this store return the same instance.
        KClass modelClass = Reflection.getOrCreateKotlinClass(BookPageViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        // Kotlin returns a null qualified name for local and anonymous classes; only that case
        // falls through to Checks.fail, because the non-null branch returns first.
        if (qualifiedName != null) {
            bookPageViewModel = (BookPageViewModel) viewModelProvider.getViewModel(modelClass,
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
            analyticsId = UUID.fromString(getArguments().getString("ANALYTICS_ID"));
            return;
        }
        Checks.fail("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_bookpage_summary, container, false);
        summaryView = layout.findViewById(R.id.summary);
        publishedCreditView = layout.findViewById(R.id.publishedCredit);
        gridLayout = layout.findViewById(R.id.gridlayout);
        contentContainer = layout.findViewById(R.id.bookpageContentContainer);
        contributorsContainer = layout.findViewById(R.id.contributorsContainer);
        publisherContainer = layout.findViewById(R.id.publisherContainer);

        setTitle(getString(R.string.book_page_description));

        // document comes from the base class; when it is null, only the title is set and the
        // content container keeps its inflated visibility.
        if (document != null) {

            contentContainer.setVisibility(View.VISIBLE);

            String fullDescription = document.getFullDescription();
            if (fullDescription != null) {
                // Html.fromHtml turns the description markup into styled text; a null description
                // leaves the summary view with its inflated text.
                summaryView.setText(Html.fromHtml(fullDescription));
            }

            // For these document kinds the contributor grid is neither cleared nor filled, so it
            // keeps whatever the layout inflated.
            if (document.isUgc() || document.isPodcastEpisode() || document.isPodcastSeries()) {
                publisherContainer.setVisibility(View.GONE);
            } else {
                popuplatePublisherView();
                populateContributionsView();
            }
        }

        return layout;
    }

    /**
     * Builds the credit as the publisher name, a space, then the date phrase, with the name bold
     * and linked. For example, a publisher named Lumen with a release date gives "Lumen " followed
     * by the book_page_on text. With no date it gives "Lumen " with a trailing space, and with
     * neither publisher nor date it sets empty text.
     */
    private void popuplatePublisherView() {
        String onTimePublished = "";
        UserLegacy publisher = document.getPublisher();

        final Long millis = document.getReleasedAtDateMidnightUtcMillis();


        DateFormat longFormat = android.text.format.DateFormat.getLongDateFormat(getActivity());
        // The release time is midnight UTC, so formatting in UTC prints the release day itself;
        // formatting in a zone behind UTC would print the previous day.
        longFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Starting from the empty string means the credit view is always given a value, even when
        // both the date and the publisher are missing.
        SpannableString text = SpannableString.valueOf(onTimePublished);
        if (millis != null) {
            onTimePublished = getString(R.string.book_page_on, longFormat.format(new Date(millis)));
            text = SpannableString.valueOf(onTimePublished);
        }

        if (publisher != null) {
            String publisherName = document.getPublisher().getNameOrUsername();

            text = SpannableString.valueOf(new StringBuilder(publisherName).append(' ').append(text.toString()).toString());
            // indexOf returns the first match, which is 0 because the name was placed first, so
            // for Lumen the bold span covers characters 0 to 5.
            int startPosition = text.toString().indexOf(publisherName);
            int endPosition = startPosition + publisherName.length();
            text.setSpan(new StyleSpan(Typeface.BOLD), startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            LinkText.applyLink(text, publisherName, new ClickListener(15, this, publisher));

        }

        // Link spans in a TextView only respond to taps when a LinkMovementMethod is set, which is
        // why it is installed before the text.
        publishedCreditView.setMovementMethod(new LinkMovementMethod());
        publishedCreditView.setText(text);
    }

    /**
     * Rebuilds the grid from scratch; clearing it first keeps a repeated call from duplicating
     * profiles. The contributions list must be non-null, and an empty list hides the whole
     * contributor section.
     */
    private void populateContributionsView() {
        gridLayout.removeAllViews();
        List<ContributionLegacy> contributorList = document.getContributionsList();

        if (contributorList.isEmpty()) {
            contributorsContainer.setVisibility(View.GONE);
        } else {
            contributorsContainer.setVisibility(View.VISIBLE);

            for (ContributionLegacy contribution : contributorList) {
                ContributorProfile contributorView = new ContributorProfile(getActivity());
                contributorView.setupValuesWithUser(contribution);
                contributorView.setOnClickListener(new ClickListener(16, this, contribution));
                gridLayout.addView(contributorView);

                // Each profile's width is a third of the screen width minus the margin. For
                // example, a 1080px-wide screen with a margin of 90px leaves 990px, so each
                // profile is 330px wide.
                Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                Point screenSize = new Point();
                display.getSize(screenSize);
                // horizontal margin of 30dp in total
                int margin = UiUtilsKt.dpToPixels(30.0F, getActivity());
                int screenWidth = screenSize.x - margin;
                // The width is changed on the layout params that exist once the view has been
                // added to the grid, which is why this comes after addView.
                contributorView.getLayoutParams().width = screenWidth / 3;
            }
        }
    }

}
