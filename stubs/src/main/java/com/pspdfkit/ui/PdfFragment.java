// Stand-in for the PSPDFKit/Nutrient PDF SDK, not served here: the view of one document's pages.
// It does not render page content: each page is drawn plain (blank, at the page's own proportions,
// with its number).
package com.pspdfkit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SizeF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.pspdfkit.document.PdfDocument;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PdfFragment extends Fragment {
    private static final String TAG = "PdfFragment";

    private PdfDocument document;
    private int pageIndex;
    private boolean pageNumberShown;
    private View pageView;
    private final List<Function1<? super Integer, Unit>> pageChangeListeners = new ArrayList<>();

    static PdfFragment newInstance(Uri uri, int pageIndex, boolean pageNumberShown) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("uri", uri);
        arguments.putInt("page_index", pageIndex);
        arguments.putBoolean("page_number_shown", pageNumberShown);
        PdfFragment fragment = new PdfFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = requireArguments();
        pageNumberShown = arguments.getBoolean("page_number_shown", true);
        try {
            // The document is read here synchronously, during onCreate on the main thread, unlike
            // the SDK's PdfFragment, which loads its document in the background.
            document = PdfDocument.open(requireContext(), arguments.getParcelable("uri"));
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "Document not opened: " + e);
        }
        int start = savedInstanceState != null ? savedInstanceState.getInt("page_index") : arguments.getInt("page_index");
        pageIndex = document == null ? 0 : Math.max(0, Math.min(start, document.getPageCount() - 1));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageView = new PageView(requireContext());
        return pageView;
    }

    @Override
    public void onDestroyView() {
        pageView = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page_index", pageIndex);
    }

    /** The open document, or null when it could not be read. */
    public PdfDocument getDocument() {
        return document;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /** Shows page index (from 0); an index outside the document changes nothing. */
    public void setPageIndex(int index) {
        if (document == null || index < 0 || index >= document.getPageCount() || index == pageIndex) {
            return;
        }
        pageIndex = index;
        if (pageView != null) {
            pageView.invalidate();
        }
        for (Function1<? super Integer, Unit> listener : new ArrayList<>(pageChangeListeners)) {
            listener.invoke(index);
        }
    }

    /** Listener is told the new page index after every page change. */
    public void addPageChangeListener(Function1<? super Integer, Unit> listener) {
        pageChangeListeners.add(listener);
    }

    /** The current page, fitted into the view; a tap on its left or right third turns a page. */
    private final class PageView extends View {
        private final Paint paper = new Paint();
        private final Paint edge = new Paint();
        private final Paint number = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF page = new RectF();

        PageView(Context context) {
            super(context);
            setBackgroundColor(Color.LTGRAY);
            paper.setColor(Color.WHITE);
            edge.setColor(Color.DKGRAY);
            edge.setStyle(Paint.Style.STROKE);
            number.setColor(Color.DKGRAY);
            number.setTextAlign(Paint.Align.CENTER);
            number.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            if (document == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            SizeF size = document.getPageSize(pageIndex);
            float margin = getWidth() / 20f;
            float scale = Math.min((getWidth() - 2 * margin) / size.getWidth(), (getHeight() - 2 * margin) / size.getHeight());
            float width = size.getWidth() * scale;
            float height = size.getHeight() * scale;
            page.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
            canvas.drawRect(page, paper);
            canvas.drawRect(page, edge);
            if (pageNumberShown) {
                canvas.drawText((pageIndex + 1) + " / " + document.getPageCount(), page.centerX(), page.centerY(), number);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (event.getX() > getWidth() * 2 / 3f) {
                    setPageIndex(pageIndex + 1);
                } else if (event.getX() < getWidth() / 3f) {
                    setPageIndex(pageIndex - 1);
                }
                performClick();
            }
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
