package unnamed;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * The tint of an image view given as a colour resource: the view wraps every drawable it is given
 * in {@link #tint}; setting the tint re-applies the drawable shown now.
 */
public final class ImageTintHelper {
    public final ImageView view;
    public ColorStateList tint;

    public ImageTintHelper(ImageView view) {
        this.view = view;
    }

    public void setTintResource(int colorRes) {
        tint = ContextCompat.getColorStateList(view.getContext(), colorRes);
        if (view.getDrawable() != null) {
            view.setImageDrawable(view.getDrawable());
        }
    }
}
