/*
 * Exposes an item's scheduler, controller, source data, duration and count.
 */
package unnamed;

public interface ItemSource2 {
    ItemScheduler getScheduler();

    long getDuration();

    ItemController getController();

    SourceData getSource();

    int getCount();
}
