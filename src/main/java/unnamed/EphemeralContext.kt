package unnamed

import android.content.Context
import android.os.Bundle

/**
 * What an ephemeral message (a toast) says: [primary] resolves its text, [secondary] holds its
 * arguments ("content": a MessageContent name, "duration": an EphemeralDuration name).
 */
class EphemeralContext(val primary: Context?, val secondary: Bundle?)
