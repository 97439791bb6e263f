package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.solvirel.app.SolvirelApp;

/**
 * Shows toasts through the application context, so callers need no Context of their own. Toasts
 * asked for off the main thread are posted to it. duration is Toast.LENGTH_SHORT (0) or
 * Toast.LENGTH_LONG (1).
 */
public final class ToastMaker {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The instance handed out by the app's object graph; it shows toasts as the static methods do. */
    public static final ToastMaker INSTANCE = new ToastMaker();

    private ToastMaker() {
    }

    /** Shows the text for duration (Toast.LENGTH_SHORT or LENGTH_LONG). */
    public void makeToast(int duration, CharSequence text) {
        showText(duration, text);
    }

    /** Shows the string resource. */
    public static void show(@StringRes int textRes, int duration) {
        Context context = SolvirelApp.appContext;
        if (context == null) {
            return;
        }
        showText(duration, context.getString(textRes));
    }

    /** Shows the text. */
    public static void show(int duration, CharSequence text) {
        showText(duration, text);
    }

    public static void showToast(@StringRes int textRes, int duration) {
        show(textRes, duration);
    }

    /** Shows the text; nothing is shown before the application has started or for null text. */
    public static void showText(int duration, CharSequence text) {
        final Context context = SolvirelApp.appContext;
        if (context == null || text == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            mainHandler.post(() -> Toast.makeText(context, text, duration).show());
        }
    }
}
