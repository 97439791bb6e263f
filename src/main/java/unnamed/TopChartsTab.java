/*
 * A shared TOP_CHARTS tab destination constant, built with pref value TAB_SELECTED_TOP_CHARTS and
 * ordinal 4.
 */
package unnamed;

public final class TopChartsTab extends TabDestination {
    public static final TopChartsTab topCharts = new TopChartsTab("TOP_CHARTS", "TAB_SELECTED_TOP_CHARTS", 4);

    public TopChartsTab(String name, String pref, int ordinal) {
        super(name, pref, ordinal);
    }
}
