/*
 * Value pair of an event name and optional flow data, printed as In(...).
 */
package unnamed

data class EventInput(val eventName: String, val flowData: AccountFlowAnalyticsData?) {

    override fun toString(): String = "In(eventName=$eventName, flowData=$flowData)"
}
