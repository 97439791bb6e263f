/*
 * RecyclerView adapter serving three unrelated lists, chosen by viewType, which the constructor
 * used fixes. Mode 0 lists a reader's annotations under a sort header: it styles bookmarks,
 * highlights and other annotations differently, and visually folds annotations that share a
 * highlight's location into that highlight. Mode 1 shows DataItem labels in rows inflated through
 * a DataViewerActivity. Mode 2 shows document and article entries from a list, handing each
 * entry's saved-state object the fragment's view lifecycle owner. The items and source fields
 * change meaning per mode, so every cast in the overrides depends on viewType matching the
 * constructor that filled them.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.FinishedStateView;
import com.solvirel.app.ui.UploadedByView;
import com.solvirel.app.viewer.chapters_and_annotations.ChaptersAndAnnotationsPageFragment;
import com.solvirel.dataia.room.model.AnnotationType;
import com.solvirel.dataviewer.DataViewerActivity;
import com.solvirel.presentation.modules.document_list_item.DocumentHeader;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import component.SolvirelImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TableOfContentsAdapter extends RecyclerView.Adapter {

    /**
     * Mode 0 holds an ArrayList of SortItem and AnnotationItem rows, mode 1 an ArrayList of
     * DataItem, and mode 2 the host Fragment.
     */
    public Object items;
    /**
     * Mode 0 holds the ChaptersAndAnnotationsPageFragment, mode 1 is cast to DataViewerActivity
     * when rows are created, and mode 2 is read as the List of entries.
     */
    public Object source;
    /**
     * 0, 1 or 2 depending on which constructor ran; each override switches on it.
     */
    public final int viewType;

    /**
     * Builds the row list: a SortItem header at index 0 when there are annotations, then one
     * AnnotationItem per annotation in input order. A non-highlight annotation is marked grouped
     * when it sits at the same location as the most recent highlight.
     */
    public TableOfContentsAdapter(ChaptersAndAnnotationsPageFragment chaptersAndAnnotationsPageFragment, List list) {
        super();
        this.viewType = 0;
        this.source = chaptersAndAnnotationsPageFragment;
        ArrayList arrayList = new ArrayList();
        // Empty input yields an empty list with no sort header.
        if (!list.isEmpty()) {
            // Inserting at 0 on the empty list puts the header first, so real annotations start at
            // index 1, which the i > 1 check in bindAnnotationItem relies on.
            arrayList.add(0, new SortItem(chaptersAndAnnotationsPageFragment.loadSortOrder()));
        }
        Iterator it = list.iterator();
        // last highlight item; following annotations at the same location are grouped under it
        Object obj = null;
        while (true) {
            if (!it.hasNext()) {
                this.items = arrayList;
                return;
            }
            Object next = it.next();
            Annotation3 annotation3 = (Annotation3) next;
            // A bookmark clears the anchor, so an annotation after it is never folded under an
            // earlier highlight.
            if (annotation3.type == AnnotationType.BOOKMARK) {
                arrayList.add(new AnnotationItem(annotation3));
                obj = null;
            } else {
                // Each highlight becomes the new anchor for the annotations that follow.
                if (AnnotationMapper.isHighlight(annotation3)) {
                    AnnotationItem annotationItem = new AnnotationItem(annotation3);
                    arrayList.add(annotationItem);
                    obj = annotationItem;
                } else if (obj != null) {
                    // An equal location marks the row grouped and keeps the anchor, so a whole run
                    // folds under it. For example, highlight H at L, then note N1 at L, then note
                    // N2 at L gives the rows H, N1 grouped, N2 grouped.
                    if (AnnotationComparator.INSTANCE.compare(AnnotationMapper.getLocation(annotation3), AnnotationMapper.getLocation(((AnnotationItem) obj).annotation)) == 0) {
                        AnnotationItem annotationItem2 = new AnnotationItem(annotation3);
                        annotationItem2.grouped = true;
                        arrayList.add(annotationItem2);
                    } else {
                        // A different location ends the group, so later rows need a new highlight
                        // before they can group again.
                        arrayList.add(new AnnotationItem((Annotation3) next));
                        obj = null;
                    }
                } else {
                    // With no anchor the annotation is added ungrouped.
                    arrayList.add(new AnnotationItem((Annotation3) next));
                }
            }
        }
    }

    /**
     * Mode 1 constructor; items and source stay null until assigned, yet getItemCount and
     * onCreateViewHolder cast them to an ArrayList of DataItem and a DataViewerActivity.
     */
    public TableOfContentsAdapter() {
        super();
        this.viewType = 1;
    }

    /**
     * Mode 2 keeps the fragment in items for its resources and view lifecycle owner; source starts
     * as j07.a and is later read as the List of entries.
     */
    public TableOfContentsAdapter(Fragment fragment) {
        super();
        this.viewType = 2;
        this.items = fragment;
        this.source = j07.a;
    }

    /**
     * Linear scan returning the first row whose AnnotationItem holds an annotation equal to the
     * argument, or -1; SortItem rows fail the instanceof check and are skipped.
     */
    public int indexOfAnnotation(Annotation3 annotation3) {
        for (int i = 0; i < ((ArrayList) this.items).size(); i++) {
            Object obj = ((ArrayList) this.items).get(i);
            if ((obj instanceof AnnotationItem) && ((AnnotationItem) obj).annotation.equals(annotation3)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Mode 0 binder: the sort row gets its label, listener and theme colours, while annotation
     * rows are styled by kind and then share bindAnnotationItem. The holder must be the type
     * createTocViewHolder built for this row's getItemViewType result, or the casts fail.
     */
    public void bindItem(iw3 viewHolder, int i) {
        ChaptersAndAnnotationsPageFragment chaptersAndAnnotationsPageFragment = (ChaptersAndAnnotationsPageFragment) this.source;
        Object obj = ((ArrayList) this.items).get(i);
        if (obj instanceof SortItem) {
            SortViewHolder sortViewHolder = (SortViewHolder) viewHolder;
            // One listener instance serves both the button and the icon, so tapping either behaves
            // the same.
            SortClickListener sortClickListener = new SortClickListener(this, sortViewHolder);
            sortViewHolder.button.setOnClickListener(sortClickListener);
            SolvirelImageView solvirelImageView = sortViewHolder.icon;
            solvirelImageView.setOnClickListener(sortClickListener);
            Button button = sortViewHolder.button;
            SortOption sortOption = ((SortItem) obj).option;
            // The label is the sort option's string resource, formatted with a value mapped from
            // the fragment's document.
            button.setText(chaptersAndAnnotationsPageFragment.requireContext().getString(sortOption.labelRes, DocumentMapper.format(DocumentMapper.map(chaptersAndAnnotationsPageFragment.document))));
            ColorToken colorToken = chaptersAndAnnotationsPageFragment.readerTheme.controlColor;
            ThemeUtils.tintIcon(solvirelImageView, colorToken);
            ThemeUtils.styleButton(button, colorToken, null);
            return;
        }
        if (obj instanceof AnnotationItem) {
            Annotation3 annotation3 = ((AnnotationItem) obj).annotation;
            if (annotation3.type == AnnotationType.BOOKMARK) {
                AnnotationViewHolder annotationViewHolder = (AnnotationViewHolder) viewHolder;
                ThemeUtils.styleText(annotationViewHolder.previewText, chaptersAndAnnotationsPageFragment.readerTheme.textColor, null);
                TextView textView = annotationViewHolder.previewText;
                // Colour 0 is transparent; it resets a background that a recycled holder may still
                // carry from a highlight row.
                textView.setBackgroundColor(0);
                // Bookmarks and highlights preview up to three lines, other annotations one line.
                textView.setMaxLines(3);
                bindAnnotationItem(annotationViewHolder, annotation3, i);
                return;
            }
            if (AnnotationMapper.isHighlight(annotation3)) {
                AnnotationViewHolder annotationViewHolder2 = (AnnotationViewHolder) viewHolder;
                TextView textView2 = annotationViewHolder2.previewText;
                ThemeData themeData = chaptersAndAnnotationsPageFragment.readerTheme;
                // Highlights get both the highlight text colour and the highlight background
                // colour from the reader theme.
                ThemeUtils.styleText(textView2, themeData.highlightTextColor, themeData.highlightColor);
                annotationViewHolder2.previewText.setMaxLines(3);
                bindAnnotationItem(annotationViewHolder2, annotation3, i);
                return;
            }
            AnnotationViewHolder annotationViewHolder3 = (AnnotationViewHolder) viewHolder;
            ThemeUtils.styleText(annotationViewHolder3.previewText, chaptersAndAnnotationsPageFragment.readerTheme.previewTextColor, null);
            TextView textView3 = annotationViewHolder3.previewText;
            textView3.setBackgroundColor(0);
            textView3.setMaxLines(1);
            bindAnnotationItem(annotationViewHolder3, annotation3, i);
        }
    }

    /**
     * Type 1 inflates the annotation row and caches its six child views in the holder; any other
     * type, which for mode 0 is 2, inflates the sort row.
     */
    public iw3 createTocViewHolder(ViewGroup viewGroup, int i) {
        View inflate;
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        if (i == 1) {
            inflate = from.inflate(R.layout.reader_toc_item_annotation, viewGroup, false);
            AnnotationViewHolder annotationViewHolder = new AnnotationViewHolder(inflate);
            annotationViewHolder.previewText = (TextView) inflate.findViewById(R.id.previewText);
            annotationViewHolder.noteText = (TextView) inflate.findViewById(R.id.textNote);
            annotationViewHolder.pageText = (TextView) inflate.findViewById(R.id.pageNumberText);
            annotationViewHolder.typeText = (TextView) inflate.findViewById(R.id.annotationTypeText);
            annotationViewHolder.addedTimeText = (TextView) inflate.findViewById(R.id.addedTimeText);
            annotationViewHolder.firstRow = inflate.findViewById(R.id.layoutFirstRow);
            return annotationViewHolder;
        }
        inflate = from.inflate(R.layout.reader_toc_item_sort_annotation, viewGroup, false);
        SortViewHolder sortViewHolder = new SortViewHolder(inflate);
        sortViewHolder.button = (Button) inflate.findViewById(R.id.sortViewButton);
        sortViewHolder.icon = (SolvirelImageView) inflate.findViewById(R.id.sortViewIcon);
        return sortViewHolder;
    }

    /**
     * Fills one annotation row with its label, preview text, optional note, page number, relative
     * creation time, grouping visibility, text colours, background tint and click listener.
     */
    public void bindAnnotationItem(iw3 viewHolder, Annotation3 annotation3, int i) {
        ChaptersAndAnnotationsPageFragment chaptersAndAnnotationsPageFragment = (ChaptersAndAnnotationsPageFragment) this.source;
        AnnotationViewHolder annotationViewHolder = (AnnotationViewHolder) viewHolder;
        TextView textView = annotationViewHolder.typeText;
        TextView textView2 = annotationViewHolder.addedTimeText;
        TextView textView3 = annotationViewHolder.pageText;
        View view = annotationViewHolder.firstRow;
        TextView textView4 = annotationViewHolder.noteText;
        textView.setText(Exceptions.getAnnotationLabel(annotation3));
        String str = annotation3.text;
        // Empty or null text hides the preview: 8 is View.GONE and 0 is View.VISIBLE.
        if (TextUtils.isEmpty(str)) {
            annotationViewHolder.previewText.setVisibility(8);
        } else {
            annotationViewHolder.previewText.setVisibility(0);
            annotationViewHolder.previewText.setText(str);
        }
        // The note is shown only when hasNote is true and the note string is non-null; otherwise
        // the view is hidden so a recycled holder shows no stale note.
        if (!AnnotationMapper.hasNote(annotation3)) {
            textView4.setVisibility(8);
        } else {
            String str2 = annotation3.note;
            if (str2 != null) {
                textView4.setText(str2);
                textView4.setVisibility(0);
            } else {
                textView4.setVisibility(8);
            }
        }
        // pageIndex is 0-based, so index 4 is shown as page 5.
        textView3.setText(chaptersAndAnnotationsPageFragment.getResources().getString(R.string.toc_page_x, new Object[]{Integer.valueOf(annotation3.pageIndex + 1)}));
        // createdAtSeconds is in seconds and is scaled to milliseconds to match
        // System.currentTimeMillis.
        textView2.setText(Clock.formatRelative(chaptersAndAnnotationsPageFragment.getResources(), annotation3.createdAtSeconds * 1000L, System.currentTimeMillis()));
        // Grouping applies only after the first annotation row at index 1, which can never be
        // grouped, and only while the fragment is not filtered. A grouped row hides its first row
        // and preview so it reads as part of the highlight above.
        if (i > 1 && !chaptersAndAnnotationsPageFragment.isFiltered) {
            Object obj = ((ArrayList) this.items).get(i);
            if ((obj instanceof AnnotationItem) && ((AnnotationItem) obj).grouped) {
                view.setVisibility(8);
                annotationViewHolder.previewText.setVisibility(8);
            } else {
                // Non-grouped rows restore both views, because a recycled holder may have been
                // hidden while showing a grouped row.
                view.setVisibility(0);
                annotationViewHolder.previewText.setVisibility(TextUtils.isEmpty(str) ? 8 : 0);
            }
        } else {
            view.setVisibility(0);
            annotationViewHolder.previewText.setVisibility(TextUtils.isEmpty(str) ? 8 : 0);
        }
        // Note, page, type and time text all take the theme's main text colour.
        TextView[] textViewArr = new TextView[4];
        int i2 = 0;
        textViewArr[0] = textView4;
        textViewArr[1] = textView3;
        textViewArr[2] = annotationViewHolder.typeText;
        textViewArr[3] = textView2;
        while (i2 < 4) {
            ThemeUtils.styleText(textViewArr[i2], chaptersAndAnnotationsPageFragment.readerTheme.textColor, null);
            i2++;
        }
        // The row's background tint is recomputed from the current reader theme on every bind.
        annotationViewHolder.itemView.setBackgroundTintList(ResultHelper.colorsFor(chaptersAndAnnotationsPageFragment.readerTheme).itemBackgroundTint);
        // ClickListener receives tag 3, this adapter and the annotation for the row.
        annotationViewHolder.itemView.setOnClickListener(new ClickListener(3, this, annotation3));
    }

    /**
     * Modes 0 and 1 count the items ArrayList; mode 2 counts the source List.
     */
    @Override
    public int getItemCount() {
        switch (this.viewType) {
            case 0:
                return ((ArrayList) this.items).size();
            case 1:
                return ((ArrayList) this.items).size();
            default:
                return ((List) this.source).size();
        }
    }

    /**
     * Mode 0 returns 1 for annotation rows and 2 for the sort header, matching
     * createTocViewHolder's branch on 1. Mode 2 returns 1 for ArticleItem entries and 5 otherwise,
     * and onCreateViewHolder builds an article holder for 1 and a document holder for anything
     * else. Mode 1 uses the default type.
     */
    @Override
    public int getItemViewType(int i) {
        switch (this.viewType) {
            case 0:
                Object obj = ((ArrayList) this.items).get(i);
                if (obj instanceof AnnotationItem) {
                    return 1;
                }
                return 2;
            case 2:
                ListEntry listEntry = (ListEntry) ((List) this.source).get(i);
                return listEntry instanceof ArticleItem ? 1 : 5;
            default:
                return super.getItemViewType(i);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder oVar, int i) {
        int i2;
        int i3 = this.viewType;
        boolean isSaved = false;
        switch (i3) {
            case 0:
                bindItem((iw3) oVar, i);
                return;
            case 1:
                TextViewHolder textViewHolder = (TextViewHolder) oVar;
                // The DataItem at i supplies the row label and is handed to both listeners.
                DataItem dataItem = (DataItem) ((ArrayList) this.items).get(i);
                textViewHolder.textView.setText(dataItem.label);
                textViewHolder.itemView.setOnClickListener(new CoverClickListener(3, dataItem));
                textViewHolder.itemView.setOnLongClickListener(new DataLongClickListener(0, dataItem));
                return;
            default:
                Fragment fragment = (Fragment) this.items;
                boolean z = oVar instanceof DocumentViewHolder;
                // Document rows cast the entry at i to DocumentItem, so source must hold
                // DocumentItem at every position that is not an ArticleItem.
                if (z) {
                    Object item = ((List) this.source).get(i);
                    DocumentItem documentItem = (DocumentItem) item;
                    xxa liveData = documentItem.savedState;
                    String username = documentItem.username;
                    Float rating = documentItem.rating;
                    ItemBinding binding = ((DocumentViewHolder) oVar).binding;
                    RatingBar ratingBar = (RatingBar) binding.seventh;
                    component.TextView itemTitle = (component.TextView) binding.second;
                    SolvirelImageView downloadedIconOverlay = (SolvirelImageView) binding.sixth;
                    ThumbnailView itemThumbnail = (ThumbnailView) binding.fourth;
                    UploadedByView uploadedByView = (UploadedByView) binding.eighth;

                    // ratingBar stuff
                    if(rating != null){
                        // A present rating is applied and marks the bar for display.
                        ratingBar.setRating(rating.floatValue());
                        i2 = 1;
                    } else {
                        // A null rating resets the bar to 0 and hides it, so a recycled holder
                        // shows no stale rating.
                        ratingBar.setRating(0.f);
                        i2 = 0;
                    }
                    ViewVisibility.setVisible((RatingBar) binding.seventh, i2 != 0);
                    // The uploader view is visible only for a non-null username, and the username
                    // is passed on even when null.
                    ViewVisibility.setVisible(uploadedByView, username != null);
                    uploadedByView.setUsername(username);

                    // header stuff
                    ((DocumentHeader) binding.third).setHeaderModel(documentItem.header);
                    itemThumbnail.setModel(documentItem.thumbnail);

                    // icon stuff
                    Boolean valueD = (Boolean) liveData.d();
                    // A null from liveData.d() counts as not saved when the download overlay is
                    // set.
                    if (valueD != null) {
                        isSaved = valueD.booleanValue();
                    }
                    ViewHelpers.setSaved(downloadedIconOverlay, isSaved);

                    // various other views
                    ViewHelpers.bindText((component.TextView) binding.first, documentItem.primaryText);
                    ViewHelpers.bindText((component.TextView) binding.fifth, documentItem.secondaryText);
                    ViewHelpers.bindText(itemTitle, documentItem.title);
                    // Both line limits are set on every bind because holders are reused across
                    // items with different limits.
                    itemTitle.setMaxLines(documentItem.titleMaxLines);
                    itemTitle.setMinLines(documentItem.titleMinLines);

                    // live data stuff
                    ita viewLifecycleOwner = fragment.getViewLifecycleOwner();
                    DispatchingFunction dispatcher = new DispatchingFunction(16, binding);
                    // liveData.e gets the fragment's view lifecycle owner and an ObserverAdapter
                    // that wraps a dispatcher tagged 16 over this row's binding.
                    liveData.e(viewLifecycleOwner, new ObserverAdapter(dispatcher, 4));

                    // onclick listeners
                    itemThumbnail.setOnClickListener(new DocumentClickListener(documentItem, 2));
                    downloadedIconOverlay.setOnClickListener(new DocumentClickListener(documentItem, 3));
                    return;
                } else if (oVar instanceof ArticleViewHolder) {
                    Object item2 = ((List) this.source).get(i);
                    ArticleItem articleItem = (ArticleItem) item2;
                    ItemBinding binding2 = ((ArticleViewHolder) oVar).binding;
                    component.TextView title = (component.TextView) binding2.seventh;
                    component.TextView readingTime = (component.TextView) binding2.fourth;

                    // text
                    ViewHelpers.bindText(readingTime, articleItem.readingTime);
                    ViewHelpers.bindThumbnail((ThumbnailView) binding2.second, articleItem.publisherIcon);
                    ViewHelpers.bindText((component.TextView) binding2.third, articleItem.publisherName);
                    ViewHelpers.bindThumbnail((ThumbnailView) binding2.fifth, articleItem.thumbnail);
                    ViewHelpers.bindText(title, articleItem.title);

                    // live data
                    xxa c2 = articleItem.savedState;
                    ita viewLifecycleOwner2 = fragment.getViewLifecycleOwner();
                    DispatchingFunction dispatcher2 = new DispatchingFunction(17, binding2);
                    // The saved-state object gets the same lifecycle owner, with a dispatcher
                    // tagged 17 over the article binding.
                    c2.e(viewLifecycleOwner2, new ObserverAdapter(dispatcher2, 4));


                    // onclick listeners
                    ((LinearLayout) binding2.first).setOnClickListener(new ArticleClickListener(articleItem, 0));
                    ((SolvirelImageView) binding2.eighth).setOnClickListener(new ArticleClickListener(articleItem, 1));

                    // bind title and subtitle
                    ArticleTextBinder.bind(title, (component.TextView) binding2.sixth, articleItem.subtitle, articleItem.textOptions, (ConstraintLayout) binding2.root);

                }
                // A holder of neither document nor article type is left unbound.
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.viewType) {
            case 0:
                return createTocViewHolder(viewGroup, i);
            case 1:
                View inflate = ((DataViewerActivity) this.source).getLayoutInflater().inflate(R.layout.data_viewer_item, viewGroup, false);
                TextViewHolder textViewHolder = new TextViewHolder(inflate);
                textViewHolder.textView = (TextView) inflate.findViewById(R.id.dataViewerItemText);
                return textViewHolder;
            default:
                Fragment fragment = (Fragment) this.items;
                // Each required child is checked in turn, and i3 always holds the ID being
                // checked, so the error names the first missing view. For example, if
                // articleReadingTime is absent, the checks stop there and the message names that
                // ID.
                if (i == 1) {
                    View inflateP = LayoutInflater2.inflate(viewGroup, R.layout.article_carousel_item, viewGroup, false);
                    int i3 = R.id.articleContainer;
                    LinearLayout container = (LinearLayout) TextLayoutBlock.findChildViewById(R.id.articleContainer, inflateP);
                    if (container != null) {
                        i3 = R.id.articleInterestName;
                        component.TextView interestName = (component.TextView) TextLayoutBlock.findChildViewById(R.id.articleInterestName, inflateP);
                        if (interestName != null) {
                            i3 = R.id.articlePublisherIcon;
                            ThumbnailView publisherIcon = (ThumbnailView) TextLayoutBlock.findChildViewById(R.id.articlePublisherIcon, inflateP);
                            if (publisherIcon != null) {
                                i3 = R.id.articlePublisherName;
                                component.TextView publisherName = (component.TextView) TextLayoutBlock.findChildViewById(R.id.articlePublisherName, inflateP);
                                if (publisherName != null) {
                                    i3 = R.id.articleReadingTime;
                                    component.TextView readingTime = (component.TextView) TextLayoutBlock.findChildViewById(R.id.articleReadingTime, inflateP);
                                    if (readingTime != null) {
                                        i3 = R.id.articleThumbnail;
                                        ThumbnailView thumbnail = (ThumbnailView) TextLayoutBlock.findChildViewById(R.id.articleThumbnail, inflateP);
                                        if (thumbnail != null) {
                                            i3 = R.id.carouselArticleSubtitle;
                                            component.TextView subtitle = (component.TextView) TextLayoutBlock.findChildViewById(R.id.carouselArticleSubtitle, inflateP);
                                            if (subtitle != null) {
                                                i3 = R.id.carouselArticleTitle;
                                                component.TextView title = (component.TextView) TextLayoutBlock.findChildViewById(R.id.carouselArticleTitle, inflateP);
                                                if (title != null) {
                                                    i3 = R.id.finishedStateView;
                                                    FinishedStateView finishedStateView = (FinishedStateView) TextLayoutBlock.findChildViewById(R.id.finishedStateView, inflateP);
                                                    if (finishedStateView != null) {
                                                        i3 = R.id.saveForLaterIv;
                                                        SolvirelImageView saveForLaterIv = (SolvirelImageView) TextLayoutBlock.findChildViewById(R.id.saveForLaterIv, inflateP);
                                                        if (saveForLaterIv != null) {
                                                            // Slots first to eighth become container, publisher
                                                            // icon, publisher name, reading time, thumbnail,
                                                            // subtitle, title and save button, the order the
                                                            // article branch of onBindViewHolder relies on.
                                                            ItemBinding binding2 = new ItemBinding((ConstraintLayout) inflateP, container, publisherIcon, publisherName, readingTime, thumbnail, subtitle, title, saveForLaterIv, 1);
                                                            ArticleViewHolder articleViewHolder = new ArticleViewHolder(binding2);
                                                            // The article thumbnail takes a fixed pixel width
                                                            // and height from dimension resources.
                                                            ItemBinding itemBinding = articleViewHolder.binding;
                                                            ((ThumbnailView) itemBinding.fifth).setThumbnailWidth(fragment.getResources().getDimensionPixelSize(R.dimen.doc_carousel_article_only_thumbnail_width));
                                                            ((ThumbnailView) itemBinding.fifth).setThumbnailHeight(fragment.getResources().getDimensionPixelSize(R.dimen.doc_carousel_article_only_thumbnail_height));
                                                            return articleViewHolder;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // When a view is missing, the message is reported through MissingViewLogger
                    // and null is returned as the holder.
                    String concat = "Missing required view with ID: ".concat(inflateP.getResources().getResourceName(i3));
                    MissingViewLogger.report(concat);
                    return null;
                }
                // All non-article types, including 5, use the inflated document layout.
                ItemBinding binding = ItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
                return new DocumentViewHolder(binding);
        }
    }
}
