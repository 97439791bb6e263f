/*
 * Hosts the notification-centre layout and exposes its count badge as bubbleCount. Each
 * constructor inflates the layout into itself and looks up the badge by id.
 */
package com.solvirel.app.ui.notification_center

import com.solvirel.app.reader0.docs.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class NotificationCenterIcon : ConstraintLayout {

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.notification_center_icon, this, true)
        bubbleCount = findViewById<View>(R.id.notification_center_bubble_count) as BubbleCountView
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.notification_center_icon, this, true)
        bubbleCount = findViewById<View>(R.id.notification_center_bubble_count) as BubbleCountView
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.notification_center_icon, this, true)
        bubbleCount = findViewById<View>(R.id.notification_center_bubble_count) as BubbleCountView
    }

    /**
     * Assigned in every constructor because the class has no primary constructor. Construction
     * fails if the id is missing or its view doesn't implement BubbleCountView.
     */
    val bubbleCount: BubbleCountView
}
