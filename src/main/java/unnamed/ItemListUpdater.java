/*
 * Rebuilds an item list from incoming items and reports the new state. updateItems puts a
 * MarkerItem in front of the items, builds an ItemListState with the adapter's builder and passes
 * that state to the updateIds callback. The other fields only hold collaborators that are passed
 * in at construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ItemListUpdater {

    public final ApiContext itemsAdapter;

    public final ProgressUpdate synchronizer;

    public final ItemListState coordinator;

    public final boolean primaryEnabled;

    public final boolean secondaryEnabled;

    public final ItemSorter itemSorter;

    public final IndexMapper extractor;

    public final Dispatcher ioDispatcher;

    public final EventChannel messageBus;

    public final AppLogger logger;

    public final Function1 updateIds;

    public final int flags;

    public ItemListUpdater(ApiContext itemsAdapter, ProgressUpdate synchronizer, ItemListState coordinator, boolean z, boolean z2, ItemSorter itemSorter, IndexMapper extractor, Dispatcher ioDispatcher, EventChannel messageBus, Function1 updateIds, int i) {
        this.itemsAdapter = itemsAdapter;
        this.synchronizer = synchronizer;
        this.coordinator = coordinator;
        this.primaryEnabled = z;
        this.secondaryEnabled = z2;
        this.itemSorter = itemSorter;
        this.extractor = extractor;
        this.ioDispatcher = ioDispatcher;
        this.messageBus = messageBus;
        // The logger is always the shared DefaultLogger instance, never a constructor argument.
        this.logger = DefaultLogger.instance;
        this.updateIds = updateIds;
        this.flags = i;
    }

    public final void updateItems(List list) {
        ItemListBuilder listBuilder = this.itemsAdapter.builder;
        ArrayList arrayListW0 = CollectionsKt.w0(list);
        // Inserting at index 0 puts the marker ahead of every item; with two incoming items the
        // builder receives three, marker first, and with an empty input it receives only the
        // marker.
        arrayListW0.add(0, new MarkerItem());
        ItemListState itemListState = listBuilder.build(arrayListW0);
        // The callback receives the freshly built state; this method returns nothing itself.
        this.updateIds.invoke(itemListState);
    }
}
