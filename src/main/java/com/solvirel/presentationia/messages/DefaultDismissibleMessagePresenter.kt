package com.solvirel.presentationia.messages

import unnamed.MessageContent
import unnamed.MessageContext
import unnamed.MessageDuration
import unnamed.resolveContent

/**
 * An implementation of a [BasicDismissibleMessagePresenter] that interprets the input context as
 * a set of parameters for how the message should be delivered.
 */
class DefaultDismissibleMessagePresenter(
    contextProvider: MessageContext
) : BasicDismissibleMessagePresenter(contextProvider) {

    // Initialize a presenter according the specifications in its arguments.
    override val context = contextProvider

    /**
     * This is null when "content" is missing or matches no MessageContent name exactly. The base
     * presenter then shows nothing.
     */
    override val message: String? = MessageContent.values().find { content ->
        content.name == context.second?.getString("content")
    }?.let { content ->
        resolveContent(content, context.first, context.second)
    }

    /**
     * A missing or unrecognised "duration" name falls back to SHORT rather than failing.
     */
    override val duration: MessageDuration = MessageDuration.values().find { duration ->
        duration.name == context.second?.getString("duration")
    } ?: MessageDuration.SHORT
}
