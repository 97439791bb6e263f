/*
 * RecyclerView holder that finds its colored radio button once, so binding code reuses the field.
 */
package unnamed;

import android.view.View;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.ShareQuoteColoredRadioButton;

public final class ColorButtonViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ShareQuoteColoredRadioButton colorButton;

    public ColorButtonViewHolder(View itemView) {
        super(itemView);
        final View v = itemView.findViewById(R.id.backgroundColorButton);
        // A layout without backgroundColorButton fails here with NullPointerException rather than
        // at a later use.
        v.getClass();
        this.colorButton = (ShareQuoteColoredRadioButton) v;
    }
}
