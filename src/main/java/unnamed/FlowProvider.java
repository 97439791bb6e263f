/*
 * Supplies a ValueStream through getSource, with no other members.
 */
package unnamed;

public interface FlowProvider {
    ValueStream getSource();
}
