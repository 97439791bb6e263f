package unnamed

import com.solvirel.api.Endpoint

/**
 * A GET of an API path given by name, for screens that build their call on the spot and add the
 * parameters with addParam. The "result" is read into resultClass, or into an array of it when
 * listResult is set.
 */
class EndpointRequest<T>(path: String, resultClass: Class<T>, listResult: Boolean) :
    Endpoint<T>(path, if (listResult) java.lang.reflect.Array.newInstance(resultClass, 0).javaClass else resultClass) {

    /** Adds a parameter (value first, as the screens write it); arrays go as repeated names. */
    fun addParam(value: Any?, name: String): EndpointRequest<T> {
        param(name, value)
        return this
    }
}
