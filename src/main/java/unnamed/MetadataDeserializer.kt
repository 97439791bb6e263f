/*
 * Turns a class key's header into deserialized package or class data. String data, falling back to
 * the incompatible copy, is read only for file facades and multifile parts in createScope, or only
 * for plain classes in readClassData. It is decoded with ProtoReader into a name resolver and
 * proto, then wrapped with stability and version flags. Both readers and createPackageInfo repeat
 * one major/minor check: the metadata version must not be 1.0 or 0.x and must not exceed the
 * larger of the current version and a limit chosen by strictness. A read failure is rethrown only
 * for compatible metadata; otherwise the reader returns null. components must be assigned before
 * any method runs.
 */
package unnamed

import kotlin.Pair

class MetadataDeserializer {
    /**
     * Every method reads components.configuration, so calling one before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var components: DeserializationComponents

    fun createScope(scopeOwner: ScopeOwner, classKey: ClassKey): ScopeInfo? {
        val header = classKey.header
        var data = header.data as Array<String>? ?: header.incompatibleData as Array<String>?
        if (data != null && (header.kind as ClassKind) !in FACADE_KINDS) {
            data = null
        }
        val version = header.metadataVersion as Version
        if (data != null) {
            val strings = header.strings as Array<String>?
            if (strings != null) {
                // Protobuf errors are wrapped with the resource path, then fall into the outer
                // catch like any other throwable.
                val pair: Pair<*, *>? = try {
                    try {
                        ProtoReader.readPackageDataFrom(data, strings)
                    } catch (e: InvalidProtoException) {
                        throw IllegalStateException("Could not read data from ${classKey.resourcePath()}", e)
                    }
                } catch (e: Throwable) {
                    components.configuration
                    var ownVersion: BinaryVersion = getCurrentVersion()
                    val limit: BinaryVersion = if (version.isStrict) Version.INSTANCE else Version.NEXT
                    // ownVersion becomes the greater of the current version and the limit,
                    // compared by major then minor: a limit of 1.5 over a current 1.4 raises it to
                    // 1.5, while a limit of 1.3 leaves 1.4.
                    if (limit.major > ownVersion.major || limit.major >= ownVersion.major && limit.minor > ownVersion.minor) {
                        ownVersion = limit
                    }
                    val minor = version.minor
                    val major = version.major
                    var compatible = false
                    // Versions 1.0 and 0.x are never compatible
                    if ((major != 1 || minor != 0) && major != 0) {
                        // A newer major, or the same major with a higher minor, is incompatible:
                        // with ownVersion 1.4, metadata 1.4 or 1.3 passes, while 1.5 and 2.0 fail.
                        compatible = !(major > ownVersion.major || major >= ownVersion.major && minor > ownVersion.minor)
                    }
                    // A read failure of compatible metadata is a real error
                    if (compatible) throw e
                    // Incompatible metadata that fails to read yields null, so createScope returns
                    // null instead of throwing.
                    null
                }
                if (pair != null) {
                    val nameResolver = pair.first as NameResolver
                    val packageProto = pair.second as PackageProto
                    createPackageInfo(classKey)
                    val versionCompatible = isVersionCompatible(classKey)
                    val stability = readStability(classKey)
                    val file = KotlinClassFile(classKey, packageProto, nameResolver, versionCompatible, stability)
                    return ScopeInfo(scopeOwner, packageProto, nameResolver, version, file, components, "scope for $file in $scopeOwner", ScopeCallback.DEFAULT)
                }
            }
        }
        return null
    }

    fun readStability(classKey: ClassKey): Stability {
        components.configuration
        val flags = classKey.header.extraInt
        // Only bit 0x10 set with 0x20 clear means unstable: 0x10 gives UNSTABLE, while 0x30 or 0
        // gives STABLE.
        if ((flags and 0x10) != 0 && (flags and 0x20) == 0) return Stability.UNSTABLE
        return Stability.STABLE
    }

    fun createPackageInfo(classKey: ClassKey): IncompatibleVersionErrorData? {
        components.configuration
        val header = classKey.header
        val metadataVersion = header.metadataVersion as Version
        var ownVersion: BinaryVersion = getCurrentVersion()
        val limit: BinaryVersion = if (metadataVersion.isStrict) Version.INSTANCE else Version.NEXT
        if (limit.major > ownVersion.major || limit.major >= ownVersion.major && limit.minor > ownVersion.minor) {
            ownVersion = limit
        }
        val minor = metadataVersion.minor
        val major = metadataVersion.major
        var compatible = false
        if ((major != 1 || minor != 0) && major != 0) {
            compatible = !(major > ownVersion.major || major >= ownVersion.major && minor > ownVersion.minor)
        }
        // Compatible metadata produces no error data. Otherwise the record carries the metadata
        // version, Version.INSTANCE as expected, the current version, the larger of the limit and
        // the current version, and the resource path.
        if (compatible) return null
        val expectedVersion = Version.INSTANCE
        val currentVersion = getCurrentVersion()
        val latestVersion = getCurrentVersion()
        val versionLimit: Version = if (metadataVersion.isStrict) expectedVersion else Version.NEXT
        val expected = if (versionLimit.major > latestVersion.major || versionLimit.major >= latestVersion.major && versionLimit.minor > latestVersion.minor) versionLimit else latestVersion
        return IncompatibleVersionErrorData(metadataVersion, expectedVersion, currentVersion, expected, classKey.resourcePath())
    }

    fun getCurrentVersion(): Version {
        components.configuration
        return Version.INSTANCE
    }

    fun isVersionCompatible(classKey: ClassKey): Boolean {
        components.configuration
        components.configuration
        val header = classKey.header
        // True only when flag bit 2 is set and the metadata version equals exactly 1.1.11; other
        // versions with the bit return false.
        return (header.extraInt and 2) != 0 && (header.metadataVersion as Version) == VERSION_1_1_11
    }

    /**
     * Mirrors createScope for plain classes: the decoded ClassProto and name resolver are returned
     * with the metadata version and a ClassInfo holding the compatibility facade and stability.
     */
    fun readClassData(classKey: ClassKey): ClassDataResult? {
        val header = classKey.header
        var data = header.data as Array<String>? ?: header.incompatibleData as Array<String>?
        if (data != null && (header.kind as ClassKind) !in CLASS_KINDS) {
            data = null
        }
        val version = header.metadataVersion as Version
        if (data != null) {
            val strings = header.strings as Array<String>?
            if (strings != null) {
                val pair: Pair<*, *>? = try {
                    try {
                        ProtoReader.readClassDataFrom(data, strings)
                    } catch (e: InvalidProtoException) {
                        throw IllegalStateException("Could not read data from ${classKey.resourcePath()}", e)
                    }
                } catch (e: Throwable) {
                    components.configuration
                    var ownVersion: BinaryVersion = getCurrentVersion()
                    val limit: BinaryVersion = if (version.isStrict) Version.INSTANCE else Version.NEXT
                    if (limit.major > ownVersion.major || limit.major >= ownVersion.major && limit.minor > ownVersion.minor) {
                        ownVersion = limit
                    }
                    val minor = version.minor
                    val major = version.major
                    var compatible = false
                    if ((major != 1 || minor != 0) && major != 0) {
                        compatible = !(major > ownVersion.major || major >= ownVersion.major && minor > ownVersion.minor)
                    }
                    if (compatible) throw e
                    null
                }
                if (pair != null) {
                    val nameResolver = pair.first as NameResolver
                    val classProto = pair.second as ClassProto
                    createPackageInfo(classKey)
                    val versionCompatible = isVersionCompatible(classKey)
                    val facade = PackageFacade(versionCompatible)
                    val stability = readStability(classKey)
                    val classInfo = ClassInfo(classKey, facade, stability)
                    return ClassDataResult(nameResolver, classProto, version, classInfo)
                }
            }
        }
        return null
    }

    companion object {
        @JvmField
        val CLASS_KINDS: Set<ClassKind> = setOf(ClassKind.CLASS)
        @JvmField
        val FACADE_KINDS: Set<ClassKind> = setOf(ClassKind.FILE_FACADE, ClassKind.MULTIFILE_CLASS_PART)
        private val VERSION_1_1_2: Version = Version(false, *intArrayOf(1, 1, 2))
        @JvmField
        val VERSION_1_1_11: Version = Version(false, *intArrayOf(1, 1, 11))
        @JvmField
        val VERSION_1_1_13: Version = Version(false, *intArrayOf(1, 1, 13))
    }
}
