/*
 * Immutable record of a reading position: fractional offset, chapter, reference, timestamp and
 * docId, with equals, hashCode and toString based on all five fields.
 */
package unnamed;

public final class ReadingHistoryEntity {

    public final double offset;
    public final int chapter;
    public final int reference;
    public final long timestamp;
    public final int docId;

    public ReadingHistoryEntity(double offset, int chapter, int reference, long timestamp, int docId) {
        this.offset = offset;
        this.chapter = chapter;
        this.reference = reference;
        this.timestamp = timestamp;
        this.docId = docId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReadingHistoryEntity)) return false;
        ReadingHistoryEntity that = (ReadingHistoryEntity) other;
        // Double.compare counts NaN as equal to itself and tells 0.0 apart from -0.0, which agrees
        // with Double.hashCode, so equal objects hash alike.
        if (Double.compare(this.offset, that.offset) != 0) return false;
        if (this.chapter != that.chapter) return false;
        if (this.reference != that.reference) return false;
        if (this.timestamp != that.timestamp) return false;
        return this.docId == that.docId;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31. For example, an offset hash
        // h followed by chapter 2 and reference 3 gives (31*h + 2)*31 + 3 before the timestamp is
        // mixed in.
        int result = Double.hashCode(this.offset);
        result = 31 * result + this.chapter;
        result = 31 * result + this.reference;
        result = 31 * result + Long.hashCode(this.timestamp);
        return 31 * result + this.docId;
    }

    public String toString() {
        return "ReadingHistoryEntity(offset=" + this.offset + ", chapter=" + this.chapter + ", reference=" + this.reference + ", timestamp=" + this.timestamp + ", docId=" + this.docId + ")";
    }
}
