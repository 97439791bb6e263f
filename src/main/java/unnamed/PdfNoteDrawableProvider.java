/*
 * Groups note annotations on each PDF page into badge drawables and supplies them to the PDF view
 * page by page. addAnnotation builds a badge from an annotation and uses a per-page interval tree
 * to find badges whose frames overlap it. It merges those into one badge with the union frame and
 * all their annotations. removeAnnotation takes a badge apart and re-adds its other annotations,
 * so the groups form again. Both methods change notesByPage, which getDrawablesForPage reads, and
 * then call notifyDrawablesChanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import androidx.appcompat.content.res.AppCompatResources;

import androidx.fragment.app.FragmentActivity;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.ui.drawable.PdfDrawableProvider;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.reader0.docs.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class PdfNoteDrawableProvider extends PdfDrawableProvider {
    /**
     * Returned by getDrawablesForPage for any page without a bucket, so callers never get null.
     */
    public static final EmptyList emptyList = EmptyList.INSTANCE;
    public final Context context;
    public PdfDocument document;
    public int lastPageIndex;
    /**
     * Keys are boxed Integer page indexes and values are PageGroupBucket. The int passed to
     * getDrawablesForPage autoboxes to an equal Integer, so lookups match these keys.
     */
    public final LinkedHashMap notesByPage;
    public static Drawable noteBracketIcon;
    public static Drawable noteIcon;

    public static final int noteIconSize;
    public static final float noteBracketStrokeThickness;
    public static final int noteBracketIconMargin;
    public static final int noteCountFontSize;
    public static final int noteMarginWidthPoints;
    public static final int noteColumnWidthPoints;

    static {
        Resources resources;
        Drawable d;

        // Dimensions and icons load once, when the class is initialized. SolvirelApp.instance must
        // therefore be set before this class is first used, and all instances share these values.
        resources = SolvirelApp.instance.getResources();
        noteIconSize = resources.getDimensionPixelSize(R.dimen.note_icon_size);

        resources = SolvirelApp.instance.getResources();
        noteBracketStrokeThickness = resources.getDimension(R.dimen.note_bracket_stroke_thickness);

        resources = SolvirelApp.instance.getResources();
        noteBracketIconMargin = resources.getDimensionPixelSize(R.dimen.note_bracket_icon_margin);

        resources = SolvirelApp.instance.getResources();
        noteCountFontSize = resources.getDimensionPixelSize(R.dimen.note_count_font_size);

        resources = SolvirelApp.instance.getResources();
        noteMarginWidthPoints = resources.getInteger(R.integer.note_margin_width_points);

        resources = SolvirelApp.instance.getResources();
        noteColumnWidthPoints = resources.getInteger(R.integer.note_column_width_points);

        d = AppCompatResources.getDrawable(SolvirelApp.instance, R.drawable.documents_24);
        // getClass throws a NullPointerException if the drawable did not load, which fails class
        // initialization.
        d.getClass();

        noteIcon = d;

        d = AppCompatResources.getDrawable(SolvirelApp.instance, R.drawable.documents_24);
        d.getClass();

        noteBracketIcon = d;
    }

    /**
     * Adds one annotation, merging it with each existing badge whose frame overlaps its frame. If
     * an overlapping badge already holds the annotation, nothing changes. An annotation with no
     * rectangles is logged and dropped.
     */
    public final void addAnnotation(Annotation2 annotation) {
        LinkedHashMap lhm = notesByPage;
        annotation.getClass();

        Integer pageIndex = annotation.pageIndex;
        Object obj = lhm.get(pageIndex);
        // The bucket is created before the rectangle check, so a rejected annotation still leaves
        // an empty bucket for its page.
        if (obj == null) {
            obj = new PageGroupBucket();
            lhm.put(pageIndex, obj);
        }
        PageGroupBucket bucket = (PageGroupBucket) obj;
        boolean bool = annotation.rects.length == 0;
        if (bool) {
            LogHelper.fatal("PDFNoteDrawableProvider", "PDF annotation creation attempt without rectangles. DocId: " + annotation.docId
                            + ". Type: " + annotation.type);

            return;
        }
        PageGroupBadgeDrawable badge = new PageGroupBadgeDrawable(this, annotation);

        RectF frame = badge.frame;
        // Interval bounds are the frame's vertical extent cast to long, which truncates toward
        // zero: bottom 80.7 and top 100.2 give the interval 80 to 100.
        long frameBottom = (long) frame.bottom;
        long frameTop = (long) frame.top;
        ArrayList intervals = bucket.intervals;
        // The interval tree is rebuilt lazily after the intervals change.
        if (!bucket.treeBuilt) {
            bucket.intervalTree = new IntervalTree(intervals);
            bucket.treeBuilt = true;
            intervals.size();
        }
        ArrayList candidates = bucket.intervalTree.query(new Interval(frameBottom, frameTop, null));
        ArrayList candidateBadges = new ArrayList<>();
        for (Object candidate : candidates) {
            candidateBadges.add(((Interval) candidate).data);
        }
        // Page coordinates: top is greater than bottom.
        ArrayList overlapping = new ArrayList<>();
        for (Object candidate : candidateBadges) {
            RectF otherFrame = ((PageGroupBadgeDrawable) candidate).frame;
            // Comparisons are strict, so frames that only share an edge, such as one with right 30
            // and another with left 30, are not merged.
            if (otherFrame.left < frame.right && frame.left < otherFrame.right
                    && otherFrame.top > frame.bottom && frame.top > otherFrame.bottom) {
                overlapping.add(candidate);
            }
        }
        // Matching uses contains, so by equals. A repeated add of the same annotation therefore
        // cannot create a second badge.
        if (!overlapping.isEmpty()) {
            for (Object item : overlapping) {
                if (((PageGroupBadgeDrawable) item).pages.contains(annotation)) {
                    return;
                }
            }
        }
        // Merge every overlapping badge into the new one.
        for (Object item : overlapping) {
            PageGroupBadgeDrawable other = (PageGroupBadgeDrawable) item;
            RectF otherFrame = other.frame;
            float otherLeft = otherFrame.left;
            float otherRight = otherFrame.right;
            // The frame grows to the union of both frames. An empty other frame adds no area, and
            // an empty own frame is replaced outright. Example: own left 10, right 30, top 100,
            // bottom 80 and other left 20, right 50, top 90, bottom 60 give left 10, right 50, top
            // 100, bottom 60.
            if (otherLeft < otherRight) {
                float otherTop = otherFrame.top;
                float otherBottom = otherFrame.bottom;
                if (otherTop > otherBottom) {
                    if (frame.left < frame.right && frame.top > frame.bottom) {
                        if (frame.left > otherLeft) {
                            frame.left = otherLeft;
                        }
                        if (frame.top < otherTop) {
                            frame.top = otherTop;
                        }
                        if (frame.right < otherRight) {
                            frame.right = otherRight;
                        }
                        if (frame.bottom > otherBottom) {
                            frame.bottom = otherBottom;
                        }
                    } else {
                        frame.left = otherLeft;
                        frame.top = otherTop;
                        frame.right = otherRight;
                        frame.bottom = otherBottom;
                    }
                }
            }
            // Pages are merged even when the other frame was empty. Only badges that overlapped
            // the annotation's own frame are merged; the enlarged frame is not queried again.
            badge.pages.addAll(other.pages);
            badge.updateLayout();
            badge.invalidateSelf();
            bucket.remove(other);
        }
        long newBottom = (long) frame.bottom;
        long newTop = (long) frame.top;
        bucket.intervals.add(new Interval(newBottom, newTop, badge));
        // Clearing treeBuilt makes the next addAnnotation on this page rebuild the tree, so the
        // tree includes this interval.
        bucket.treeBuilt = false;

        notifyDrawablesChanged();
    }

    /**
     * Takes apart the first badge on the page that holds the annotation and re-adds that badge's
     * other annotations one by one. They group together again only where their frames still
     * overlap. Nothing happens if the page has no bucket or no badge holds the annotation.
     */
    public final void removeAnnotation(Annotation2 annotation) {
        annotation.getClass();

        Integer pageIndex = annotation.pageIndex;
        PageGroupBucket bucket = (PageGroupBucket) notesByPage.get(pageIndex);
        if (bucket == null) {
            return;
        }
        Iterable drawables = bucket.getDrawables();

        Iterator iterator = drawables.iterator();
        PageGroupBadgeDrawable match = null;
        while (iterator.hasNext()) {
            PageGroupBadgeDrawable candidate = (PageGroupBadgeDrawable) iterator.next();

            boolean bool = candidate.pages.contains(annotation);
            if (bool) {
                match = candidate;
                break;
            }
        }
        if (match == null)
            return;
        ArrayList remaining = match.pages;
        // The badge leaves the bucket before its notes are re-added, so addAnnotation cannot find
        // it as an overlap or as a holder of those notes.
        bucket.remove(match);
        remaining.remove(annotation);

        Iterator remainingIterator = remaining.iterator();
        while (remainingIterator.hasNext()) {
            Annotation2 remainingAnnotation = (Annotation2) remainingIterator.next();

            addAnnotation(remainingAnnotation);
        }
        notifyDrawablesChanged();
    }

    @Override
    public final List getDrawablesForPage(Context context, PdfDocument document, int pageIndex) {
        // getClass on context and document throws on null; neither is used otherwise, and the
        // result depends only on pageIndex.
        context.getClass();

        document.getClass();

        PageGroupBucket bucket = (PageGroupBucket) notesByPage.get(pageIndex);
        if (bucket != null) {
            return bucket.getDrawables();
        }
        return emptyList;
    }

    /**
     * Until annotations are added, notesByPage is empty and every page gets emptyList.
     */
    public PdfNoteDrawableProvider(FragmentActivity activity) {
        activity.getClass();

        context = activity;

        notesByPage = new LinkedHashMap();
    }

}
