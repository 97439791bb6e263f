/*
 * Combines PrimaryContract and SecondaryContract into one type with no members of its own.
 */
package unnamed;

public interface MixedContract
extends PrimaryContract,
SecondaryContract {}
