/*
 * One class implements many unrelated interfaces. Only toString reads the kind code from the
 * constructor, naming kind 6 IdentityFunction. Most members do nothing useful: builder methods
 * return a new kind-14 instance and build an empty result, while the DRM-style methods throw,
 * return fixed values or do nothing. The parts with real behaviour are the pass-through apply and
 * intercept, the Document check, the ListPreference summary, the hit-test helpers, the view-event
 * serializer and the static removeEntry, which edits a shared ordered set with compare-and-set
 * retries.
 */
package unnamed;

import android.media.MediaDrmException;
import android.text.TextUtils;

import androidx.compose.runtime.Recomposer;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.NodeCoordinator;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.solvirel.api.models.Document;
import com.solvirel.app.reader0.docs.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class SharedIdentity implements ValueMapper, MediaDrmBridge, PreferenceSummarizer, RequestInterceptor, DocumentValidator, LogSink, EventSerializer, StateSource, AttributesBuilder, TypedItem, Presentable, UploadCallback, PresenterFactory, MotionListener, HitTestStrategy, Lifecycle {
    public final int kind;
    public SharedIdentity(int i) {
        this.kind = i;
    }
    public static SharedIdentity sInstance;
    @Override
    public AttributesBuilder withValue(double value) {
        // Each with* method ignores its argument and returns a new kind-14 instance, so chained
        // calls record nothing.
        return new SharedIdentity(14 );
    }
    @Override
    public ProviderState getState() {
        // Returns a state whose two parts are both null.
        return new SimpleProviderState(null, null);
    }
    @Override
    public boolean isActive() {
        return false;
    }
    @Override
    public void acquire() {
    }
    @Override
    public TypeDescriptor getType() {
        throw new IllegalStateException("This method should not be called");
    }
    @Override
    public String toString() {
        switch(this.kind) {
            case 6: return "IdentityFunction";
            default: return super.toString();
        }
    }
    @Override
    public AttributesBuilder withName(String name) {
        return new SharedIdentity(14 );
    }
    @Override
    public Attributes build() {
        return new EmptyAttributes();
    }
    @Override
    public void clear() {

    }
    @Override
    public AttributesBuilder withDefaults() {
        return new SharedIdentity(14);
    }
    @Override
    public AttributesBuilder withTags(Set t) {
        return new SharedIdentity(14);
    }
    @Override
    public Object apply(Object obj) {
        return obj;
    }
    @Override
    public Function1 getHandler(PresenterArgs message) {
        return PresenterDefaults.NO_OP;
    }
    @Override
    public Object intercept(Object o) {
        Request2 r = (Request2) o;
        // The cast to Request2 throws ClassCastException for any other type. The same request
        // object is then returned unchanged.
        RequestSettings.INSTANCE.current();
        return r;
    }

    @Override
    public int getNodeType() {
        // Returns the fixed node type 8 for every instance, whatever its kind.
        return 8;
    }

    @Override
    public void log(String message, Object... args){

    }

    /**
     * Key, provisioning, crypto-config and secure-decoder calls here throw IllegalStateException,
     * and openSession throws MediaDrmException, so no DRM work can go ahead. closeSession and
     * release do nothing.
     */
    @Override
    public DrmProvisionRequest getProvisionRequest() {
        throw new IllegalStateException();
    }

    @Override
    public boolean isValid(Object o) {
        // Valid only when both title and short description are non-empty, and TextUtils.isEmpty
        // treats null the same as zero length.
        Document r = (Document) o;
        return !TextUtils.isEmpty(r.getTitle()) && !TextUtils.isEmpty(r.getShortDescription());
    }


    @Override
    public void putValue(int key, Object value) {

    }

    @Override
    public void onUploadFinished(FileRequestKey fileRequestKey, UploadResult uploadResult, boolean completed) {

    }

    @Override
    public DrmMetrics getMetrics() {
        return null;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // Falls back to the not_set string resource when getEntry gives nothing, for example when
        // the stored value matches none of the entries.
        Preference pref = (ListPreference) preference;
        CharSequence entry = ((ListPreference) pref).getEntry();
        return TextUtils.isEmpty(entry)
                ? pref.a.getString(R.string.not_set)
                : entry;
    }

    // Unlinks the key from the ordered set held by the flow, retrying until the update is applied.
    public static final void removeEntry(final GenericCallbackHandler key) {
        Flow flow;
        StateSnapshot current;
        StateSnapshot updated;
        // The loop ends when nothing changed or compareAndSet installs the new snapshot. A failed
        // swap means another writer changed the flow first, so the whole removal is redone from a
        // fresh read.
        do {
            // Each pass rereads the current snapshot, so a retry works from what other writers
            // stored.
            flow = Recomposer.z;
            current = (StateSnapshot) flow.getValue();
            PersistentMap persistentMap = current.map;
            StateRecord record = (StateRecord) persistentMap.get(key);
            // An absent key keeps the snapshot as it is, which ends the loop without any write.
            if (record == null) {
                updated = current;
            } else {
                Object previous = record.previous;
                Object next = record.next;
                PersistentNode node = persistentMap.node;
                // A null key is removed using hash 0.
                PersistentNode newNode = node.remove(key != null ? key.hashCode() : 0, 0, key);
                // If removal changed nothing the same map is kept. An emptied trie becomes the
                // shared EMPTY map; otherwise the size drops by one.
                if (node != newNode) {
                    if (newNode == null) {
                        persistentMap = PersistentMap.EMPTY;
                    } else {
                        persistentMap = new PersistentMap(newNode, persistentMap.size - 1);
                    }
                }
                // END marks that there is no neighbour on that side of the chain.
                MediaTypeHandler end = MediaTypeHandler.END;
                // The neighbours are relinked around the removed key: previous now points forward
                // to next, and next points back to previous.
                if (previous != end) {
                    StateRecord previousRecord = (StateRecord) persistentMap.get(previous);
                    persistentMap = persistentMap.put(previous, new StateRecord(previousRecord.previous, next));
                }
                if (next != end) {
                    StateRecord nextRecord = (StateRecord) persistentMap.get(next);
                    persistentMap = persistentMap.put(next, new StateRecord(previous, nextRecord.next));
                }
                // first moves to next only when the removed key had no predecessor, which means it
                // was the head.
                Object first = previous != end ? current.first : next;
                // previous becomes the new last: the old last unless the removed key was the tail.
                // For example, removing B from A, B, C gives first A and last C, while removing C
                // gives last B.
                if (next != end) {
                    previous = current.last;
                }
                updated = new StateSnapshot(first, previous, persistentMap);
            }
        } while (current != updated && !flow.compareAndSet(current, updated));
    }

    @Override
    public void restoreKeys(byte[] sessionId, byte[] keySetId) {
        throw new IllegalStateException();
    }

    @Override
    public void provideProvisionResponse(byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public int getCryptoType() {
        return 1;
    }

    @Override
    public void setEventListener(SharedHolder listener) {

    }

    @Override
    public boolean isEnabled() {
        return false;
    }
    @Override
    public DrmCryptoConfig createCryptoConfig(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public void closeSession(byte[] sessionId) {

    }

    @Override
    public void logError(String message, Throwable error) {

    }

    @Override
    public byte[] provideKeyResponse(byte[] scope, byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public DrmKeyRequest getKeyRequest(byte[] scope, List schemeDatas, int keyType, HashMap optionalParameters) {
        throw new IllegalStateException();
    }

    @Override
    public boolean shouldHitTestChildren(LayoutNode layoutNode) {
        SemanticsConfiguration semanticsConfiguration = layoutNode.getSemanticsConfiguration();
        // Children are hit-tested unless the node has a semantics configuration whose d flag is
        // set. A node with no configuration always allows it.
        return !(semanticsConfiguration != null && semanticsConfiguration.d);
    }

    @Override
    public boolean requiresSecureDecoder(String mimeType, byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public byte[] openSession() throws MediaDrmException {
        // Always fails, so no session can ever be opened through this object.
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    @Override
    public Map queryKeyStatus(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public boolean interceptOutOfBoundsChildEvents(ModifierNode modifierNode) {
        return false;
    }

    @Override
    public boolean hasSemanticsNode(ModifierNode modifierNode) {
        return BooleanChecks.isTrue(SemanticsFinder.find(ViewUtils.requireLayoutNode(modifierNode), false));
    }

    @Override
    public boolean interceptChildEvents(HitResults hitTestResult, LayoutNode layoutNode) {
        return false;
    }
    @Override
    public void release() {

    }

    @Override
    public void childHitTest(LayoutNode node, long pointerPosition, HitResults hitTestResult, int pointerType, boolean isInLayer) {
        NodeCoordinator nodeCoordinator = node.getOuterCoordinator$ui();
        SelectionController selectionController = NodeCoordinator.K;
        long coordinatesInAncestor = nodeCoordinator.Z0(pointerPosition);
        node.getOuterCoordinator$ui().h1(NodeCoordinator.O, coordinatesInAncestor, hitTestResult, 1, isInLayer);
    }

    @Override
    public String serialize(Object obj) {
        ViewEvent event = ((ViewEvent) obj);
        JsonObjectReader json = new JsonObjectReader();
        // Builds an object with type "view" and the event's viewId, documentVersion and
        // hasAccessibility, then returns its string form. obj must be a ViewEvent, or the cast
        // throws.
        json.addProperty("type", "view");
        json.addProperty("viewId", event.viewId);
        json.addNumber(event.documentVersion, "documentVersion");
        json.addBoolean("hasAccessibility", event.hasAccessibility);
        return json.toString();
    }
}
