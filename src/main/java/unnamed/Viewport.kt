/*
 * Width and height of a viewport, kept as untyped numbers.
 */
package unnamed

data class Viewport(
	val width: Number,
	val height: Number
)
