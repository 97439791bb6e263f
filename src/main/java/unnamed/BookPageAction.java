/*
 * Base for actions on a book page. Subclasses supply the primary text and the click handling. The
 * base resolves strings through the activity, builds tinted square icons and reports completion to
 * an optional callback. The document can be replaced after construction through setDocument, while
 * the activity, reader flag and callback stay fixed.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.app.reader0.docs.R;

/**
 * Base class for book page actions: provides their text and icons and handles clicks.
 */
public abstract class BookPageAction {
    protected final FragmentActivity activity;
    protected Document document;
    protected final boolean isFromReader;
    protected final ActionCallback listener;

    /**
     * Icon edge in pixels, read once from the default icon size dimension; getDrawable uses it for
     * both width and height.
     */
    private final int iconSize;

    private static final int iconColor = R.color.spl_color_mobile_icon_active;

    public BookPageAction(FragmentActivity activity, Document document, boolean isFromReader, ActionCallback listener) {
        this.activity = activity;
        this.document = document;
        this.isFromReader = isFromReader;
        this.listener = listener;

        iconSize = this.activity.getResources().getDimensionPixelSize(R.dimen.default_icon_size);
    }

    /**
     * Whether the action is accessible.
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Whether the action looks disabled while still handling clicks.
     */
    public boolean appearsDisabledButClickable() {
        return false;
    }

    /**
     * justFromStringRes resolves the string right away and wraps it in a StaticText.
     */
    public abstract ConsumerFactory getPrimaryText();

    public String getSecondaryText() {
        return null;
    }

    public Drawable getDrawableLeft() {
        return null;
    }

    /**
     * Tints the drawable with the active icon colour and, when a drawable comes back, gives it
     * square bounds of iconSize, so callers receive it with its size already set; a null result is
     * passed through unchanged.
     */
    public Drawable getDrawable(int drawableResId, Context ctx) {
        Drawable icon = DrawableUtils.getTintedDrawable(drawableResId, ctx, ContextCompat.getColor(ctx, iconColor));
        if (icon != null) {
            icon.setBounds(0, 0, iconSize, iconSize);
        }
        return icon;
    }

    public abstract void handleClick();

    /**
     * The callback is optional: with a null listener, completion is dropped without any effect.
     */
    public void notifyCompleted() {
        if (listener != null) {
            listener.onAction(this);
        }
    }

    public String getString(int resId) {
        return activity.getString(resId);
    }

    public String getString(int resId, Object... formatArguments) {
        return activity.getString(resId, formatArguments);
    }

    public ConsumerFactory justFromStringRes(int resId) {
        return new StaticText(activity.getString(resId));
    }

    public ConsumerFactory justFromStringRes(int resId, Object... formatArguments) {
        return new StaticText(activity.getString(resId, formatArguments));
    }

    /**
     * The document is not final, so one action can be pointed at another document; iconSize and
     * the other fields keep their values.
     */
    public void setDocument(Document document) {

        this.document = document;
    }

    @Override
    public String toString() {
        return "BookPageAction_Old{" +
                "activity=" + activity +
                ", document=" + document +
                ", isFromReader=" + isFromReader +
                ", listener=" + listener +
                ", iconSize=" + iconSize +
                '}';
    }
}
