/*
 * The two actions that move an item between finished and unfinished.
 */
package unnamed;

public enum MarkFinishedAction {
    MarkAsFinished,
    MarkAsUnfinished
}
