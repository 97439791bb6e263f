/*
 * Looks up the saved-filter toolbar once, when the holder is built, and keeps it in the toolbar
 * field.
 */
package unnamed;

import android.view.View;

import com.solvirel.app.reader0.docs.R;

import component.option.OptionsToolbar;

public final class SavedFilterViewHolder extends BaseViewHolder {
    public final OptionsToolbar toolbar;

    public SavedFilterViewHolder(View view) {
        super(view);
        View toolbarView = this.itemView.findViewById(R.id.savedFilterToolbar);
        // Calling getClass on a missing view throws NullPointerException here, at construction,
        // rather than later.
        toolbarView.getClass();
        this.toolbar = (OptionsToolbar) toolbarView;
    }
}
