/*
 * Subclass of qvd whose x returns a fixed identifier string.
 */
package unnamed;

public final class el4 extends qvd {

    public static el4 e;

    @Override
    public final String x() {
        return "com.google.firebase.perf.NetworkEventCountBackground";
    }
}
