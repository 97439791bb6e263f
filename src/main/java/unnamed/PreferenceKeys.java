package unnamed;

/** Keys of the download preferences ({@link DownloadPrefs}); file 1 is the dictionary. */
public final class PreferenceKeys {
    private PreferenceKeys() {
    }

    /** The key that keeps the system download id of file; only the dictionary's is kept. */
    public static String keyFor(int file) {
        return file == 1 ? "dictionary_download_id" : null;
    }
}
