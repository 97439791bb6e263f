package unnamed;

import android.view.View;

import com.solvirel.app.reader0.docs.R;

import component.option.OptionsToolbar;

public final class SavedFilterViewHolder extends BaseViewHolder {
    public final OptionsToolbar toolbar;

    public SavedFilterViewHolder(View view) {
        super(view);
        View view3 = this.itemView;
        View viewById = view3.findViewById(R.id.savedFilterToolbar);
        // getClass() forces a NullPointerException here when the layout lacks savedFilterToolbar.
        viewById.getClass();
        this.toolbar = (OptionsToolbar) viewById;
    }
}
