package unnamed;

/** The app/dictionary answer: where the dictionary file is downloaded from, and its size in bytes. */
public final class DictionaryInfo {
    private long filesize;
    private String url;

    public long getFilesize() {
        return filesize;
    }

    public String getUrl() {
        return url;
    }
}
