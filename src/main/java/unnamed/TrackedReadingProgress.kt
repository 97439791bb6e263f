/*
 * Holds one snapshot of reading progress for a document, with hand-written value semantics over
 * all seven fields. equals, hashCode and toString each cover every field in declaration order.
 */
package unnamed

class TrackedReadingProgress(val documentId: Int, val isProgressFromCurrentDevice: Boolean, val lastUsedDeviceName: String, val progressTimestampMillis: Long, val progressOffset: Double, val offsetType: ProgressOffsetType, val progressPercentage: Double) {
    /**
     * Doubles are compared with Double.compare, so NaN equals NaN while 0.0 and -0.0 differ.
     * offsetType is compared by identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is TrackedReadingProgress) {
                val that = other
                if (this.documentId == that.documentId) {
                    if (this.isProgressFromCurrentDevice == that.isProgressFromCurrentDevice && this.lastUsedDeviceName == that.lastUsedDeviceName && this.progressTimestampMillis == that.progressTimestampMillis && java.lang.Double.compare(this.progressOffset, that.progressOffset) == 0 && this.offsetType === that.offsetType && java.lang.Double.compare(this.progressPercentage, that.progressPercentage) == 0) {
                        return true
                    }
                }
                return false
            } else {
                return false
            }
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        // Folds each field into the running hash in declaration order with multiplier 31, adding
        // offsetType and then progressPercentage last.
        val base = HashCombiner.addLong(HashUtil.addString(HashUtil.addBoolean((this.documentId.hashCode() * 31), 31, this.isProgressFromCurrentDevice), 31, this.lastUsedDeviceName), 31, this.progressTimestampMillis)
        val withOffset = HashUtil.addDouble(this.progressOffset, base, 31)
        val withType = (this.offsetType.hashCode() + withOffset) * 31
        return this.progressPercentage.hashCode() + withType
    }

    override fun toString(): String {
        // The output reads like "TrackedReadingProgress(documentId=1, ...,
        // progressPercentage=0.5)", listing fields in declaration order.
        val sb = StringBuilder("TrackedReadingProgress(documentId=")
        sb.append(this.documentId)
        sb.append(", isProgressFromCurrentDevice=")
        sb.append(this.isProgressFromCurrentDevice)
        sb.append(", lastUsedDeviceName=")
        sb.append(this.lastUsedDeviceName)
        sb.append(", progressTimestampMillis=")
        sb.append(this.progressTimestampMillis)
        sb.append(", progressOffset=")
        sb.append(this.progressOffset)
        sb.append(", offsetType=")
        sb.append(this.offsetType)
        sb.append(", progressPercentage=")
        sb.append(this.progressPercentage)
        sb.append(")")
        return sb.toString()
    }
}
