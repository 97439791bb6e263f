package unnamed;

public interface ResultCallback {
    /**
     * The result is untyped, so implementations must cast it themselves.
     */
    void onResult(Object obj);

    void onSuccess();

    void onError(Exception error);
}
