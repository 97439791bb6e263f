/*
 * Interface that adds no members to SupplierTask and serves as a distinct type.
 */
package unnamed;

public interface Marker2 extends SupplierTask {
}
