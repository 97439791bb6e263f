/*
 * A single class that forwards many different callback interfaces to one target object. The kind
 * passed at construction picks which cast and which call a switching method makes. Each method
 * that switches sends its listed kinds to their own target types and sends every other kind to a
 * fallback branch. A kind that does not match the target's type therefore fails with
 * ClassCastException only when the callback fires. Methods that do not switch ignore kind and
 * always cast target to one fixed type.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.pspdfkit.annotations.measurements.MeasurementValueConfiguration;
import com.pspdfkit.document.download.DownloadJob;
import com.pspdfkit.document.processor.PdfProcessor;
import com.pspdfkit.document.sharing.DocumentSharingController;
import com.pspdfkit.document.sharing.DocumentSharingManager;
import com.pspdfkit.document.sharing.DocumentSharingProviderProcessor;
import com.pspdfkit.internal.Db;
import com.pspdfkit.internal.Eb;
import com.pspdfkit.internal.Q4;
import com.pspdfkit.ui.dialog.DocumentPrintDialog;
import com.pspdfkit.ui.dialog.DocumentSharingDialog;
import com.pspdfkit.ui.inspector.annotation.DefaultAnnotationCreationInspectorController;
import com.pspdfkit.ui.inspector.views.MeasurementValueConfigurationPickerListener;
import com.pspdfkit.ui.search.PdfSearchView;
import com.pspdfkit.ui.search.PdfSearchViewLazy;
import com.pspdfkit.ui.signatures.ElectronicSignatureFragment;
import com.solvirel.app.document.EpubReaderActivity;
import com.solvirel.app.payment.EndOfPreviewActivity;
import com.solvirel.app.viewer.DocumentViewActivity;
import com.solvirel.app.viewer.EndOfReadingActivity;
import com.solvirel.presentation.discover.ExploreFragment;
import com.solvirel.presentation.document.EndOfReadingEpubFragment;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function3;

public final class DispatchingCallback implements Consumer2, CommandDispatcher, MeasurementValueConfigurationPickerListener, TrackEntryFactory, ItemEventListener, EmitterHandler, Q4.g, ChipClickListener, DocumentSharingProviderProcessor.PdfProcessorProgressListener, ActionEventHandler, ValueMapper, PdfSearchViewLazy.OnViewReadyListener, ThumbnailLongClickListener, Toolbar.OnMenuItemClickListener, ValueHandler {
   public final Object target;
   public final int kind;

   /**
    * The target must have the type that the chosen kind's branch casts to, in every method that
    * will be called on this instance.
    */
   public DispatchingCallback(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Keeps only the argument; eventContext, loadInfo, error and cancelled are not stored. Kind 4
    * makes invoke copy argument.value into a collector.
    */
   public DispatchingCallback(PlaybackEventContext eventContext, LoadInfo loadInfo, ActionArgument argument, IOException error, boolean cancelled) {
      this.kind = 4;
      this.target = argument;
   }

   /**
    * Kind 3 makes invoke add the delta's two counts to a collector's running totals.
    */
   public DispatchingCallback(PlaybackEventContext eventContext, CounterDelta delta) {
      this.kind = 3;
      this.target = delta;
   }

   @Override
   public void a(Q4 state) {
      // Kind 10 treats the target as a print dialog; every other kind treats it as a sharing
      // dialog.
      switch(this.kind) {
         case 10:
            DocumentPrintDialog.g((DocumentPrintDialog)this.target, state);
            return;
         default:
            DocumentSharingDialog.g((DocumentSharingDialog)this.target, state);
            return;
      }
   }

   public final void subscribe(ProgressEmitter emitter) {
      DownloadJob.a((DownloadJob)this.target, emitter);
   }

   public final void accept(Object value) {
      // Each kind expects a different value type: kind 2 a Throwable, kinds 8 and 9 any value for
      // an ObserverCallback, kind 14 a processor progress, and all others a List.
      switch(this.kind) {
         case 2:
            Db.O((Db)this.target, (Throwable)value);
            return;
         case 8:
            ((ObserverCallback)this.target).invoke(value);
            return;
         case 9:
            ((ObserverCallback)this.target).invoke(value);
            return;
         case 14:
            DocumentSharingProviderProcessor.b((DocumentSharingProviderProcessor.PdfProcessorProgressListener)this.target, (PdfProcessor.ProcessorProgress)value);
            return;
         default:
            ElectronicSignatureFragment.n((ElectronicSignatureFragment)this.target, (List)value);
      }
   }

   @Override
   public Object apply(Object value) {
      SwitchedFunction function = (SwitchedFunction)this.target;
      // Calling getClass throws NullPointerException for a null value before the function is
      // invoked.
      value.getClass();
      return (MappedResult)function.invoke(value);
   }

   public final void onChipClick(int position, String name) {
      // The arguments are passed on in a different order, with name before position.
      ExploreFragment.toggleChip((ChipGroupHost)this.target, name, position);
   }

   public final void onItemEvent(AppUtils event) {
      // Both branches post a new PlaceholderTask to the host's itemActionListener; only the host
      // type differs.
      switch(this.kind) {
         case 7:
            ((ModuleItemHost)this.target).itemActionListener.notifyItemAction(new PlaceholderTask());
            return;
         default:
            ((CardItemHost)this.target).itemActionListener.notifyItemAction(new PlaceholderTask());
      }
   }

   public final void invoke(Object value) {
      switch(this.kind) {
         case 3:
            // For example, collector totals of 5 and 2 with delta counts of 1 and 3 become 6 and
            // 5.
            CounterDelta delta = (CounterDelta)this.target;
            PlaybackMetricsCollector collector = (PlaybackMetricsCollector)value;
            collector.primaryTotal += delta.primaryCount;
            collector.secondaryTotal += delta.secondaryCount;
            return;
         case 4:
            ActionArgument argument = (ActionArgument)this.target;
            PlaybackMetricsCollector metrics = (PlaybackMetricsCollector)value;
            // A null collector fails here with NullPointerException before lastValue is written.
            metrics.getClass();
            metrics.lastValue = argument.value;
            return;
         case 26:
            EventPayload payload = (EventPayload)this.target;
            ((PlayerEventTarget)value).onPayload(payload);
            return;
         // Every kind other than 3, 4 and 26 treats the target as an EntrySequence.
         default:
            EntrySequence sequence = (EntrySequence)this.target;
            ((PlayerEventTarget)value).onSequence(sequence);
      }
   }

   public final void invokeWith(Object source, String name, String value) {
      ((Function3)this.target).invoke(source, name, value);
   }

   public final void onConfigurationPicked(MeasurementValueConfiguration configuration) {
      DefaultAnnotationCreationInspectorController.d((DefaultAnnotationCreationInspectorController)this.target, configuration);
   }

   @Override
   public boolean onMenuItemClick(MenuItem item) {
      return EndOfReadingEpubFragment.onMenuItemClick((EndOfReadingEpubFragment)this.target, item);
   }

   public final void onProcessorProgress(PdfProcessor.ProcessorProgress progress) {
      DocumentSharingManager.a((DocumentSharingController)this.target, progress);
   }

   public final void onViewReady(PdfSearchViewLazy lazy, PdfSearchView view) {
      Eb.a((Eb)this.target, lazy, view);
   }

   @Override
   public void onEvent(ActionEvent event) {
      // Kinds 15, 22 and 23 hand the event to the activity's view model; all others go through
      // EpubReaderActivity.handleEvent.
      switch(this.kind) {
         case 15:
            ((DocumentViewActivity)this.target).readerViewModel.onEvent(event);
            return;
         case 22:
            ((EndOfPreviewActivity)this.target).viewModel.onEvent(event);
            return;
         case 23:
            ((EndOfReadingActivity)this.target).viewModel.onEvent(event);
            return;
         default:
            EpubReaderActivity.handleEvent((EpubReaderActivity)this.target, event);
      }
   }

   public final ConnectionState create(int rendererIndex, TrackGroupData group, int[] supports) {
      TrackParams params = (TrackParams)this.target;
      ItemListBuilder builder = ItemLists.builder();
      // One entry per track of the group, each with its own support flags
      for(int index = 0; index < group.length; index++) {
         // supports needs at least group.length entries, or this throws
         // ArrayIndexOutOfBoundsException; for example, a group of length 3 yields entries for
         // indices 0, 1 and 2, all with the same rendererIndex.
         builder.add(new TrackEntry(rendererIndex, group, index, params, supports[index]));
      }
      return builder.build();
   }

   @Override
   public void onThumbnailLongClick(ThumbnailView view, int position) {
      ((EditorialCarouselAdapter)this.target).imageLoader.select(position);
   }
}
