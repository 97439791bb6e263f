/*
 * Identifies a class by its package name, a dotted relative name that includes any outer classes,
 * and a local flag, and derives dotted, slash-separated and string forms from these. Equality and
 * hashing use all three fields.
 */
package unnamed

class ClassId(packageFqName: Factory2, relativeName: Factory2, isLocal: Boolean) {
    val packageName: Factory2
    val relativeName: Factory2
    val isLocal: Boolean

    fun getFqName(): Factory2 {
        // Package a.b with relative name C.D gives a.b.C.D; in the root package the relative name
        // alone is returned.
        return if (packageName.path.isRoot()) relativeName else Factory2(packageName.path.text + '.' + relativeName.path.text)
    }

    fun isNested(): Boolean {
        // True for C.D, whose parent C is not root; false for a top-level C.
        return !relativeName.parent().path.isRoot()
    }

    fun getShortName(): TransitionKey {
        return relativeName.path.lastSegment()
    }

    fun getOuterClassId(): ClassId? {
        val parentFqn = relativeName.parent()
        // Null for a top-level class; otherwise the outer id keeps the same package and local
        // flag.
        return if (parentFqn.path.isRoot()) null else ClassId(packageName, parentFqn, isLocal)
    }

    fun getInternalName(): String {
        // Only the package's dots become slashes: a.b with C.D gives a/b/C.D.
        return if (packageName.path.isRoot()) escapeName(
            relativeName
        ) else packageName.path.text.replace('.', '/') + '/' + escapeName(relativeName)
    }

    fun nested(name: TransitionKey): ClassId {
        return ClassId(packageName, relativeName.child(name), isLocal)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ClassId) {
            return false
        } else if (packageName != other.packageName) {
            return false
        } else if (relativeName != other.relativeName) {
            return false
        } else return isLocal == other.isLocal
    }

    override fun hashCode(): Int {
        return ((packageName.hashCode() * 31 + relativeName.hashCode()) * 31 + isLocal.hashCode())
    }

    override fun toString(): String {
        val topLevelClassSeparator = "/"
        val internalName = getInternalName()
        // Only ids in the root package get a leading slash, as in /C.
        return if (packageName.path.isRoot()) topLevelClassSeparator + internalName else internalName
    }

    init {
        packageName = packageFqName
        this.relativeName = relativeName
        this.isLocal = isLocal
        relativeName.path.isRoot()
    }

    /**
     * Builds a top-level, non-local id.
     */
    constructor(packageFqName: Factory2, topLevelName: TransitionKey) : this(
        packageFqName,
        DiffCalculator.topLevel(topLevelName),
        false
    ) {
    }



    companion object {
        @JvmStatic
        fun escapeName(name: Factory2): String {
            val fqNameString = name.path.text
            // Relative names that contain a slash go through HashUtil.join with backtick
            // arguments; all other names are returned unchanged.
            return if (fqNameString.contains('/')) {
                HashUtil.join('`', "`", fqNameString)
            } else {
                fqNameString
            }
        }
    }
}
