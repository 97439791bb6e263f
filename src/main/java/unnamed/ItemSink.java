/*
 * Receiver that accepts a text label and any number of items in one call, and reports whether it
 * is enabled.
 */
package unnamed;

public interface ItemSink {

    void setLabel(String value);

    void addItems(SinkItem... items);

    boolean isEnabled();
}
