/*
 * Session handle that also runs requests and reports an exception.
 */
package unnamed;

public interface RequestHandler extends SessionHandle {
    Response3 execute(String str, RequestType requestType, boolean z, RequestOptions requestOptions);

    Exception getException();
}
