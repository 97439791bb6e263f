/*
 * Value wrapper around a product id; two instances are equal when their ids are equal.
 */
package unnamed;

public final class ProductData {
    public final Integer productId;

    public ProductData(Integer productId) {
        this.productId = productId;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProductData)) {
            return false;
        }
        // The productId must be non-null, because equals and hashCode both call methods on it.
        return this.productId.equals(((ProductData) obj).productId);
    }

    public int hashCode() {
        // XORs the id's hash with 1000003; for example, id 0 gives 1000003.
        return this.productId.hashCode() ^ 1000003;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ProductData{productId=");
        return ReaderUtils.appendIntegerString(sb, this.productId, "}");
    }
}
