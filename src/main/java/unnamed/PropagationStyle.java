/*
 * Lists four trace propagation styles: DATADOG, B3, B3MULTI and TRACECONTEXT.
 */
package unnamed;

public enum PropagationStyle {
    DATADOG,
    B3,
    B3MULTI,
    TRACECONTEXT;
}
