/*
 * Holds minimum, maximum and average build times and copies them into a metrics object.
 */
package unnamed

data class FlutterBuildTime(
    val min: Number,
    val max: Number,
    val average: Number,
    val metricMax: Number?
) {
    fun buildMetrics(): MetricsObject {
        return MetricsObject().apply {
            put(min, "min")
            put(max, "max")
            put(average, "average")
            // "metric_max" is written only when metricMax is non-null.
            metricMax?.let { max -> put(max, "metric_max") }
        }
    }
}
