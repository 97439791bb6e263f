/*
 * Represents a type whose constructor and optional projection are fixed at creation and whose
 * supertypes come from a deferred computation. Equality and hashing go through original, so a copy
 * made with an original matches that original instead of comparing fields. It reports no
 * parameters, null annotations and not denotable.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class CapturedTypeImpl implements ScreenStateProvider {
    public final TypeConstructor constructor;
    public Function0 supertypeComputer;
    public final CapturedTypeImpl original;
    public final TypeProjection projection;
    // computed on first access from supertypeComputer
    public final Lazy2 supertypesLazy;

    public CapturedTypeImpl(final TypeConstructor constructor, final Function0 supertypeComputer, final CapturedTypeImpl original, final TypeProjection projection) {
        this.constructor = constructor;
        this.supertypeComputer = supertypeComputer;
        this.original = original;
        this.projection = projection;
        // PUBLICATION mode lets concurrent first readers each run the initializer; the first
        // stored result is then kept for all of them.
        this.supertypesLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, new LazyInitializer2(6, this));
    }

    public CapturedTypeImpl(final TypeConstructor constructor, final TypeSubstitutor substitutor, final TypeProjection typeProjection, final int mask) {
        // Bit 0x2 of mask drops the substitutor, and bit 0x8 drops the projection; original is
        // always null here. For example, mask 0xA passes null for both, while mask 0 keeps both.
        this(constructor, (mask & 0x2) != 0x0 ? null : substitutor, null, (mask & 0x8) != 0x0 ? null : typeProjection);
    }

    @Override
    public final ResolvedType getResolvedType() {
        final TypeDescriptor descriptor = this.constructor.getTypeDescriptor();
        return CoroutineHelper.toResolvedType(descriptor);
    }

    @Override
    public final Collection getSupertypes() {
        final List list = (List) this.supertypesLazy.getValue();
        // A null supertype list is reported as the shared empty list.
        return list == null ? EmptyList.INSTANCE : list;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        final Class clazz = o != null ? o.getClass() : null;
        if (!CapturedTypeImpl.class.equals(clazz)) {
            return false;
        }
        final CapturedTypeImpl other = (CapturedTypeImpl) o;
        final CapturedTypeImpl original = this.original;
        // Each side's key is its original if set, otherwise the instance itself; equality is
        // identity of the two keys.
        final CapturedTypeImpl ownKey = original != null ? original : this;
        final CapturedTypeImpl original2 = other.original;
        return ownKey == (original2 != null ? original2 : o);
    }

    @Override
    public final List getParameters() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final int hashCode() {
        final CapturedTypeImpl original = this.original;
        if (original != null) {
            return original.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public final TypeConstructor getConstructor() {
        return this.constructor;
    }

    @Override
    public final String toString() {
        return "CapturedType(" + this.constructor + ")";
    }

    @Override
    public final Annotations getAnnotations() {
        return null;
    }

    @Override
    public final boolean isDenotable() {
        return false;
    }
}
