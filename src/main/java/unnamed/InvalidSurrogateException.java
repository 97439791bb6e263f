/*
 * IllegalArgumentException for an unpaired surrogate, with a message built by
 * StringFormatter.concat from the index and the length.
 */
package unnamed;

public final class InvalidSurrogateException extends IllegalArgumentException {
    public InvalidSurrogateException(int index, int length) {
        super(StringFormatter.concat("Unpaired surrogate at index ", index, length, " of "));
    }
}
