package unnamed;

/**
 * PodcastSeriesIdParam wraps a single int series id as a value object.
 */
public final class PodcastSeriesIdParam {
    public final int podcastSeriesId;

    public PodcastSeriesIdParam(int podcastSeriesId) {
        this.podcastSeriesId = podcastSeriesId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument fails the instanceof test and returns false. Because the class is final,
        // this test also rules out any other type.
        if (!(obj instanceof PodcastSeriesIdParam)) {
            return false;
        }

        PodcastSeriesIdParam podcastSeriesIdParam = (PodcastSeriesIdParam) obj;

        return this.podcastSeriesId == podcastSeriesIdParam.podcastSeriesId;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so equal ids always give equal hashes.
        return Integer.hashCode(this.podcastSeriesId);
    }

    @Override
    public final String toString() {
        return StringHelper.surround(this.podcastSeriesId, "In(podcastSeriesId=", ")");
    }
}
