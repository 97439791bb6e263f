/*
 * Serves as one callback object for five unrelated interfaces: layout of track options, a
 * menu-item click, a scale-calibration pick, a view action that opens a document, and a
 * subscription. It keeps four untyped fields, and each callback casts them to the types it
 * expects. An instance only works for the callback that matches the values it was built with; with
 * a mismatched set of values, the casts fail with ClassCastException. layoutItems and perform hold
 * real logic, while the other three hand the fields unchanged to library helpers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.CancellationSignal;
import android.print.PrintDocumentAdapter;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.measurements.Scale;
import com.pspdfkit.document.editor.FilePicker;
import com.pspdfkit.document.editor.PdfDocumentEditor;
import com.pspdfkit.document.html.HtmlToPdfConverter;
import com.pspdfkit.ui.inspector.PropertyInspectorView;
import com.pspdfkit.ui.inspector.views.ScaleCalibrationPickerInspectorView;
import com.solvirel.api.models.Document;

import java.io.File;

public final class ActionDispatcher implements TrackOptionFactory, Subscriber, ViewAction, ScaleCalibrationPickerInspectorView.CalibrationPickerListener, PopupMenu.OnMenuItemClickListener {
    public final Object extra;
    public final Object label;
    public final Object owner;
    public final Object source;

    public ActionDispatcher(Object owner, Object label, Object source, Object extra) {
        this.owner = owner;
        this.label = label;
        this.source = source;
        this.extra = extra;
    }

    /**
     * Stores the values in the slots that perform casts back: the age check in owner, the handler
     * in source, the document in extra and the label in label.
     */
    public ActionDispatcher(AgeCheck ageCheck, ListHost homeListActionHandler, Document document, String followActionLabel) {
        this.owner = ageCheck;
        this.source = homeListActionHandler;
        this.extra = document;
        this.label = followActionLabel;
    }

    /**
     * Needs owner as SelectionParameters, label as a String, source as an int array indexed by x,
     * and extra as a Point or null. Returns one TrackOption per descriptor in the group, in group
     * order.
     */
    @Override
    public ConnectionState layoutItems(int x, MediaGroup group, int[] columns) {
        SelectionParameters parameters = (SelectionParameters) this.owner;
        String labelText = (String) this.label;
        int[] maxColumns = (int[]) this.source;
        Point point = (Point) this.extra;
        int columnValue = maxColumns[x];
        // With no Point, the viewport size is used; if either side is Integer.MAX_VALUE, the first
        // pass is skipped and every option counts as within the limit.
        int containerWidth = point != null ? point.x : parameters.viewportWidth;
        int containerHeight = point != null ? point.y : parameters.viewportHeight;
        boolean orientationMayChange = parameters.orientationMayChange;
        // Smallest pixel count among the descriptors that still cover 98% of the container.
        int maxPixelCount = Integer.MAX_VALUE;
        if (containerWidth != Integer.MAX_VALUE && containerHeight != Integer.MAX_VALUE) {
            for (int j2 = 0; j2 < group.length; j2++) {
                MediaDescriptor descriptor = group.descriptors[j2];
                int width = descriptor.width;
                int height = descriptor.height;
                if (width > 0 && height > 0) {
                    int targetWidth;
                    int targetHeight;
                    // Swaps the target sides when rotation is allowed and the descriptor's
                    // landscape or portrait shape differs from the container's, so a portrait
                    // video is matched against a rotated landscape screen.
                    if (orientationMayChange && (width > height) != (containerWidth > containerHeight)) {
                        targetWidth = containerHeight;
                        targetHeight = containerWidth;
                    } else {
                        targetHeight = containerHeight;
                        targetWidth = containerWidth;
                    }
                    // Cross-multiplying compares the aspect ratios without division: scaledWidth
                    // >= scaledHeight means width/height >= targetWidth/targetHeight, so the media
                    // fills the target width and its height is derived, or the reverse.
                    int scaledWidth = width * targetHeight;
                    int scaledHeight = height * targetWidth;
                    Point mediaSize = scaledWidth >= scaledHeight ? new Point(targetWidth, MediaUtil.divide(scaledHeight, width)) : new Point(MediaUtil.divide(scaledWidth, height), targetHeight);
                    int currentWidth = descriptor.width;
                    int pixelCount = currentWidth * height;
                    // Allows a 2% shortfall, so for a target width of 1920, a descriptor needs a
                    // width of at least (int)(1920 * 0.98) = 1881 to qualify.
                    if (currentWidth >= (int) (mediaSize.x * 0.98f) && height >= (int) (mediaSize.y * 0.98f) && pixelCount < maxPixelCount) {
                        maxPixelCount = pixelCount;
                    }
                }
            }
        }
        IndexedListBuilder builder = IndexedList.builder();
        for (int j = 0; j < group.length; j++) {
            MediaDescriptor descriptor = group.descriptors[j];
            // A width or height of -1 gives a pixel count of -1, which fails the limit unless no
            // limit was found.
            int pixelCount = (descriptor.width == -1 || descriptor.height == -1) ? -1 : descriptor.width * descriptor.height;
            boolean withinLimit = maxPixelCount == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixelCount;
            // Each option gets its own columns[j], while columnValue is shared by the whole group
            // because it comes from index x.
            builder.add(new TrackOption(x, group, j, parameters, columns[j], labelText, columnValue, withinLimit));
        }
        return builder.build();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Passes all four fields, cast, plus the clicked item to the library helper and returns
        // its result.
        return com.pspdfkit.internal.u4.b((com.pspdfkit.internal.u4) this.owner, (Context) this.label, (PdfDocumentEditor) this.source, (FilePicker) this.extra, menuItem);
    }

    @Override
    public void onScaleCalibrationPicked(Float f, Scale.UnitTo unitTo) {
        // Forwards the picked value and unit, together with the four cast fields, to the library
        // helper.
        com.pspdfkit.internal.b0.z((PropertyInspectorView) this.owner, (PropertyInspectorView) this.label, (Annotation) this.source, (com.pspdfkit.internal.b0) this.extra, f, unitTo);
    }

    @Override
    public boolean perform(View anchorView, ViewActionArguments params) {
        AgeCheck ageCheck = (AgeCheck) this.owner;
        ListHost homeListActionHandler = (ListHost) this.source;
        Document document = (Document) this.extra;
        String followActionLabel = (String) this.label;
        // When the check passes, the document opens in reader mode only if it is not canonical;
        // otherwise it always opens with false. Both branches log a different event first and
        // report the action as handled.
        if (ageCheck.isSatisfied()) {
            Analytics analyticsEvent = Analytics.INSTANCE;
            Analytics.logEvent("ACTIONS_READER_OPENED");
            homeListActionHandler.openDocument(document, !document.isCanonical(), followActionLabel);
        } else {
            Analytics analyticsEvent2 = Analytics.INSTANCE;
            Analytics.logEvent("ACTIONS_BOOKPAGE_OPENED");
            homeListActionHandler.openDocument(document, false, followActionLabel);
        }
        return true;
    }

    @Override
    public void subscribe(SubscriptionEmitter emitter) {
        // Hands the emitter, cast to the default implementation, to the converter helper along
        // with the four fields.
        HtmlToPdfConverter.m((HtmlToPdfConverter) this.owner, (PrintDocumentAdapter) this.label, (File) this.source, (CancellationSignal) this.extra, (DefaultSubscriptionEmitter) emitter);
    }
}
