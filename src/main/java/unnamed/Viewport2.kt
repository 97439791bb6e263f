/*
 * Width and height pair whose toString labels it Viewport.
 */
package unnamed

data class Viewport2(val width: Number, val height: Number) {
    override fun toString(): String {
        return "Viewport(width=$width, height=$height)"
    }
}
