// Stand-in for the PSPDFKit/Nutrient PDF SDK, not served here: the screen of one document, which
// holds its page view (a PdfFragment) and keeps the page to show until that view exists.
package com.pspdfkit.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class DocumentFragment extends Fragment {
    /** The page view's container inside this fragment's view. */
    private static final int PAGES_CONTAINER = android.R.id.widget_frame;

    private int pageIndex;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout pages = new FrameLayout(requireContext());
        pages.setId(PAGES_CONTAINER);
        return pages;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        if (getChildFragmentManager().findFragmentById(PAGES_CONTAINER) == null) {
            Bundle arguments = requireArguments();
            getChildFragmentManager().beginTransaction()
                    .add(PAGES_CONTAINER, PdfFragment.newInstance((Uri) arguments.getParcelable("uri"), pageIndex,
                            arguments.getBoolean("page_number_shown", true)))
                    .commitNow();
        }
    }

    /** The page view, once this fragment's view exists. */
    @NonNull
    public PdfFragment requirePdfFragment() {
        Fragment pdfFragment = isAdded() ? getChildFragmentManager().findFragmentById(PAGES_CONTAINER) : null;
        if (!(pdfFragment instanceof PdfFragment)) {
            throw new IllegalStateException("DocumentFragment " + this + " has no PdfFragment yet");
        }
        return (PdfFragment) pdfFragment;
    }

    public int getPageIndex() {
        Fragment pdfFragment = isAdded() ? getChildFragmentManager().findFragmentById(PAGES_CONTAINER) : null;
        return pdfFragment instanceof PdfFragment ? ((PdfFragment) pdfFragment).getPageIndex() : pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        Fragment pdfFragment = isAdded() ? getChildFragmentManager().findFragmentById(PAGES_CONTAINER) : null;
        if (pdfFragment instanceof PdfFragment) {
            ((PdfFragment) pdfFragment).setPageIndex(pageIndex);
        }
    }
}
