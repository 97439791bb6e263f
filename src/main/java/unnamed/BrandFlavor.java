package unnamed;

/**
 * The brand a build is made for: PREMIUM (the audiobook and ebook subscription app) or DOCUMENTS
 * (this documents reader). See BuildConfig.getBrandFlavor.
 */
public enum BrandFlavor {
    PREMIUM,
    DOCUMENTS;

    /** The flavor's name as brands are keyed (see Brand.key). */
    public String getKey() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
