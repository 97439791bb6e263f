/*
 * Transforms each value by variant before emitting it downstream: 0 maps an index to a section, 1
 * maps it to the first value of that index's page flow, and any other variant passes the episode
 * through after checking it against useCase.holder.
 */
package unnamed

class FlowOperatorCollector(
    @JvmField val downstream: ValueCollector,
    @JvmField val useCase: DocumentActionCase,
    @JvmField val variant: Int,
) : ValueCollector {

    override suspend fun emit(value: Any?) {
        when (variant) {
            0 -> {
                val intValue = (value as Number).toInt()
                val host = useCase.host
                val section = (host as ApiClient).sectionAt(intValue)
                downstream.emit(section)
            }
            1 -> {
                val intValue2 = (value as Number).toInt()
                val host = useCase.host
                val flow = (host as ApiClient).pageFlowAt(intValue2)
                downstream.emit(FlowAwait.firstValue(flow))
            }
            else -> {
                val episode = value as PlaybackEpisode?
                if (episode != useCase.holder as PlaybackEpisode?) {
                    val logger = useCase.logger
                    val caseName = useCase.caseName
                    (logger as AnnotationDataBridgeImpl).logError(caseName, "Error: audio document id does not match playback state")
                }
                downstream.emit(episode)
            }
        }
    }
}
