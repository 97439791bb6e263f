/*
 * Shared base for the reader's table-of-contents and annotation pages. onCreate injects
 * preferences, the sync manager and the theme provider, then reads the fragment arguments and
 * reports a view on first creation only. onViewCreated binds the page views, builds the list,
 * turns on swipe-to-refresh only when a subclass supplies a listener, and colours everything from
 * readerTheme. For non-audiobook documents it pads the page around the system navigation bar and
 * recomputes that padding on configuration changes. Subclasses supply the adapter, format type,
 * refresh listener, analytics and title, and the fragment itself serves as the divider provider
 * for the list decoration.
 */
package com.solvirel.app.viewer.chapters_and_annotations;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.SolvirelActionBarActivity;
import com.solvirel.dataia.room.model.Annotation;

import java.util.ArrayList;

import unnamed.AnnotationRowsAdapter;
import unnamed.AnnotationSyncManager;
import unnamed.AppInjector;
import unnamed.DividerProvider;
import unnamed.DocumentWrapper;
import unnamed.DrawableUtils;
import unnamed.PreferencesHolder;
import unnamed.RefreshListener;
import unnamed.RowDividerDecoration;
import unnamed.SortOrder;
import unnamed.SystemBarPadding;
import unnamed.ThemeColor;
import unnamed.ThemeData;
import unnamed.ThemeLookup;
import unnamed.ThemeName;
import unnamed.ThemeProvider;
import unnamed.ThemeUtils;

public abstract class ChaptersAndAnnotationsPageFragment extends Fragment implements DividerProvider {
    public AnnotationRowsAdapter adapter;
    /**
     * Set only for non-audiobook documents in onViewCreated; onConfigurationChanged reads it
     * behind the same audiobook check.
     */
    public SystemBarPadding systemBarPadding;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public View emptyStateContainer;
    public View emptyHighlightContainer;
    public View emptyNoteContainer;
    public TextView emptyTitle;
    public TextView emptyHighlightText;
    public TextView emptyBookmarkText;
    public TextView emptyNoteText;
    public ImageView emptyHighlightIcon;
    public ImageView emptyBookmarkIcon;
    public ImageView emptyNoteIcon;
    public ThemeProvider themeProvider;
    /**
     * Always false in this class; only AnnotationsPageFragment sets it, from the arguments.
     */
    public boolean isFiltered;
    public PreferencesHolder preferences;
    public AnnotationSyncManager settingsStore;
    /**
     * Never null after loadArguments, which substitutes an empty list when ANNOTATIONS is missing;
     * createAdapter hands this same list to the adapter.
     */
    public ArrayList annotations;
    public DocumentWrapper document;
    /**
     * Built only when a THEME argument is present; onViewCreated, setupRecyclerView and
     * onPrepareOptionsMenu all read colours from it.
     */
    public ThemeData readerTheme;
    public boolean isPreview;
    public String source;

    /**
     * Every row gets a divider and no right margin. The left margin defaults to zero, and
     * subclasses may override it.
     */
    @Override
    public final boolean shouldShowDividerForRow(RecyclerView recyclerView, int rowPosition) {
        return true;
    }

    @Override
    public final int getExtraMarginRight(RecyclerView recyclerView, int rowPosition) {
        return 0;
    }

    @Override
    public int getExtraMarginLeft(RecyclerView recyclerView, int rowPosition) {
        return 0;
    }

    public AnnotationRowsAdapter createAdapter() {
        return new AnnotationRowsAdapter(this, annotations);
    }

    public void loadArguments() {
        Bundle args = requireArguments();
        String themeName = args.getString("THEME");
        document = args.getParcelable("document");
        if (themeName != null) {
            ThemeName name = new ThemeName(themeName);
            ThemeProvider provider = themeProvider;
            // Needs themeProvider, which onCreate injects before calling loadArguments.
            readerTheme = new ThemeLookup(name, provider.defaults).build();
        }
        source = args.getString("SOURCE");
        isPreview = args.getBoolean("IS_PREVIEW");
        annotations = args.getParcelableArrayList("ANNOTATIONS");
        if (annotations == null) {
            annotations = new ArrayList<>();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Audiobook pages never create systemBarPadding, so they skip this recomputation.
        if (!document.isAudiobook()) {
            SystemBarPadding padding = systemBarPadding;
            int right = padding.navigationBarHeight;
            int bottom;
            if (padding.hasNavigationBar) {
                // Portrait or a width of at least 480dp moves the navigation-bar inset to the
                // bottom; a narrow landscape screen keeps it on the right. For example, a 48px bar
                // in portrait gives right 0 and bottom equal to the bottom-margin dimension plus
                // 48.
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || padding.isWideScreen) {
                    // Navigation bar sits at the bottom
                    bottom = padding.context.getResources()
                            .getDimensionPixelOffset(R.dimen.reader_fragment_bottom_margin) + right;
                    right = 0;
                } else {
                    bottom = 0;
                }
            } else {
                bottom = 0;
                right = 0;
            }
            padding.view.setPadding(0, padding.topPadding, right, bottom);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependencies are fetched first because loadArguments resolves the theme through
        // themeProvider.
        AppInjector.Component appComponent = AppInjector.getComponent();
        preferences = appComponent.getPreferencesProvider().get();
        settingsStore = appComponent.getAnnotationSyncManagerProvider().get();
        themeProvider = appComponent.getThemeProviderProvider().get();
        loadArguments();
        setHasOptionsMenu(true);

        // Tracking runs only on a fresh creation, so restoring from saved state does not report
        // the view a second time.
        if (savedInstanceState == null) {
            trackView();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chapters_annotations_page, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Notifies the target fragment, if one is set, with request code 19, RESULT_OK and no
        // data.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(19, Activity.RESULT_OK, null);
        }
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Removes every menu item, so the toolbar shows only the themed back arrow and title.
        menu.clear();
        if (getActivity() != null) {
            ((SolvirelActionBarActivity) getActivity()).getSupportActionBar().setTitle(getTitleResId());
            // Tint the back arrow and the title with the theme's text colour
            ThemeData theme = readerTheme;
            SolvirelActionBarActivity activity = (SolvirelActionBarActivity) requireActivity();
            ActionBar supportActionBar = activity.getSupportActionBar();
            ThemeColor textColor = theme.textPrimary;
            supportActionBar.setHomeAsUpIndicator(DrawableUtils.getTintedDrawable(R.drawable.pointer_back_24, getContext(),
                    textColor.resolve()));
            // The title set from getTitleResId is read back and wrapped in a span that colours its
            // full length with the theme's primary text colour.
            SpannableString title = new SpannableString(supportActionBar.getTitle());
            title.setSpan(new ForegroundColorSpan(textColor.resolve()), 0, title.length(), 18);
            supportActionBar.setTitle(title);
            activity.setToolbarBackgroundColor(theme.background.resolve());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);

        emptyStateContainer = view.findViewById(R.id.emptyStateContainer);
        emptyHighlightContainer = view.findViewById(R.id.emptyHighlightContainer);
        emptyNoteContainer = view.findViewById(R.id.emptyNoteContainer);
        emptyTitle = view.findViewById(R.id.emptyTitle);
        emptyHighlightText = view.findViewById(R.id.emptyHighlightText);
        emptyBookmarkText = view.findViewById(R.id.emptyBookmarkText);
        emptyNoteText = view.findViewById(R.id.emptyNoteText);
        emptyHighlightIcon = view.findViewById(R.id.emptyHighlightIcon);
        emptyBookmarkIcon = view.findViewById(R.id.emptyBookmarkIcon);
        emptyNoteIcon = view.findViewById(R.id.emptyNoteIcon);

        setupRecyclerView();

        // A null listener from the subclass disables pull-to-refresh; otherwise the spinner takes
        // the theme's accent colour.
        final RefreshListener refreshListener = createRefreshListener();
        if (refreshListener == null) {
            swipeRefresh.setEnabled(false);
        } else {
            swipeRefresh.setEnabled(true);
            swipeRefresh.setOnRefreshListener(refreshListener);
            swipeRefresh.setColorSchemeColors(readerTheme.accent.resolve());
        }

        ThemeUtils.applyBackground(view, readerTheme.background);

        ThemeUtils.applyTextColor(emptyTitle, readerTheme.textPrimary, null);
        ThemeUtils.applyTextColor(emptyHighlightText, readerTheme.textPrimary, null);
        ThemeUtils.applyTextColor(emptyBookmarkText, readerTheme.textPrimary, null);
        ThemeUtils.applyTextColor(emptyNoteText, readerTheme.textPrimary, null);
        ThemeUtils.applyTint(emptyHighlightIcon, readerTheme.textPrimary);
        ThemeUtils.applyTint(emptyBookmarkIcon, readerTheme.textPrimary);
        ThemeUtils.applyTint(emptyNoteIcon, readerTheme.textPrimary);

        if (!document.isAudiobook()) {
            SystemBarPadding padding = new SystemBarPadding();
            padding.view = view;
            Context context = view.getContext();
            padding.context = context;
            Display defaultDisplay = ((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            Point size = new Point();
            defaultDisplay.getSize(size);
            Point realSize = new Point();
            defaultDisplay.getRealSize(realSize);
            boolean hasNavigationBar;
            // When the real display is not larger than the usable area in either direction, the
            // navigation bar's presence is inferred from the hardware menu and back keys. When it
            // is larger, the difference is taken to be a bar.
            if (realSize.y <= size.y && realSize.x <= size.x) {
                // Without hardware menu or back keys an on-screen navigation bar is assumed
                boolean hasPermanentMenuKey = ViewConfiguration.get((Activity) context).hasPermanentMenuKey();
                boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
                hasNavigationBar = !hasPermanentMenuKey && !hasBackKey;
            } else {
                hasNavigationBar = true;
            }
            padding.hasNavigationBar = hasNavigationBar;
            // Screens 480dp wide or more place the bar inset at the bottom, just as portrait does.
            padding.isWideScreen = context.getResources().getConfiguration().screenWidthDp >= 480;
            padding.topPadding = context.getResources().getDimensionPixelOffset(R.dimen.reader_fragment_top_padding);
            Resources resources = context.getResources();
            int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            // If the platform dimension is not found, the height falls back to 0, which adds no
            // padding.
            padding.navigationBarHeight = identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0;
            systemBarPadding = padding;
            int right = padding.navigationBarHeight;
            int bottom;
            // A 63px bar in portrait gives right 0 and bottom 63. In landscape under 480dp it
            // gives right 63 and bottom 0. With no bar, both are 0.
            if (padding.hasNavigationBar) {
                if (padding.context.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT || padding.isWideScreen) {
                    bottom = right;
                    right = 0;
                } else {
                    bottom = 0;
                }
            } else {
                right = 0;
                bottom = 0;
            }
            view.setPadding(0, padding.topPadding, right, bottom);
        }
    }

    /**
     * Returns the stored enum name when the preference holds any non-whitespace character; an
     * empty or all-whitespace value yields POSITION_IN_BOOK_BEGINNING. SortOrder.valueOf throws
     * IllegalArgumentException for a name that is not one of its constants.
     */
    public final SortOrder loadSortOrder() {
        String sortOrderStr = preferences.prefs.getString("annotations_sort_pref", "");
        boolean blank = true;
        for (int i = 0; i < sortOrderStr.length(); i++) {
            if (!Character.isWhitespace(sortOrderStr.charAt(i))) {
                blank = false;
                break;
            }
        }
        if (!blank) {
            return SortOrder.valueOf(sortOrderStr);
        }
        return SortOrder.POSITION_IN_BOOK_BEGINNING;
    }

    public abstract String getFormatType();

    public abstract RefreshListener createRefreshListener();

    public abstract void trackView();

    public abstract int getTitleResId();

    /**
     * Called from onViewCreated and again by AnnotationsPageFragment after sorting, each time with
     * a fresh adapter from createAdapter. The divider decoration is added only when tinting
     * returns a drawable.
     */
    public final void setupRecyclerView() {
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

        Drawable divider = ContextCompat.getDrawable(requireActivity(), R.drawable.divider);
        Drawable tintedDivider = DrawableUtils.tint(divider, readerTheme.divider.resolve());
        if (tintedDivider != null) {
            recyclerView.addItemDecoration(new RowDividerDecoration(tintedDivider, this));
        }
    }

    /**
     * Removes the annotation from the fragment's list and then from the adapter's row list.
     * positionOf returns -1 when no row matches, and the rows are then left untouched. For
     * example, with rows [header, a], removing a leaves one item, so the rows are cleared and
     * fully refreshed.
     */
    public final void removeAnnotation(Annotation annotation) {
        annotations.remove(annotation);
        AnnotationRowsAdapter tocAdapter = adapter;
        ChaptersAndAnnotationsPageFragment fragment = tocAdapter.fragment;
        ArrayList items = (ArrayList) tocAdapter.items;
        int position = tocAdapter.positionOf(annotation);
        if (position != -1) {
            items.remove(position);
            fragment.adapter.notifyItemRemoved(position);
            // Only a header is left
            if (items.size() == 1) {
                items.clear();
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

}
