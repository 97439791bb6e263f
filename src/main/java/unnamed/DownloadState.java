/*
 * Immutable snapshot of one document's download: the stage of its permanent download, the stage of
 * its temporary cache, and the progress of each as a float percent. equals, hashCode and toString
 * cover all five fields.
 */
package unnamed;

@SuppressWarnings("AssignmentResultNotUsed")
public final class DownloadState {
    public final int docId;
    public final JobStatus permanentDownloadStage;
    public final JobStatus temporaryCacheStage;
    public final float downloadProgressPercent;
    public final float cacheProgressPercent;

    public DownloadState(int docId, JobStatus permanentDownloadStage, JobStatus temporaryCacheStage, float downloadProgressPercent, float cacheProgressPercent) {
        this.permanentDownloadStage = permanentDownloadStage;
        this.docId = docId;
        this.temporaryCacheStage = temporaryCacheStage;
        this.downloadProgressPercent = downloadProgressPercent;
        this.cacheProgressPercent = cacheProgressPercent;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DownloadState) {
                DownloadState downloadState = (DownloadState) other;
                // Stages are compared by reference. The floats go through Float.compare, so two
                // NaN values count as equal while 0.0 and -0.0 count as different.
                if (this.docId != downloadState.docId || this.permanentDownloadStage != downloadState.permanentDownloadStage || this.temporaryCacheStage != downloadState.temporaryCacheStage || Float.compare(this.downloadProgressPercent, downloadState.downloadProgressPercent) != 0 || Float.compare(this.cacheProgressPercent, downloadState.cacheProgressPercent) != 0) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    @SuppressWarnings("ManualArrayCopy")
    @Override
    public final int hashCode() {
        // Builds the hash from the inside out: docId * 31 plus the permanent stage's hash, times
        // 31, plus the temporary stage's hash, times 31. That value and the download percent go to
        // hashFloat, and the cache percent's hash is added last. A null stage throws here.
        return Float.hashCode(this.cacheProgressPercent) + StringUtils.hashFloat(this.downloadProgressPercent, (this.temporaryCacheStage.hashCode() + ((this.permanentDownloadStage.hashCode() + (Integer.hashCode(this.docId) * 31)) * 31)) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder state = new StringBuilder();
        state.append("DownloadState(docId=")
                .append(this.docId)
                .append(", permanentDownloadStage=")
                .append(this.permanentDownloadStage)
                .append(", temporaryCacheStage=")
                .append(this.temporaryCacheStage)
                .append(", downloadProgressPercent=")
                .append(this.downloadProgressPercent)
                .append(", cacheProgressPercent=");
        // The cache percent and the closing ")" are handed to appendLast to finish the text.
        return LayoutInflater2.appendLast(state, this.cacheProgressPercent, ")");
    }
}
