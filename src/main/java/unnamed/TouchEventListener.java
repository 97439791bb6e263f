package unnamed;

/** Who a TouchDetectingLinearLayout reports the touches it sees to (the reader: ReaderTouchListener). */
public interface TouchEventListener {
}
