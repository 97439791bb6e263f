/*
 * Builder over an EpisodeList message. Getters read straight from the current instance, and each
 * setter, adder and remover calls copyOnWrite before changing it. Any new mutator must keep that
 * order.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ItemListBuilder extends ContinuationWrapperBase {
    public ItemListBuilder(ProtoMessage defaultInstance) {
        super(defaultInstance);
    }

    public final List getItemsList() {
        // Returns a read-only view, so callers must use addItems or removeItems to change the
        // list.
        return Collections.unmodifiableList(((EpisodeList)this.instance).getItemsList());
    }

    public final int getItemsCount() {
        return ((EpisodeList)this.instance).getItemsCount();
    }

    public final Item getItems(int index) {
        return ((EpisodeList)this.instance).getItems(index);
    }

    public final void addItems(Item item) {
        this.copyOnWrite();
        ((EpisodeList)this.instance).addItems(item);
    }

    /**
     * The item builder is built at this call, and the resulting Item is stored rather than the
     * builder itself.
     */
    public final void addItems(ItemBuilder item) {
        this.copyOnWrite();
        ((EpisodeList)this.instance).addItems((Item) item.build());
    }

    public final void removeItems(int index) {
        this.copyOnWrite();
        ((EpisodeList)this.instance).removeItems(index);
    }

    public final String getTitle() {
        return ((EpisodeList)this.instance).getTitle();
    }

    public final void setTitle(String value) {
        this.copyOnWrite();
        ((EpisodeList)this.instance).setTitle(value);
    }

    /**
     * lastUpdated is only read here; this builder offers no setter for it.
     */
    public final long getLastUpdated() {
        return ((EpisodeList)this.instance).getLastUpdated();
    }

    public final long getDuration() {
        return ((EpisodeList)this.instance).getDuration();
    }

    public final void setDuration(long value) {
        this.copyOnWrite();
        ((EpisodeList)this.instance).setDuration(value);
    }

    public final boolean hasDuration() {
        return ((EpisodeList)this.instance).hasDuration();
    }

    public final void setPosition(long value) {
        this.copyOnWrite();
        ((EpisodeList)this.instance).setPosition(value);
    }

    public final boolean hasPosition() {
        return ((EpisodeList)this.instance).hasPosition();
    }

    public final long getPosition() {
        return ((EpisodeList)this.instance).getPosition();
    }
}
