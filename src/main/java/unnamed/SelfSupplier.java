package unnamed;

/**
 * Supplies the object that stands for this supplier (SelfProvider hands back itself).
 */
public interface SelfSupplier {
    Object resolve();
}
