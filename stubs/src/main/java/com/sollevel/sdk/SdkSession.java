// Stand-in for the Waze audio SDK's session (com.sollevel.sdk), not served here: the SDK talks to
// the Waze app, which this machine lacks, so no session ever connects. Only the members the app's
// WazeNavigationBar calls are here.
package com.sollevel.sdk;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkSession {

    /** What the navigation bar hears of the session and of Waze's navigation. */
    public interface SessionListener {
        void onConnected();

        void onDisconnected(int reason);

        void onTitleChanged(String text);

        void onSubtitleChanged(String text, int id);

        void onCountChanged(int count);

        void onBarStateChanged(NavigationInfo.BarState barState);

        void onNavigatingChanged(boolean isActive);

        void onHighlightChanged(boolean isActive);
    }

    /** The connected session; its referent is null while none is connected (always, here). */
    public static volatile WeakReference<SdkSession> instanceRef = new WeakReference<>(null);

    private static final CopyOnWriteArrayList<SessionListener> listeners = new CopyOnWriteArrayList<>();

    /** Adds a listener of the session's events; a listener added twice hears them once. */
    public static void registerListener(SessionListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    /** Whether Waze is connected: never, without the Waze app. */
    public boolean isConnected() {
        return false;
    }

    /** Sends an event to Waze; without a connection there is nobody to send it to. */
    public void sendEvent(NavigationBarHelper.SdkEvent event) {
    }

    /** Brings Waze to the front; there is no Waze app here. */
    public void openWaze() {
    }
}
