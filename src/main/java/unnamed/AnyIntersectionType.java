/*
 * Wraps a SimpleType as the intersection of that type with Any, and keeps its own nullable flag
 * next to the wrapped delegate. Substitution and delegate replacement both build new wrappers that
 * carry the same flag. Making the type nullable instead returns the delegate's nullable form
 * without the wrapper.
 */
package unnamed;

public final class AnyIntersectionType extends DelegatingType implements NullableTypeMarker, TypeCapabilities {
    public final boolean nullable;
    public final SimpleType type;

    public AnyIntersectionType(SimpleType simpleType, boolean z) {
        this.type = simpleType;
        this.nullable = z;
    }

    @Override
    public final SimpleType substitute(TypeSubstitutor typeSubstitutor) {
        // getClass() works as a null check on the substitutor before the delegate is substituted.
        typeSubstitutor.getClass();
        return new AnyIntersectionType(this.type.substitute(typeSubstitutor), this.nullable);
    }

    @Override
    public final SimpleType getDelegate() {
        return this.type;
    }

    @Override
    public final DelegatingType replaceDelegate(SimpleType simpleType) {
        return new AnyIntersectionType(simpleType, this.nullable);
    }

    @Override
    public final TypeInfo computeTypeInfo(TypeDescriptor typeDescriptor) {
        typeDescriptor.getClass();
        return ComposeUtils2.createTypeInfo(typeDescriptor.getType(), this.nullable);
    }

    @Override
    public final boolean hasClassDescriptor() {
        TypeDescriptor typeDescriptor = this.type;
        typeDescriptor.getConstructor();
        // True only when the declaration behind the delegate's constructor is a TypeProjection.
        return typeDescriptor.getConstructor().getDeclarationDescriptor() instanceof TypeProjection;
    }

    @Override
    public final boolean isPrimitive() {
        return false;
    }

    @Override
    public final String toString() {
        // A delegate that prints as T renders as "T & Any".
        return this.type + " & Any";
    }

    @Override
    public final SimpleType makeNullable(boolean z) {
        // Passing true drops the wrapper entirely; passing false returns this same instance.
        return z ? this.type.makeNullable(z) : this;
    }
}
