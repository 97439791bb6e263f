/*
 * A list view holder that looks up the btnViewAll view once and keeps it as a Button.
 */
package unnamed;

import android.view.View;

import com.solvirel.app.reader0.docs.R;

import component.Button;

public final class ViewAllViewHolder extends BaseViewHolder {

    public final Button viewAllButton;

    public ViewAllViewHolder(View view) {
        super(view);
        View buttonView = view.findViewById(R.id.btnViewAll);
        // A layout without btnViewAll fails here with NullPointerException, and a non-Button view
        // fails at the cast.
        buttonView.getClass();
        this.viewAllButton = (Button) buttonView;
    }
}
