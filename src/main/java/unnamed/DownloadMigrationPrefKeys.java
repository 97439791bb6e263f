/*
 * Value holder for four preference key strings used by a download migration: document ids, file
 * size in bytes, whether an alert was shown and whether the work completed. Equality, hash and
 * text form cover all four fields in that order. equals and hashCode dereference every field, so
 * none of them may be null.
 */
package unnamed;

public final class DownloadMigrationPrefKeys
{
    public final String downloadDocIdsKey;
    public final String downloadFileSizeBytesKey;
    public final String downloadAlertShownKey;
    public final String downloadWorkCompleteKey;

    public DownloadMigrationPrefKeys(String downloadDocIdsKey, String downloadFileSizeBytesKey, String downloadAlertShownKey, String downloadWorkCompleteKey)
    {
        this.downloadDocIdsKey = downloadDocIdsKey;
        this.downloadFileSizeBytesKey = downloadFileSizeBytesKey;
        this.downloadAlertShownKey = downloadAlertShownKey;
        this.downloadWorkCompleteKey = downloadWorkCompleteKey;
    }

    public final boolean equals(Object obj)
    {
        // Equal when it is the same instance, or when it is another DownloadMigrationPrefKeys
        // whose four keys all match by String.equals.
        boolean z;
        if (this != obj) {
            if (obj instanceof DownloadMigrationPrefKeys) {
                DownloadMigrationPrefKeys downloadMigrationPrefKeys = (DownloadMigrationPrefKeys) obj;
                if (this.downloadDocIdsKey.equals(downloadMigrationPrefKeys.downloadDocIdsKey) && this.downloadFileSizeBytesKey.equals(downloadMigrationPrefKeys.downloadFileSizeBytesKey) && this.downloadAlertShownKey.equals(downloadMigrationPrefKeys.downloadAlertShownKey) && this.downloadWorkCompleteKey.equals(downloadMigrationPrefKeys.downloadWorkCompleteKey)) {
                    z = true;
                    return z;
                }
            }
            z = false;
            return z;
        }
        z = true;
        return z;
    }

    public final int hashCode()
    {
        // Folds the keys in order with factor 31 through HashUtil.combine; the last key's hash is
        // added without further multiplication.
        int partial = HashUtil.combine(HashUtil.combine(this.downloadDocIdsKey.hashCode() * 31, 31, this.downloadFileSizeBytesKey), 31, this.downloadAlertShownKey);
        return this.downloadWorkCompleteKey.hashCode() + partial;
    }

    public final String toString()
    {
        // Builds the labelled form, with each key's value placed after its own label and a closing
        // parenthesis at the end.
        return StringUtils.appendAndBuild(StringUtils.startBuilder("DownloadMigrationPrefKeys(downloadDocIdsKey=", this.downloadDocIdsKey, ", downloadFileSizeBytesKey=", this.downloadFileSizeBytesKey, ", downloadAlertShownKey="), this.downloadAlertShownKey, ", downloadWorkCompleteKey=", this.downloadWorkCompleteKey, ")");
    }
}
