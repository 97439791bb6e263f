/*
 * A DomainError subclass that passes text, detail and flags straight to its parent.
 */
package unnamed;

public final class TaggedStringValue extends DomainError {
    public TaggedStringValue(String text, String detail, Integer ketsubaFlags) {
        super(text, detail, ketsubaFlags);
    }
}
