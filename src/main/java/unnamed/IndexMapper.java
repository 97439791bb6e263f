/*
 * Declares a pair of int-to-int index mappings, one forward and one backward.
 */
package unnamed;

public interface IndexMapper {
    int toBackward(int i);

    int toForward(int i);
}
