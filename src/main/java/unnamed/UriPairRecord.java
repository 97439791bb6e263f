/*
 * An immutable record of a name, two URIs of which exactly one is set, several long and boolean
 * values, a track list and three item lists. The constructor checks the URI rule and then stores
 * the values. tracks is stored by reference as passed, so later changes made by the caller through
 * that list are visible here. The other three lists go through IndexedList factories. equals and
 * hashCode cover the same twenty fields, so equal records hash equally.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class UriPairRecord {
    public final String name;
    public final Uri uri;
    public final Uri alternateUri;
    public final long createdAt;
    public final long updatedAt;
    public final long size;
    public final long duration;
    public final List tracks;
    public final boolean isDefault;
    public final long startOffset;
    public final long endOffset;
    public final IndexedList primaryItems;
    public final IndexedList secondaryItems;
    public final IndexedList sortedItems;
    public final boolean archived;
    public final String label;
    public final String description;
    public final long startPosition;
    public final long endPosition;
    public final String metadata;

    public UriPairRecord(String name, Uri uri, Uri alternateUri, long createdAt, long updatedAt, long size, long duration, ArrayList tracks, boolean isDefault, long startOffset, long endOffset, ArrayList primaryList, ArrayList secondaryList, ArrayList sortableList, boolean archived, String label, String description, long startPosition, long endPosition, String metadata) {
        // Exactly one of the two URIs must be set.
        Checks.checkArgument((uri == null || alternateUri == null) && (uri != null || alternateUri != null));
        this.name = name;
        this.uri = uri;
        this.alternateUri = alternateUri;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.size = size;
        this.duration = duration;
        this.tracks = tracks;
        this.isDefault = isDefault;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        // primaryList and secondaryList go to IndexedList.copyOf as given. sortableList goes
        // through sortedCopyOf with ItemComparator(20), so sortedItems takes the order that
        // factory produces, not the caller's order.
        this.primaryItems = IndexedList.copyOf(primaryList);
        this.secondaryItems = IndexedList.copyOf(secondaryList);
        this.sortedItems = IndexedList.sortedCopyOf(new ItemComparator(20), sortableList);
        this.archived = archived;
        this.label = label;
        this.description = description;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.metadata = metadata;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UriPairRecord)) {
            return false;
        }
        UriPairRecord other = (UriPairRecord) obj;
        // Primitive fields are compared first as cheap checks. Reference fields use
        // Objects.equals, where two nulls match and exactly one null does not.
        return this.createdAt == other.createdAt && this.updatedAt == other.updatedAt && this.size == other.size && this.duration == other.duration && this.isDefault == other.isDefault && this.startOffset == other.startOffset && this.endOffset == other.endOffset && this.archived == other.archived && this.startPosition == other.startPosition && this.endPosition == other.endPosition && Objects.equals(this.name, other.name) && Objects.equals(this.uri, other.uri) && Objects.equals(this.alternateUri, other.alternateUri) && Objects.equals(this.tracks, other.tracks) && Objects.equals(this.primaryItems, other.primaryItems) && Objects.equals(this.secondaryItems, other.secondaryItems) && Objects.equals(this.sortedItems, other.sortedItems) && Objects.equals(this.label, other.label) && Objects.equals(this.description, other.description) && Objects.equals(this.metadata, other.metadata);
    }

    @Override
    public final int hashCode() {
        // Objects.hash boxes each primitive into the varargs array and counts null fields as 0. It
        // lists the same twenty fields as equals.
        return Objects.hash(this.name, this.uri, this.alternateUri, this.createdAt, this.updatedAt, this.size, this.duration, this.tracks, this.isDefault, this.startOffset, this.endOffset, this.primaryItems, this.secondaryItems, this.sortedItems, this.archived, this.label, this.description, this.startPosition, this.endPosition, this.metadata);
    }

}
