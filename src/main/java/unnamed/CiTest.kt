/*
 * Immutable value holding a single test execution identifier, compared by value.
 */
package unnamed

data class CiTest(
    val testExecutionId: String
) {
}
