/*
 * Enumerates six section kinds; their ordinals follow the declared order.
 */
package unnamed;

public enum DetailSection {
    ALTERNATE_FORMAT,
    RATINGS,
    SHOW_PODCAST,
    TITLE,
    THUMBNAIL,
    VIEW_ALL_DETAILS_BUTTON
}
