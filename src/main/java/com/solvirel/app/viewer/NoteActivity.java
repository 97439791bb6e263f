/*
 * Edits a single reader note over a themed, slide-in screen. The intent supplies "note_id",
 * "note_theme_name", "note_content" and "node_highlight"; the theme built from the name colors the
 * toolbar, text, input box and buttons. Save and delete clicks go to NoteClickListener, Back goes
 * to BackPressCallback, and Up calls saveAndClose. saveAndClose fills the activity result through
 * setNoteResult with the id, the current text and an action string, then finishes. Both opening
 * and finishing use the quick fade transitions.
 */
package com.solvirel.app.viewer;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.ExposedScrollView;
import com.solvirel.app.ui.SolvirelActionBarActivity;
import androidx.appcompat.widget.Toolbar;
import com.solvirel.app.ui.TextInputLayout;

import unnamed.Analytics;
import unnamed.AnalyticsParamMaps;
import unnamed.AppInjector;
import unnamed.BackPressCallback;
import unnamed.ThemeLookup;
import unnamed.ThemeColor;
import unnamed.NoteScrollShadows;
import unnamed.HttpErrorNavigationGraph;
import unnamed.LongHolder;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphHolder;
import unnamed.NoteClickListener;
import unnamed.SearchTextWatcher;
import unnamed.ThemeData;
import unnamed.ThemeName;
import unnamed.ThemeProvider;
import unnamed.ThemeUtils;
import unnamed.TintUtils;

/**
 * Implements BackPressCallback.SaveOnClose so the back-press callback registered in onCreate can
 * act on this activity.
 */
public class NoteActivity extends SolvirelActionBarActivity implements NavigationGraphHolder, BackPressCallback.SaveOnClose {

    // ui
    public View layoutNote;
    public Button saveButton;
    public TextView highlightView;
    public Button deleteButton;
    public View noteContainer;
    public TextInputLayout contentLayout;
    public EditText contentView;

    // theme
    public ThemeData theme;

    // note data
    public long noteId;

    // dependencies
    public ThemeProvider themeProvider;
    /**
     * Built with the argument 8 in onCreate and returned by getNavigationGraph.
     */
    public HttpErrorNavigationGraph navigationGraph;

    public final Handler handler = new Handler();

    /**
     * Method reference to finish, usable wherever a Runnable is required.
     */
    public final Runnable finishAction = this::finish;

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final void finish() {
        super.finish();
        // Runs after super.finish so the fade pair replaces the default exit transition.
        overridePendingTransition(R.anim.fade_in_quickly, R.anim.fade_out_quickly);
    }

    @Override
    public final NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppInjector.Component component = AppInjector.getComponent();
        this.themeProvider = component.getThemeProviderProvider().get();

        navigationGraph = new HttpErrorNavigationGraph(8);

        setContentView(R.layout.reader_note);

        // Applies the same fade pair on entry that finish applies on exit.
        overridePendingTransition(R.anim.fade_in_quickly, R.anim.fade_out_quickly);

        layoutNote = findViewById(R.id.layoutNote);
        saveButton = (Button) findViewById(R.id.buttonSave);
        noteContainer = findViewById(R.id.readerNoteContainer);
        deleteButton = (Button) findViewById(R.id.buttonDelete);
        highlightView = (TextView) findViewById(R.id.textHighlight);
        contentLayout = (TextInputLayout) findViewById(R.id.textContentLayout);
        contentView = (EditText) findViewById(R.id.textContent);

        Intent intent = getIntent();
        // A missing id reads as 0, which later switches the delete button's label to Cancel.
        noteId = intent.getLongExtra("note_id", 0);

        var themeName = new ThemeName(intent.getStringExtra("note_theme_name"));
        // The theme is resolved from the intent's theme name using the provider's defaults; every
        // color applied below is taken from it.
        this.theme = new ThemeLookup(themeName, themeProvider.defaults).build();

        String noteContent = "";
        if (intent.hasExtra("note_content")) {
            noteContent = intent.getStringExtra("note_content");
        }

        // A missing, null or empty content counts as a new note and gets the plain notes title
        // instead of the edit title.
        var isNewNote = noteContent == null || noteContent.length() == 0;

        var actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.close_24);
        if (isNewNote) {
            actionBar.setTitle(R.string.notes_title);
        } else {
            actionBar.setTitle(R.string.notes_edit_title);
        }
        actionBar.setDisplayHomeAsUpEnabled(true);

        // This watcher is added before setText, so it also sees the initial content; the watcher
        // added below does not.
        contentView.addTextChangedListener(new SearchTextWatcher(2, this));
        contentView.setText(noteContent);

        final TextView highlightView = (TextView) findViewById(R.id.textHighlight);
        highlightView.setVisibility(View.VISIBLE);
        // The highlight view is made visible even when there is no highlight extra, in which case
        // it keeps its layout text.
        if (getIntent().hasExtra("node_highlight")) {
            String highlight = getIntent().getStringExtra("node_highlight");
            // The highlight is shown wrapped in typographic quotes, so "foo" displays as “foo”.
            highlight = "“" + highlight + "”";
            highlightView.setText(highlight);
        }

        // Converts 300 dp to pixels; at density 2.0 this is 600, the distance the note slides down
        // from at the end of onCreate.
        final int translationDistance = Math.round(300f * getResources().getDisplayMetrics().density);

        saveButton.setOnClickListener(new NoteClickListener(this, 0));

        if (noteId == 0) {
            deleteButton.setText(R.string.Cancel);
        }

        deleteButton.setOnClickListener(new NoteClickListener(this, 1));

        final View scrollShadowTop = findViewById(R.id.scrollShadowTop);
        final View scrollShadowBottom = findViewById(R.id.scrollShadowBottom);

        // One holder is shared by the second text watcher and the scroll listener, starting at 0.
        LongHolder lastChangeHolder = new LongHolder();
        lastChangeHolder.value = 0L;

        contentView.setLongClickable(false);
        contentView.addTextChangedListener(new SearchTextWatcher(3, lastChangeHolder));

        final ExposedScrollView scrollView = findViewById(R.id.scrollView);
        final NoteScrollShadows scrollListener = new NoteScrollShadows();
        scrollListener.activity = this;
        scrollListener.holder = lastChangeHolder;
        scrollListener.shadowTop = scrollShadowTop;
        scrollListener.shadowBottom = scrollShadowBottom;
        // The shadows start hidden; the scroll listener decides when to show them.
        scrollListener.shadowsVisible = false;

        scrollView.setOnScrollListener(scrollListener);

        ThemeColor background = theme.background;
        ThemeColor foreground = theme.textPrimary;
        Toolbar toolbar = getToolbar();
        toolbar.setTitleTextColor(foreground.resolve());
        Drawable navigationIcon = toolbar.getNavigationIcon();
        toolbar.setNavigationIcon(TintUtils.tintDrawable(navigationIcon, foreground.resolve()));
        toolbar.setBackgroundColor(background.resolve());
        ThemeUtils.applyBackground(noteContainer, background);
        ThemeUtils.applyBackground(layoutNote, background);
        ThemeUtils.applyTextColor(highlightView, foreground, null);
        ThemeUtils.applyTextColor(contentView, foreground, null);

        int accentColor = theme.accent.resolve();
        int textColor = foreground.resolve();
        // The same accent is used for all three entries, so the box stroke keeps one color in
        // every state.
        ColorStateList accentStateList = TintUtils.createColorStateList(accentColor, accentColor, accentColor);
        ColorStateList textStateList = foreground.getTintList();
        contentLayout.setDefaultHintTextColor(textStateList);
        contentLayout.setBoxStrokeColorStateList(accentStateList);
        contentView.setTextColor(textColor);
        contentView.setBackgroundTintList(theme.accent.getTintList());

        ThemeUtils.applyButtonColors(saveButton, theme.accent, theme.background);
        ThemeUtils.applyButtonColors(deleteButton, theme.accent, null);

        // The note starts translationDistance above its place and moves down to 0 over 300 ms.
        final ObjectAnimator noteAnimator = ObjectAnimator.ofFloat(layoutNote, "translationY", -translationDistance, 0);
        noteAnimator.setDuration(300);
        noteAnimator.start();

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(8, this));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        saveAndClose();
        // Returning true marks Up as handled, so only saveAndClose runs.
        return true;
    }

    /**
     * Logs a close event and, when the text is empty, a second event with method delete_pressed;
     * an empty note is returned with the action "delete_pressed", any other text with
     * "close_pressed", and the activity finishes in both cases.
     */
    public final void saveAndClose() {
        Analytics.logEvent("NOTE_EDITOR_CLOSED",
                AnalyticsParamMaps.of(
                        "method", "save_pressed",
                        "reader_version", "1.0"
                ));

        if (contentView.getText().toString().length() == 0) {
            Analytics.logEvent("NOTE_EDITOR_CLOSED",
                    AnalyticsParamMaps.of(
                            "method", "delete_pressed",
                            "reader_version", "1.0"
                    ));
            setNoteResult("delete_pressed");
            finish();
        } else {
            setNoteResult("close_pressed");
            finish();
        }
    }

    /**
     * The result is always RESULT_OK; the caller tells delete from save by "note_action" and gets
     * the id and the current text alongside it.
     */
    public final void setNoteResult(String method) {
        Intent data = new Intent();
        data.putExtra("note_id", noteId);
        data.putExtra("note_content", contentView.getText().toString());
        data.putExtra("note_action", method);
        setResult(Activity.RESULT_OK, data);
    }

    @Override
    public final void lockToPortrait() {
        // Left empty so this screen is not locked to portrait.
    }
}
