/*
 * Compose modifier node that manages an attachment for a platform view. Layout coordinates go into
 * an observable state, and a lazily created derived state supplies a packed base value.
 * updateMeasuredSize adds the size provider's packed result to that base, creates the attachment
 * on first valid use, updates it, and reports size changes in dp through onSizeChanged. Attaching
 * starts read observation, a signal channel and a coroutine; detaching dismisses the attachment;
 * each draw offers a signal to the channel.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.node.NodeCoordinator;

import kotlin.Unit;

public final class PlatformViewNode extends ModifierNodeBase implements PositionAwareNode, DrawNode, AccessPolicy, ObserverNode {
  public final ObservableState coordinatesState = new ObservableState(null, StatePolicy.DEFAULT);
  /**
   * view and density are looked up from the node's host on first need and cached on the node
   * afterwards.
   */
  public View view;
  public ViewAttacher attacher;
  public TransformInput density;
  public ViewAttachment attachment;
  public DerivedState sizeState;
  public OffsetFunction sizeProvider;
  public SizeCallback onSizeChanged;
  /**
   * Last size reported to onSizeChanged; it is null until the first report, so the first check
   * always fires the callback.
   */
  public SheetLayoutInfo lastSize;
  // 9205357640488583168L packs two NaN floats and marks an unspecified value
  public long measuredSize = 9205357640488583168L;
  /**
   * Null until onAttached creates it, so draws before attach send no signal.
   */
  public SignalChannel drawSignal;

  public PlatformViewNode(OffsetFunction sizeProvider, SizeCallback onSizeChanged, ViewAttacher attacher) {
    this.sizeProvider = sizeProvider;
    this.onSizeChanged = onSizeChanged;
    this.attacher = attacher;
  }

  @Override
  public final void onCoordinatesChanged(NodeCoordinator reference) {
    this.coordinatesState.setValue(reference);
  }

  @Override
  public final void onAttachStart() {
    ObservationHelper.observeReads(this, new PlatformViewNodeAction(this, 0));
  }

  /**
   * Observation is set up again before the channel is created and the coroutine is launched.
   */
  @Override
  public final void onAttached() {
    onAttachStart();

    this.drawSignal = ChannelFactory.create(0, 7, null);
    // With UNDISPATCHED start, the coroutine runs on the current thread until its first
    // suspension.
    CoroutineLauncher.launch(this.getCoroutineScope(), null, kotlinx.coroutines.CoroutineStart.UNDISPATCHED, new SuspendAction(this, null, 10), 1);
  }

  @Override
  public final void onDetached() {
    // Dismissing the attachment and clearing the field lets a later update create a fresh one
    // through attachPlatformView.
    ViewAttachment currentAttachment = this.attachment;
    if (currentAttachment != null) {
      ((ViewAttachmentImpl) currentAttachment).dismiss();
    }
    this.attachment = null;
  }

  @Override
  public final void bindItem(SemanticsReceiver target) {
    target.set(PlatformViewSemantics.KEY, new PlatformViewNodeAction(this, 1));
  }

  public final long getMeasuredSize() {
    // Created on the first call and reused afterwards; the final return gives the unspecified
    // marker only if derive returned null.
    if (this.sizeState == null) {
      DerivedState target = StateFactory.derive(new PlatformViewNodeAction(this, 2));
      this.sizeState = target;
    }

    if (this.sizeState != null) {
      return ((PackedOffset) this.sizeState.getValue()).packedValue;
    }
    return 9205357640488583168L;
  }

  public final void attachPlatformView() {
    // Any existing attachment is dismissed first, so replacing it never leaves the old one live.
    final ViewAttachment existingAttachment = this.attachment;
    if (existingAttachment != null) {
      ((ViewAttachmentImpl) existingAttachment).dismiss();
    }

    View indirectView = this.view == null ? NodeViewLookup.requireView(this) : this.view;
    this.view = indirectView;

    TransformInput indirectDensity =
        this.density == null ? NodeLayoutLookup.requireLayoutNode(this).density : this.density;
    this.density = indirectDensity;

    ViewAttachment indirectAttachment = this.attacher.attach(indirectView, indirectDensity);

    this.attachment = indirectAttachment;
    // The new attachment's size is reported right away.
    this.notifySizeChanged();
  }

  public final void updateMeasuredSize() {
    TransformInput indirectDensity =
        this.density == null ? NodeLayoutLookup.requireLayoutNode(this).density : this.density;
    this.density = indirectDensity;

    long size = ((PackedOffset) this.sizeProvider.invoke(
        indirectDensity
    )).packedValue;

    // Masking with 0x7fffffff7fffffff clears the sign bit of each 32-bit half, so the unspecified
    // marker matches even when sign bits are set. If either the provider result or the base is
    // unspecified, the stored size becomes unspecified and the attachment is dismissed. The field
    // is not cleared, so a later valid update does not create a new attachment.
    if ((size & 0x7fffffff7fffffffL) == 9205357640488583168L
        || (0x7fffffff7fffffffL & getMeasuredSize()) == 9205357640488583168L) {
      this.measuredSize = 9205357640488583168L;
      ViewAttachment currentAttachment = this.attachment;
      if (currentAttachment != null) {
        ((ViewAttachmentImpl) currentAttachment).dismiss();
      }
      return;
    }

    // The stored value is the result of PackedOffset.plus on the base value and the provider
    // result.
    this.measuredSize = PackedOffset.plus(getMeasuredSize(), size);
    ViewAttachment primary = this.attachment;
    if (primary == null) {
      // The attachment is created lazily on the first update in which both values are specified.
      attachPlatformView();
    }

    ViewAttachment currentAttachment = this.attachment;
    if (currentAttachment != null) {
      // The unspecified marker is passed as the second argument.
      currentAttachment.update(this.measuredSize, 9205357640488583168L);
    }

    // attachPlatformView already notified, so a first update reaches this point a second time; the
    // lastSize comparison suppresses the callback if the size has not changed.
    this.notifySizeChanged();
  }

  public final void notifySizeChanged() {
    // Nothing is reported until both an attachment and a density exist.
    if (this.attachment == null || this.density == null) {
      return;
    }

    ViewAttachmentImpl currentAttachment = (ViewAttachmentImpl) this.attachment;
    TransformInput d = this.density;
    long newSize = currentAttachment.getSize();
    SheetLayoutInfo oldSize = this.lastSize;
    // Only a changed packed size triggers the callback. The size is converted to dp with the
    // cached density and then stored in lastSize.
    if (oldSize == null || newSize != oldSize.packedSize) {
      this.onSizeChanged.invoke(new DpSizeValue(
          d.toDpSize(
              CoroutineScopeFactory.toSize(
                  currentAttachment.getSize()
              )
          )
      ));
      this.lastSize = new SheetLayoutInfo(currentAttachment.getSize());
    }
  }

  /**
   * Content is drawn before the signal is offered, so each signal follows a finished draw of the
   * content; before onAttached there is no channel and nothing is sent.
   */
  @Override
  public final void draw(final ContentDrawScope contentDrawScope) {
    ((LayoutDrawScope) contentDrawScope).drawContent();
    SignalSink signal = this.drawSignal;
    if (signal != null) {
      signal.offer(Unit.INSTANCE);
    }
  }
}
