package unnamed;

/** The store flavour the app was built for; SendLogActivity reads its ordinal (0 Google Play, 1 no store). */
public enum Store {
    GOOGLE_PLAY,
    NONSTORE
}
