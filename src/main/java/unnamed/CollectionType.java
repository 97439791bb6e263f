/*
 * Two collection kinds, each pairing a slug string with a title key string; the constants carry
 * only these two values.
 */
package unnamed;

public enum CollectionType {
    CURATED("curated-lists", "copy_share_own_collection_title"),
    LIST("lists", "copy_share_other_collection_title");

    public final String slug;
    public final String titleKey;

    CollectionType(String slug, String titleKey) {
        this.slug = slug;
        this.titleKey = titleKey;
    }
}
