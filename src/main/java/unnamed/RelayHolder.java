package unnamed;

/**
 * Holds a ValueRelay seeded with an initial value. getResult reads the relay's latest value, so a
 * value published through subject is seen by the next getResult.
 */
public final class RelayHolder {
    public final ValueRelay subject;

    public RelayHolder(Object initial) {
        this.subject = new ValueRelay(initial);
    }

    public Object getResult() {
        return subject.getValue();
    }
}
