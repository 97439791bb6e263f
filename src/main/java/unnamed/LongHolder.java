package unnamed;

/** A long that listeners share and update (e.g. the time of the last edit of a note). */
public final class LongHolder {
    public long value;
}
