package unnamed;

/** Told when a thumbnail's image has finished loading. */
public interface ImageLoadListener {
    void onImageLoaded(boolean success);
}
