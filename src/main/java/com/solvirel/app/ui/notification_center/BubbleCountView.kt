package com.solvirel.app.ui.notification_center

/** A badge that shows a count (the notification center icon's unread count). */
interface BubbleCountView {
    /** Shows [count] and makes the badge visible. */
    fun setCount(count: Int)

    /** Shows or hides the badge. */
    fun setVisible(isVisible: Boolean = true)
}
