/*
 * Records a version mismatch: actual, expected, optional compiler and language versions, file
 * path.
 */
package unnamed

internal data class IncompatibleVersionErrorData<out T : Any>(
    val actualVersion: T,
    val compilerVersion: T?,
    val languageVersion: T?,
    val expectedVersion: VersionSpec,
    val filePath: String
)
