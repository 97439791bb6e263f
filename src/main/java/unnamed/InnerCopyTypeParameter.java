/*
 * Wraps another TypeProjection and forwards almost every query to it. It changes three answers:
 * isInnerCopy is always true, getIndex is shifted by indexOffset, and getUpperBoundsOwner returns
 * the owner supplied here instead of asking the wrapped one. getOriginal and
 * getOriginalDeclaration pass through the wrapper to the wrapped projection's own original, so
 * stacked copies resolve to the same underlying declaration.
 */
package unnamed;

import java.util.List;

public final class InnerCopyTypeParameter implements TypeProjection {

    public final TypeProjection original;

    public final UpperBoundsOwner upperBoundsOwner;

    public final int indexOffset;
    public InnerCopyTypeParameter(TypeProjection original, UpperBoundsOwner upperBoundsOwner, int indexOffset) {
        super();
        this.original = original;
        this.upperBoundsOwner = upperBoundsOwner;
        this.indexOffset = indexOffset;
    }

    @Override
    public PropertyInfo getContainingDeclaration() {
        return this.original.getContainingDeclaration();
    }

    @Override
    public boolean isInnerCopy() {
        return true;
    }

    @Override
    public TypeProjection getOriginal() {
        // This returns original.getOriginal() rather than original itself, so a wrapper around
        // another wrapper still yields the innermost original.
        return this.original.getOriginal();
    }

    @Override
    public Annotations getOriginalDeclaration() {
        // Returns the same object as getOriginal, seen through the Annotations type.
        return this.getOriginal();
    }

    @Override
    public Object accept(DeclarationVisitor visitor, Object data) {
        return this.original.accept(visitor, data);
    }

    @Override
    public AnnotationList getAnnotations() {
        return this.original.getAnnotations();
    }

    @Override
    public int getIndex() {
        // For example, a wrapped parameter at index 1 with indexOffset 2 reports index 3.
        return this.original.getIndex() + this.indexOffset;
    }

    @Override
    public TransitionKey getName() {
        return this.original.getName();
    }

    @Override
    public SourceElement getSource() {
        return this.original.getSource();
    }

    @Override
    public List getUpperBounds() {
        return this.original.getUpperBounds();
    }

    @Override
    public TypeConstructorInfo getTypeConstructor() {
        return this.original.getTypeConstructor();
    }

    @Override
    public DeclarationOwner getUpperBoundsOwner() {
        return this.upperBoundsOwner;
    }

    @Override
    public boolean isReified() {
        return this.original.isReified();
    }

    @Override
    public VarianceKind getVariance() {
        return this.original.getVariance();
    }

    @Override
    public String toString() {
        // Appends the marker [inner-copy] to the wrapped projection's string form so copies can be
        // told apart in output.
        return this.original + "[inner-copy]";
    }

    @Override
    public DefaultType getDefaultType() {
        return this.original.getDefaultType();
    }
}
