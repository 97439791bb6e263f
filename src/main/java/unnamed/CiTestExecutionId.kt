/*
 * Wraps a CI test execution id string, giving it a labelled string form.
 */
package unnamed

data class CiTestExecutionId(
    val testExecutionId: String
) {
    override fun toString(): String = "CiTest(testExecutionId=$testExecutionId)"
}
