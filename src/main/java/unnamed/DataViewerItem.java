package unnamed;

/**
 * One row of the developer data viewer (com.solvirel.dataviewer): its label, what a tap does
 * ({@link #normalImpl}) and what a long press does ({@link #longClickImpl}); either may be null.
 */
public final class DataViewerItem {

    public String label;
    public Runnable normalImpl;
    public Runnable longClickImpl;

    public DataViewerItem(String label) {
        this.label = label;
    }
}
