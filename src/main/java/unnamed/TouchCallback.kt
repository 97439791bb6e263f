package unnamed

import android.view.MotionEvent

/** What a CarouselRecyclerView reports of a gesture to its callback. */
sealed interface CarouselTouch

/** A finger went down on the carousel: a new gesture starts. */
object TouchDown : CarouselTouch

/** The finger moved down past the carousel's threshold; distance is how far it moved, in pixels. */
class DragStart(@JvmField val distance: Float) : CarouselTouch

/** A move (after the drag started) or the lift of the finger, as the carousel received it. */
class TouchEvent(@JvmField val event: MotionEvent) : CarouselTouch

/** Receives the gestures of a CarouselRecyclerView (for example a drawer that follows a pull-down). */
fun interface TouchCallback {
    fun dispatch(touch: CarouselTouch)
}
