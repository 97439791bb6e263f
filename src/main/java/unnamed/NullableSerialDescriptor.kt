/*
 * Wraps a type descriptor to mark it nullable. Every structural query (element names, indices,
 * annotations, kind, inline flag) goes to the original, while isNullable reports true and the
 * serial name gains a trailing question mark.
 */
package unnamed

class NullableSerialDescriptor(@JvmField val original: TypeDescriptor) : TypeDescriptor, SerialNamesHolder {
    /**
     * Computed once at construction, so an original named Foo gives Foo?.
     */
    @JvmField
    val nullableSerialName: String = original.serialName() + "?"

    @JvmField
    val cachedNames: Set<String> = DescriptorUtils.cachedSerialNames(original)

    override fun serialNames(): Set<String> = cachedNames

    override fun isNullable(): Boolean = true

    override fun elementIndex(name: String): Int = original.elementIndex(name)

    override fun elementsCount(): Int = original.elementsCount()

    override fun kind(): DescriptorKind = original.kind()

    /**
     * Equality depends only on the wrapped original, so two wrappers around equal originals are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return (this === other ||
                (other is NullableSerialDescriptor && this.original == other.original))
    }

    override fun elementName(index: Int): String = original.elementName(index)

    override fun elementAnnotations(index: Int): List<Annotation> = original.elementAnnotations(index)

    override val annotations: List<Annotation> get() = original.annotations

    override fun elementDescriptor(index: Int): TypeDescriptor = original.elementDescriptor(index)

    /**
     * Multiplying by 31 keeps the hash in line with equals while usually setting it apart from the
     * original's own hash.
     */
    override fun hashCode(): Int = original.hashCode() * 31

    override fun serialName(): String = nullableSerialName

    override val isInline: Boolean get() = original.isInline

    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)

    override fun toString(): String = "$original?"
}
