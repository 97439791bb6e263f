/*
 * Immutable value holding one flag. Two instances are equal when their flags match, and the hash
 * follows Boolean.hashCode. The text form is labelled In(needsRedownload= followed by the flag.
 */
package unnamed;

public final class RedownloadState
{
    public final boolean needsRedownload;

    public RedownloadState(boolean needsRedownload)
    {
        this.needsRedownload = needsRedownload;
    }

    public final boolean equals(Object obj)
    {
        if (this != obj) {
            if (obj instanceof RedownloadState) {
                RedownloadState redownloadState = (RedownloadState) obj;
                return this.needsRedownload == redownloadState.needsRedownload;
            }
            return false;
        }
        return true;
    }

    public final int hashCode()
    {
        return Boolean.hashCode(this.needsRedownload);
    }

    public final String toString()
    {
        return TextFormat.wrap("In(needsRedownload=", ")", this.needsRedownload);
    }
}
