package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solvirel.app.reader0.docs.R;

/**
 * The row of an "empty_state" module (module_empty_state): a title and an optional subtitle that
 * EmptyStateModuleHandler fills from the module.
 */
public final class EmptyStateViewHolder extends BaseViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;

    public EmptyStateViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.title);
        this.subtitleView = itemView.findViewById(R.id.subtitle);
    }
}
