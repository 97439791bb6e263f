/*
 * Abstract RecyclerView view holder base that only passes the item view to the library
 * constructor.
 */
package unnamed;

import android.view.View;

public abstract class ViewHolderBase extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ViewHolderBase(View view) {
        super(view);
    }
}
