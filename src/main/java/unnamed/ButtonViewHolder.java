/*
 * Settings-row holder that uses the binding's root as the item view and keeps the row's button for
 * callers to reach directly.
 */
package unnamed;

import com.solvirel.app.reader0.docs.databinding.SettingsRowBinding;

import component.Button;

public final class ButtonViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final Button button;

    public ButtonViewHolder(final SettingsRowBinding binding) {
        super(binding.root);
        this.button = binding.button;
    }
}
