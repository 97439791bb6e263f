package unnamed

import android.app.Activity
import android.os.Bundle

/**
 * Where an in-app message shows and what it says: [first] is the screen it shows over, [second]
 * the message's arguments ("content": a MessageContent name, "duration": a MessageDuration name).
 */
class MessageContext(val first: Activity, val second: Bundle?)
