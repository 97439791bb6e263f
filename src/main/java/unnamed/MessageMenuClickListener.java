/*
 * Handles a message's popup menu: the retry, delete and copy items each send a named analytics
 * event stamped with the current time, and any other item is left unhandled.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.solvirel.app.reader0.docs.R;

import java.util.Date;

public final class MessageMenuClickListener implements PopupMenu.OnMenuItemClickListener {
   public final MultiStateHolder conversation;

    public MessageMenuClickListener(MultiStateHolder conversation, String str) {
        this.conversation = conversation;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        MultiStateHolder widgetState = this.conversation;
        // The holder's second value is the conversation wrapper and its first value is the event
        // sink.
        ConversationWrapper conversation = (ConversationWrapper) widgetState.second;
        EventSink eventSink = (EventSink) widgetState.first;
        if (item.getItemId() == R.id.zui_failed_message_retry) {
            Message message = conversation.message;
            // Throws a NullPointerException if the wrapper has no message, before any event is
            // sent.
            message.getClass();
            eventSink.onEvent(new AnalyticsEvent("message_resent", new Date()));
            return true;
        } else if (item.getItemId() == R.id.zui_failed_message_delete) {
            Message message2 = conversation.message;
            message2.getClass();
            eventSink.onEvent(new AnalyticsEvent("message_deleted", new Date()));
            return true;
        } else if (item.getItemId() != R.id.zui_message_copy) {
            return false;
        } else {
            Message message3 = conversation.message;
            message3.getClass();
            eventSink.onEvent(new AnalyticsEvent("message_copied", new Date()));
            return true;
        }
    }
}
