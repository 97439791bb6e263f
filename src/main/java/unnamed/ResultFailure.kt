/*
 * A ResultBase outcome that carries the exception that caused the failure.
 */
package unnamed

data class ResultFailure(
  val exception: Exception,
) : ResultBase() {

  override fun toString(): String = "Failure(exception=$exception)"
}
