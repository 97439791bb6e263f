/*
 * Holds optional device details, every field nullable; toString lists all six fields, printing
 * null for any missing one.
 */
package unnamed

public data class DeviceInfo(
    val architecture: String?,
    val brand: String?,
    val model: String?,
    val logicalCpuCount: Number?,
    val totalRam: Number?,
    val isLowRam: Boolean?,
) {

    override fun toString(): String {
        return "Device(architecture=" + architecture + ", brand=" + brand + ", model=" + model +
            ", logicalCpuCount=" + logicalCpuCount + ", totalRam=" + totalRam + ", isLowRam=" + isLowRam + ")"
    }
}
