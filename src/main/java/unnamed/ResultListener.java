/*
 * Callback interface with one method that receives a ResultPayload result.
 */
package unnamed;

public interface ResultListener {
    void onResult(ResultPayload result);
}
