package unnamed;

/**
 * The brand a build is made for: PREMIUM (the audiobook and ebook subscription app) or DOCUMENTS
 * (this documents reader). See BuildConfig.getBrandFlavor.
 */
public enum BrandFlavor {
    PREMIUM,
    DOCUMENTS
}
