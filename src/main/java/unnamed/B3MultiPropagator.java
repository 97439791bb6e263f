/*
 * Reads B3 multi-header trace fields one header at a time, dispatching on the first letter of the
 * header name. Names starting with x are matched case-insensitively against the trace id, span id
 * and sampled headers. Names starting with f or u, and other x names, go to helpers in
 * B3Propagator. A runtime error while parsing marks the propagator invalid and returns false.
 */
package unnamed;

public final class B3MultiPropagator extends B3Propagator {
    @Override
    public final PropagationType getPropagationType() {
        return PropagationType.B3MULTI;
    }

    @Override
    public final boolean extractB3Header(String key, String value) {
        // A null or empty key or value is skipped but still reported as handled by returning true.
        if (key != null && !key.isEmpty() && value != null && !value.isEmpty()) {
            if (DebugFlags.enabled) {
                String str = B3Constants.TAG;
            }
            try {
                char c = Character.toLowerCase(key.charAt(0));
                if (c == 'f') {
                    if (extractFHeader(key, value)) {
                        return true;
                    }
                } else if (c != 'u') {
                    if (c == 'x') {
                        if ("X-B3-TraceId".equalsIgnoreCase(key)) {
                            setTraceId(HeaderUtils.normalize(value));
                            return true;
                        } else if ("X-B3-SpanId".equalsIgnoreCase(key)) {
                            setSpanId(HeaderUtils.normalize(value));
                            return true;
                        } else {
                            if ("X-B3-Sampled".equalsIgnoreCase(key)) {
                                // Only a normalized value of exactly "1" gives priority 1, so "0"
                                // and "true" both give 0.
                                this.samplingPriority = "1".equals(HeaderUtils.normalize(value)) ? 1 : 0;
                                return true;
                            } else if (extractOtherHeader(key, value)) {
                                return true;
                            }
                        }
                    }
                } else if (extractUHeader(key, value)) {
                    return true;
                }
                // Reached when a specific helper declines the header or the first letter is not f,
                // u or x; the default handler gets it first, then the unknown-header handler, and
                // true is returned either way.
                if (!extractDefaultHeader(key, value)) {
                    extractUnknownHeader(key, value);
                }
                return true;
            } catch (RuntimeException e) {
                this.valid = false;
                String str2 = B3Constants.TAG;
                return false;
            }
        }
        return true;
    }

    public B3MultiPropagator(B3Config b3Config) {
        super(b3Config);
    }
}
