/*
 * Callback with separate entry points for a result, for success and for errors.
 */
package unnamed;

public interface ResultCallback {
    void onResult(Object result);

    void onSuccess();

    void onError(Exception error);
}
