package unnamed;

/**
 * Markers a StateSubject keeps in its value slot in place of a value: EMPTY before any value was
 * given, TERMINATED after it completed.
 */
public enum SubjectSignals {
    EMPTY,
    TERMINATED
}
