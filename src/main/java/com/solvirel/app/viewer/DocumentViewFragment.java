package com.solvirel.app.viewer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiEndpoints;
import com.solvirel.api.ApiResponse;
import com.solvirel.api.Endpoints;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.dataia.room.model.Annotation;
import com.solvirel.dataia.room.model.AnnotationType;
import com.solvirel.external.epubviewer.EpubViewerListener;
import com.solvirel.external.epubviewer.EpubViewerPresenter.ReaderInteractionEvent;
import com.solvirel.external.epubviewer.impl.EpubViewerController;
import com.solvirel.external.epubviewer.impl.EpubViewerController_Factory;
import com.google.gson.Gson;
import kotlinx.coroutines.Dispatchers;
import com.solvirel.presentation.document.EpubReaderView;
import com.solvirel.presentation.document.EndOfReadingEpubFragment;
import com.solvirel.presentation.document.EpubSearchFragment;
import com.solvirel.presentation.document.NotesBookmarksComposeFragment;
import com.solvirel.presentation.document.ReaderBottomHUDView;
import com.solvirel.presentation.document.ReaderDisplayOptionsView;
import com.solvirel.presentationia.document.ReaderDisplayOption;
import com.solvirel.presentation.document.TableOfContentsComposeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.solvirel.app.viewer.end_of_reading.EndOfReadingBanner;

import unnamed.DisplayOptionValue;
import unnamed.DocumentStore;
import unnamed.EndOfReadingListener;
import unnamed.JumpBackTabController;
import unnamed.ReaderTouchListener;
import com.solvirel.app.ui.TouchDetectingLinearLayout;
import unnamed.LeftPages;
import unnamed.LogHelper;
import unnamed.PageProgress;
import unnamed.ReaderModel;
import unnamed.ReaderTheme;
import unnamed.ThemeData;
import unnamed.ReaderJumpEvent;
import unnamed.TaskScheduler;

/**
 * The reader's document ("DOC_VIEW" in DocumentViewActivity): the book that DocumentLoadTask
 * unpacked for the "doc_id" argument, a page of its reading order at a time in the EPUB view.
 * The HUD is the activity's toolbar with the bottom HUD (the page's chapter, opening the contents,
 * and the book's annotation count, opening the notes; page of pages, pages left, a seek bar
 * that opens the page it is released on); it hides again hudTimeoutMs after scheduleHudTimeout. Its
 * menu opens the book's table of contents and its notes and bookmarks over the page; a place
 * picked there (ReaderJumpEvent) is shown and the screen closed. "Note" opens the note editor
 * (NoteActivity); "Display options" shows the text size and theme choices over the page, applied
 * to the EPUB view (text zoom, page colour) and the HUD as they are picked. A saved note is stored on the server as a note annotation of the current page.
 * The overflow menu's bookmark item bookmarks the current page on the server (its chapter's title
 * as preview) or, on a bookmarked page ("Remove bookmark"), deletes the page's bookmarks there.
 */
public class DocumentViewFragment extends Fragment implements EndOfReadingListener, EpubViewerListener {
    private static final String TAG = "DocumentViewFragment";

    /** How long the HUD stays up after scheduleHudTimeout. */
    public long hudTimeoutMs = 3000L;

    /** What turned the last page (14: a hardware or media key). */
    public int pageTurnSource;

    public int docId;
    public EpubReaderView readerView;
    public ReaderBottomHUDView bottomHud;
    public ReaderDisplayOptionsView displayOptionsView;
    /** Shown on the book's last page; a tap opens the end of reading (EndOfReadingActivity). */
    public EndOfReadingBanner endOfReadingBanner;
    /** The reader's overflow menu ("More"): save to library, contents, notes and bookmarks of the book. */
    public ReaderOverFlowMenu overflowMenu;
    /** The page script's bridge: its selection, highlight and image taps reach onReaderInteraction. */
    public EpubViewerController viewerController;
    /** After a jump from the contents or the notes: the tab that returns to the page left (jumpBackPageIndex). */
    public JumpBackTabController jumpBackTab;
    public int jumpBackPageIndex = -1;

    /** The display options in force: text size (percent of the book's) and page theme. */
    public int textZoom = 100;
    public ReaderTheme readerTheme = ReaderTheme.DAY;
    private static final int[] TEXT_SIZES = {80, 100, 125, 150};
    public List<File> pages = new ArrayList<>();
    public int pageIndex;
    /** This book's bookmarks as last read from the server. */
    public List<Annotation> bookmarks = new ArrayList<>();
    /** The book's contents, read from its unpacked files on first use (null: not read yet). */
    private List<DocumentLoadTask.Chapter> contents;

    public final Handler hudHandler = new Handler(Looper.getMainLooper());
    public final Runnable hideHudRunnable = this::hideHud;
    private final androidx.fragment.app.FragmentManager.OnBackStackChangedListener reloadBookmarks = this::loadBookmarks;

    public static DocumentViewFragment newInstance(int docId) {
        Bundle arguments = new Bundle();
        arguments.putInt("doc_id", docId);
        DocumentViewFragment fragment = new DocumentViewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readerView = new EpubReaderView(requireContext());
        readerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The pages are files of the unpacked book.
        readerView.getContentView().getSettings().setAllowFileAccess(true);
        viewerController = EpubViewerController_Factory.newInstance(new Gson(), Dispatchers.getMain(),
                Dispatchers.getMain(), this, getResources());
        viewerController.attach(readerView.getContentView());
        bottomHud = new ReaderBottomHUDView(requireContext());
        bottomHud.setOnSeekBarChangeFinished((progress, isMoving, pageCount) ->
                showPage(Math.max(0, (int) Math.round(progress * pageCount) - 1)));
        bottomHud.setOnSearchButtonClicked(v -> openSearch());
        bottomHud.setOnChapterTitleClicked(v -> openOverReader(new TableOfContentsComposeFragment(), "TOC"));
        bottomHud.setOnAnnotationsCountClicked(v -> openOverReader(new NotesBookmarksComposeFragment(), "NOTES_BOOKMARKS"));
        FrameLayout frame = new FrameLayout(requireContext());
        frame.addView(readerView);
        // The bottom HUD sits in a layout that reports touches on it, so the HUD stays up while touched.
        TouchDetectingLinearLayout hudContainer = new TouchDetectingLinearLayout(requireContext());
        hudContainer.setOrientation(android.widget.LinearLayout.VERTICAL);
        hudContainer.setOnTouchEventListener(new ReaderTouchListener(this));
        hudContainer.addView(bottomHud, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(hudContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        endOfReadingBanner = new EndOfReadingBanner(requireContext());
        endOfReadingBanner.setupNonSeriesOrLastInSeriesBook();
        endOfReadingBanner.setPresenterListener(this);
        frame.addView(endOfReadingBanner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        displayOptionsView = new ReaderDisplayOptionsView(requireContext());
        displayOptionsView.setVisibility(View.GONE);
        displayOptionsView.setOnOptionSelectedListener((option, value) -> applyDisplayOption(value));
        frame.addView(displayOptionsView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        JumpBackTab tab = (JumpBackTab) inflater.inflate(R.layout.jump_back_tab, frame, false);
        frame.addView(tab);
        tab.setOnClickListener(v -> jumpBack());
        jumpBackTab = new JumpBackTabController(tab);
        jumpBackTab.setAnimationsEnabled(true);
        overflowMenu = new ReaderOverFlowMenu(requireContext());
        overflowMenu.setVisibility(View.GONE);
        frame.addView(overflowMenu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        applyDisplayOption(null);
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        docId = requireArguments().getInt("doc_id", 0);
        try {
            pages = DocumentLoadTask.spine(DocumentLoadTask.bookDir(requireContext(), docId));
        } catch (IOException | XmlPullParserException e) {
            LogHelper.warn(TAG, "Book " + docId + " unreadable: " + e);
            pages = new ArrayList<>();
        }
        // Seek bar progress runs 0..pageCount, progress n standing for page n (from 1).
        bottomHud.setModel(new ReaderModel(pages.size(), pages.size() + 1, 1.0, null));
        int start = savedInstanceState != null ? savedInstanceState.getInt("page_index", 0)
                : requireArguments().getInt("jump_to_page_zerobased", 0);
        showPage(Math.max(0, Math.min(start, pages.size() - 1)));
        overflowMenu.setupMenu(DocumentStore.getInstance().getDocument(docId));
        overflowMenu.tocItem.setOnClickListener(v -> {
            toggleOverflowMenu();
            openOverReader(new TableOfContentsComposeFragment(), "TOC");
        });
        overflowMenu.bookmarksItem.setOnClickListener(v -> {
            toggleOverflowMenu();
            openOverReader(new NotesBookmarksComposeFragment(), "NOTES_BOOKMARKS");
        });
        overflowMenu.addRemoveBookmarkItem.setOnClickListener(v -> toggleBookmark());
        loadBookmarks();
        // A screen closed over the page (the notes and bookmarks may have deleted some) leaves them to be read again.
        getParentFragmentManager().addOnBackStackChangedListener(reloadBookmarks);
        requireActivity().addMenuProvider(readerMenu, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private final MenuProvider readerMenu = new MenuProvider() {
        @Override
        public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
            menuInflater.inflate(R.menu.reader_document_menu, menu);
        }

        @Override
        public boolean onMenuItemSelected(@NonNull MenuItem item) {
            if (item.getItemId() == R.id.reader_menu_contents) {
                openOverReader(new TableOfContentsComposeFragment(), "TOC");
                return true;
            } else if (item.getItemId() == R.id.reader_menu_add_note) {
                noteEditor.launch(new Intent(requireContext(), NoteActivity.class));
                return true;
            } else if (item.getItemId() == R.id.reader_menu_display_options) {
                displayOptionsView.setVisibility(displayOptionsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return true;
            } else if (item.getItemId() == R.id.reader_menu_more) {
                toggleOverflowMenu();
                return true;
            } else if (item.getItemId() == R.id.reader_menu_notes_bookmarks) {
                openOverReader(new NotesBookmarksComposeFragment(), "NOTES_BOOKMARKS");
                return true;
            }
            return false;
        }
    };

    /** The note editor's answer: "close_pressed" with text saves a new note on the current page. */
    private final ActivityResultLauncher<Intent> noteEditor = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onNoteEdited);

    private void onNoteEdited(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null
                || !"close_pressed".equals(data.getStringExtra("note_action"))) {
            return;
        }
        String text = data.getStringExtra("note_content");
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        // The server counts pages from 1.
        final Annotation note = new Annotation(null, null, null, docId, pageIndex + 1, 0, 0, null, null,
                AnnotationType.NOTE, null, text, null, null);
        TaskScheduler.schedule(() -> {
            ApiResponse response = ApiClient.INSTANCE.post(Endpoints.AnnotationCreate.of(docId, note)).execute();
            if (!response.isSuccessful()) {
                LogHelper.warn(TAG, "Note not saved: " + response.error());
            }
            loadBookmarks();
        }, null);
    }

    /** Reads this book's annotations from the server, then relabels the bookmark item and counts them on the HUD. */
    public void loadBookmarks() {
        final int id = docId;
        TaskScheduler.schedule(() -> {
            ApiResponse response = ApiClient.INSTANCE.get(ApiEndpoints.Annotations.create(id)).execute();
            if (!response.isSuccessful() || !(response.response instanceof Annotation[])) {
                LogHelper.warn(TAG, "Bookmarks of " + id + " not read: " + response.error());
                return;
            }
            final List<Annotation> found = new ArrayList<>();
            final int count = ((Annotation[]) response.response).length;
            for (Annotation annotation : (Annotation[]) response.response) {
                if (annotation.getType() == AnnotationType.BOOKMARK) {
                    found.add(annotation);
                }
            }
            hudHandler.post(() -> {
                bookmarks = found;
                updateBookmarkItem();
                bottomHud.setAnnotationCount(count);
            });
        }, null);
    }

    /** The bookmarks of the page shown (the server counts pages from 1). */
    public List<Annotation> pageBookmarks() {
        List<Annotation> onPage = new ArrayList<>();
        for (Annotation bookmark : bookmarks) {
            Integer page = bookmark.getPage_number();
            if (page != null && page == pageIndex + 1) {
                onPage.add(bookmark);
            }
        }
        return onPage;
    }

    /** "Remove bookmark" on a bookmarked page, else "Create a bookmark". */
    public void updateBookmarkItem() {
        if (overflowMenu != null) {
            overflowMenu.addRemoveBookmarkText.setText(pageBookmarks().isEmpty()
                    ? overflowMenu.createBookmarkLabel : overflowMenu.removeBookmarkLabel);
        }
    }

    /**
     * Creates a bookmark of the page shown on the server, or deletes the page's bookmarks there,
     * then reads the book's bookmarks again.
     */
    public void toggleBookmark() {
        final List<Annotation> onPage = pageBookmarks();
        final int id = docId;
        final int page = pageIndex + 1;
        final String preview = chapterTitle();
        TaskScheduler.schedule(() -> {
            ApiResponse response = null;
            if (onPage.isEmpty()) {
                Annotation bookmark = new Annotation(null, null, null, id, page, 0, 0, preview, null,
                        AnnotationType.BOOKMARK, null, null, null, null);
                response = ApiClient.INSTANCE.post(Endpoints.AnnotationCreate.of(id, bookmark)).execute();
            } else {
                for (Annotation bookmark : onPage) {
                    response = ApiClient.INSTANCE.delete(Endpoints.AnnotationDelete.of(bookmark)).execute();
                }
            }
            if (!response.isSuccessful()) {
                LogHelper.warn(TAG, "Bookmark not changed: " + response.error());
            }
            loadBookmarks();
        }, null);
    }

    /** The title of the book's contents entry the page shown lies in (the last one starting at or before it), or null. */
    public String chapterTitle() {
        if (contents == null) {
            try {
                contents = DocumentLoadTask.tableOfContents(DocumentLoadTask.bookDir(requireContext(), docId));
            } catch (IOException | XmlPullParserException e) {
                LogHelper.warn(TAG, "No contents for the chapter title: " + e);
                contents = new ArrayList<>();
            }
        }
        String chapterTitle = null;
        for (DocumentLoadTask.Chapter chapter : contents) {
            if (chapter.pageIndex <= pageIndex) {
                chapterTitle = chapter.title;
            }
        }
        return chapterTitle;
    }

    /** Puts a picked display option (null: none, just re-apply) in force and re-lists the choices. */
    public void applyDisplayOption(DisplayOptionValue value) {
        if (value instanceof DisplayOptionValue.FontSize) {
            textZoom = ((DisplayOptionValue.FontSize) value).getPercent();
        } else if (value instanceof DisplayOptionValue.Theme) {
            readerTheme = ((DisplayOptionValue.Theme) value).getTheme();
        }
        ThemeData theme = ThemeData.of(readerTheme);
        readerView.getContentView().getSettings().setTextZoom(textZoom);
        readerView.getContentView().setBackgroundColor(theme.background.resolve());
        bottomHud.setTheme(theme);
        displayOptionsView.setTheme(theme);
        jumpBackTab.getTab().setTheme(theme);
        List<DisplayOptionValue> sizes = new ArrayList<>();
        for (int size : TEXT_SIZES) {
            sizes.add(new DisplayOptionValue.FontSize(size));
        }
        List<DisplayOptionValue> themes = new ArrayList<>();
        for (ReaderTheme option : ReaderTheme.values()) {
            themes.add(new DisplayOptionValue.Theme(option));
        }
        List<ReaderDisplayOption> options = new ArrayList<>();
        options.add(new ReaderDisplayOption.FontSizeOption(sizes, new DisplayOptionValue.FontSize(textZoom)));
        options.add(new ReaderDisplayOption.ThemeOption(themes, new DisplayOptionValue.Theme(readerTheme)));
        displayOptionsView.setOptions(options);
    }

    /** Shows the overflow menu (flying in from the top) or hides it. */
    public void toggleOverflowMenu() {
        boolean show = !overflowMenu.isMenuVisible();
        overflowMenu.startAnimation(show ? overflowMenu.flyInAnimation : overflowMenu.flyOutAnimation);
        overflowMenu.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows screen (with this book's "doc_id") over the page; back returns to the page. */
    public void openOverReader(Fragment screen, String tag) {
        Bundle arguments = new Bundle();
        arguments.putInt("doc_id", docId);
        screen.setArguments(arguments);
        getParentFragmentManager().beginTransaction()
                .add(R.id.frame_parent, screen, tag)
                .addToBackStack(tag)
                .commit();
    }

    /** The HUD's search button: the book search over the page, in the reader's theme. */
    public void openSearch() {
        EpubSearchFragment search = new EpubSearchFragment();
        openOverReader(search, "SEARCH");
        search.requireArguments().putString("reader_theme", readerTheme.name());
    }

    /** The end-of-reading banner's tap: the end of reading of this book, answered with request code 4. */
    @Override
    public void onEndOfReadingBannerClicked(EndOfReadingBanner banner) {
        Intent intent = new Intent(requireActivity(), EndOfReadingActivity.class);
        intent.putExtra("doc_id", docId);
        requireActivity().startActivityForResult(intent, 4);
    }

    /** A place picked in the contents or the notes and bookmarks of this book: show it, close the screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReaderJump(ReaderJumpEvent event) {
        if (event.documentId != docId) {
            return;
        }
        int from = pageIndex;
        showPage(event.pageIndex);
        if (pageIndex != from) {
            // The tab stands on the side the page left lies: back (left) after a jump forward.
            jumpBackPageIndex = from;
            String label = getString(R.string.page_x, from + 1);
            if (pageIndex > from) {
                jumpBackTab.showLeft(label);
            } else {
                jumpBackTab.showRight(label);
            }
        }
        if (getParentFragmentManager().getBackStackEntryCount() > 0 && !getParentFragmentManager().isStateSaved()) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page_index", pageIndex);
    }

    /**
     * What the reader did on the page: a highlight tap brings up the HUD (HudToggle), leaving
     * selection mode clears the page's selection, an image tap opens the image zoomed from where it stands.
     */
    @Override
    public void onReaderInteraction(@NonNull ReaderInteractionEvent event) {
        if (event instanceof ReaderInteractionEvent.HudToggle) {
            if (((ReaderInteractionEvent.HudToggle) event).getShowHud()) {
                showHud();
            } else {
                hideHud();
            }
        } else if (event instanceof ReaderInteractionEvent.SelectionModeChange) {
            ReaderInteractionEvent.SelectionModeChange change = (ReaderInteractionEvent.SelectionModeChange) event;
            if (!change.isSelectionMode()) {
                readerView.getContentView().clearSelection();
            } else if (change.getShouldEnsureHudVisible()) {
                showHud();
            }
        } else if (event instanceof ReaderInteractionEvent.ImageTap) {
            ReaderInteractionEvent.ImageTap tap = (ReaderInteractionEvent.ImageTap) event;
            Intent intent = new Intent(requireContext(), ZoomableImageViewer.class)
                    .putExtra("url", tap.getUrl())
                    .putExtra("left", tap.getRect().left)
                    .putExtra("top", tap.getRect().top)
                    .putExtra("right", tap.getRect().right)
                    .putExtra("bottom", tap.getRect().bottom);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        getParentFragmentManager().removeOnBackStackChangedListener(reloadBookmarks);
        // The PDF page (PDFViewFragment) has no page script.
        if (viewerController != null) {
            viewerController.detach();
        }
        hudHandler.removeCallbacks(hideHudRunnable);
        super.onDestroyView();
    }

    /** Loads page index of the reading order; an index outside it changes nothing. */
    public void showPage(int index) {
        if (index < 0 || index >= pages.size() || readerView == null) {
            return;
        }
        pageIndex = index;
        readerView.getContentView().loadUrl(Uri.fromFile(pages.get(index)).toString());
        updateBookmarkItem();
        endOfReadingBanner.setVisibility(index == pages.size() - 1 ? View.VISIBLE : View.GONE);
        if (bottomHud != null) {
            bottomHud.setProgress(new PageProgress(index, chapterTitle(), pages.size() - 1 - index, LeftPages.Scope.BOOK, true, null));
        }
    }

    /** The jump-back tab's tap: the page left by the last jump, and the tab goes. */
    public void jumpBack() {
        if (jumpBackPageIndex >= 0) {
            showPage(jumpBackPageIndex);
            jumpBackPageIndex = -1;
        }
        jumpBackTab.dismiss();
    }

    public String currentPageUrl() {
        return pages.isEmpty() ? null : Uri.fromFile(pages.get(pageIndex)).toString();
    }

    /** Past the last page, the book's end of reading opens over it. */
    public void tapNextPage() {
        LogHelper.debug(TAG, "next page, source " + pageTurnSource);
        if (!pages.isEmpty() && pageIndex == pages.size() - 1) {
            if (getParentFragmentManager().findFragmentByTag("END_OF_READING") == null) {
                openOverReader(new EndOfReadingEpubFragment(), "END_OF_READING");
            }
            return;
        }
        showPage(pageIndex + 1);
    }

    public void goToPreviousPage() {
        LogHelper.debug(TAG, "previous page, source " + pageTurnSource);
        showPage(pageIndex - 1);
    }

    private ActionBar actionBar() {
        return getActivity() instanceof AppCompatActivity ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
    }

    public boolean isHudShowing() {
        ActionBar actionBar = actionBar();
        return actionBar != null && actionBar.isShowing();
    }

    public void showHud() {
        ActionBar actionBar = actionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        if (bottomHud != null) {
            bottomHud.setVisibility(View.VISIBLE);
        }
    }

    public void hideHud() {
        ActionBar actionBar = actionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        if (bottomHud != null) {
            bottomHud.setVisibility(View.GONE);
        }
    }

    /** A finger went down on the HUD: it stays up while touched. */
    public void onTouchDown() {
        hudHandler.removeCallbacks(hideHudRunnable);
    }

    /** A touch on the HUD moved or ended: it hides hudTimeoutMs after the last one. */
    public void onTouchUpdate() {
        scheduleHudTimeout();
    }

    /** Hides the HUD hudTimeoutMs from now, replacing an earlier pending hide. */
    public void scheduleHudTimeout() {
        hudHandler.removeCallbacks(hideHudRunnable);
        hudHandler.postDelayed(hideHudRunnable, hudTimeoutMs);
    }

    /** Back closes the open display options or overflow menu; with nothing else to close it leaves the reader. */
    public void onBackPressed() {
        if (displayOptionsView.getVisibility() == View.VISIBLE) {
            displayOptionsView.setVisibility(View.GONE);
        } else if (overflowMenu.isMenuVisible()) {
            toggleOverflowMenu();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
