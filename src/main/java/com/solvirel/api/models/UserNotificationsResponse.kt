package com.solvirel.api.models

import com.google.gson.annotations.SerializedName

/** The user's notifications, newest first. */
data class UserNotificationsResponse(
    @SerializedName("notifications") val notifications: Array<PushNotification> = emptyArray(),
    @SerializedName("unread_count") val unreadCount: Int = 0
)
