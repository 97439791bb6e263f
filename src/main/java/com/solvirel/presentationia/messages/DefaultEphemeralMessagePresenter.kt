package com.solvirel.presentationia.messages

import android.widget.Toast
import unnamed.ActivityNavigator
import unnamed.EphemeralContext
import unnamed.EphemeralDuration
import unnamed.MessageContent
import unnamed.ToastDuration
import unnamed.ToastMaker
import unnamed.resolveContent

/**
 * A presenter that interprets the input context as a set of parameters for how a toast message
 * should be delivered.
 */
class DefaultEphemeralMessagePresenter(contextProvider: EphemeralContext) {
	var toast: ToastMaker = ActivityNavigator.appComponent.toastMakerProvider.get()

	// Initialize a presenter according the specifications in its arguments.
	val context = contextProvider

	/**
	 * This is null when "content" is absent or matches no MessageContent name, and showToast then
	 * does nothing.
	 */
	val message: String? = MessageContent.values().find { content ->
		content.name == context.secondary?.getString("content")
	}?.let { content ->
		resolveContent(content, context.primary, context.secondary)
	}

	/**
	 * An unknown or missing "duration" defaults to SHORT.
	 */
	val duration = EphemeralDuration.values().find { duration ->
		duration.name == context.secondary?.getString("duration")
	} ?: EphemeralDuration.SHORT

	/**
	 * The duration is mapped twice, EphemeralDuration to ToastDuration to Toast length, so only
	 * the last step depends on the platform constant.
	 */
	fun showToast() {
		val message = message ?: return
		val duration = when (duration) {
			EphemeralDuration.SHORT ->
				ToastDuration.SHORT

			EphemeralDuration.LONG ->
				ToastDuration.LONG
		}

		val internalDuration = when (duration) {
			ToastDuration.SHORT ->
				Toast.LENGTH_SHORT

			ToastDuration.LONG ->
				Toast.LENGTH_LONG
		}

		toast.makeToast(internalDuration, message)
	}
}
