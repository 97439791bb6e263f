package unnamed

import com.solvirel.api.ApiRequest
import com.solvirel.api.Endpoint

/**
 * A POST to an API path given by name, for screens that build their call on the spot and add the
 * parameters with addParam. The "result" is read into resultClass, or into an array of it when
 * listResult is set.
 */
class ApiPostRequest(path: String, resultClass: Class<*>, listResult: Boolean) :
    ApiRequest<Any>(PathEndpoint(path, if (listResult) arrayClassOf(resultClass) else resultClass), Endpoint.POST) {

    /** The endpoint of a path known only by name. */
    private class PathEndpoint(path: String, resultClass: Class<*>) : Endpoint<Any>(path, resultClass, Endpoint.POST)

    private companion object {
        fun arrayClassOf(componentClass: Class<*>): Class<*> =
            java.lang.reflect.Array.newInstance(componentClass, 0).javaClass
    }
}
