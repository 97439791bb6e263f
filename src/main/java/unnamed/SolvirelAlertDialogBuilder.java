package unnamed;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

/** The app's alert dialog builder: an AppCompat builder that also takes its title by resource id. */
public class SolvirelAlertDialogBuilder extends AlertDialog.Builder {
    public SolvirelAlertDialogBuilder(Context context) {
        super(context);
    }

    public SolvirelAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SolvirelAlertDialogBuilder setDialogTitle(@StringRes int titleId) {
        setTitle(titleId);
        return this;
    }

    @Override
    public SolvirelAlertDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }
}
