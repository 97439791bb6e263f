/*
 * Domain error for a purchase with a null or blank product SKU; blankSku is a shared instance with
 * no developer message or code.
 */
package unnamed;

public final class BlankSkuError extends DomainError {

    public static final BlankSkuError blankSku =
            new BlankSkuError("Purchase contains a null or blank product SKU", null, null);

    public BlankSkuError(String reason, String developerMessage, Integer code) {
        super(reason, developerMessage, code);
    }
}
