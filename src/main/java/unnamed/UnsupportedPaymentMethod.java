/*
 * Stateless type in which any two instances are equal; its hash and its text both come from
 * PaymentMethod.UNKNOWN.
 */
package unnamed;

public final class UnsupportedPaymentMethod extends LogHelper {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnsupportedPaymentMethod)) {
            return false;
        }
        PaymentMethod method = PaymentMethod.CREDIT_CARD;
        // Any instance of this class counts as equal, which matches the single constant hash.
        return true;
    }

    @Override
    public final int hashCode() {
        return PaymentMethod.UNKNOWN.hashCode();
    }

    @Override
    public final String toString() {
        return "UnsupportedPaymentMethod(method=" + PaymentMethod.UNKNOWN + ")";
    }
}
