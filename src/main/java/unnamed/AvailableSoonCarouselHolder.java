/*
 * Holds the views of a carousel row. It looks up the title, the restrictions link and the list
 * once at construction, and gives the list a horizontal layout.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.reader0.docs.R;

import component.Button;
import component.TextView;

public final class AvailableSoonCarouselHolder extends BaseViewHolder {
    public final TextView carouselTitle;
    public final RecyclerView carouselList;
    public final Button restrictionsLink;

    public AvailableSoonCarouselHolder(View view) {
        super(view);
        View titleView = view.findViewById(R.id.availableSoonCarouselTitle);
        // getClass() on the lookup result throws a NullPointerException if the layout lacks this
        // id, so a missing view fails here and not on first use.
        titleView.getClass();
        this.carouselTitle = (TextView) titleView;
        View linkView = view.findViewById(R.id.docRestrictionsDialogLink);
        linkView.getClass();
        this.restrictionsLink = (Button) linkView;
        View listView = view.findViewById(R.id.availableSoonCarouselView);
        listView.getClass();
        this.carouselList = (RecyclerView) listView;
        // Horizontal and not reversed, so items run left to right.
        this.carouselList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }
}
