/*
 * Callback pair fired when an action view expands and when it collapses.
 */
package unnamed;

public interface ActionViewListener {
    void onActionViewExpanded();

    void onActionViewCollapsed();
}
