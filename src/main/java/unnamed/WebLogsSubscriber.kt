/*
 * Receives pair events and passes on only those whose second element equals "log" and that the
 * sampler accepts. Each such event goes to the web-logs feature's write context, with a feature
 * set holding "rum" and a callback bound to this subscriber and the event.
 */
package unnamed

class WebLogsSubscriber(
    @JvmField val featureRegistry: AppComponent,
    @JvmField val eventSource: EventSource,
    @JvmField val dispatcher: EventDispatcher,
) : EventConsumer<Pair<*, *>> {

    @JvmField
    val sampler: RateSampler = RateSampler(100.0f)

    /**
     * Nothing happens when the event is not a log, when the sampler rejects it, or when no
     * web-logs feature is registered; the first element of the pair is never examined.
     */
    override fun consume(event: Pair<*, *>) {
        if (event.second == "log" && sampler.sample(Unit)) {
            val webLogsFeature = featureRegistry.getFeature("web-logs")
            if (webLogsFeature != null) {
                val rumFeatures = setOf("rum")
                val callback = WriteCallback(5, this, event)
                (webLogsFeature as WriteContextFeature).withWriteContext(rumFeatures, callback)
            }
        }
    }

    companion object {
        @JvmField
        val LOG_TYPES: Set<String> = setOf("log")
    }
}
