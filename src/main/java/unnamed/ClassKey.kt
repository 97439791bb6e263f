package unnamed

class ClassKey(
    val type: Class<*>,
    val loader: ClassLoader,
) {
    // Path of the class file as a resource, e.g. "a/b/C.class".
    fun resourcePath(): String {
        // Nested classes keep '$', so "a.b.C$D" becomes "a/b/C$D.class".
        return type.name.replace('.', '/') + ".class"
    }
    /**
     * Equality and hash ignore loader, so keys for one Class with different loaders are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is ClassKey && type == other.type
    }
    override fun hashCode(): Int = type.hashCode()
    override fun toString() = "${ClassKey::class.java.name}: $type"
}
