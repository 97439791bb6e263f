/*
 * RecyclerView view holder base whose subclasses fill their item view for an adapter position
 * through bind.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BindingViewHolder extends RecyclerView.ViewHolder {
   public abstract void bind(int position);

   public BindingViewHolder(View itemView) {
      super(itemView);
   }
}
