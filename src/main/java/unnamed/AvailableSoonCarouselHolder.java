package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.reader0.docs.R;

import component.Button;
import component.TextView;

/**
 * Looks up the title, restrictions link and carousel list once; every id must exist in the
 * inflated layout.
 */
public final class AvailableSoonCarouselHolder extends BaseViewHolder {
    public final TextView carouselTitle;
    public final RecyclerView carouselList;
    public final Button restrictionsLink;

    public AvailableSoonCarouselHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.availableSoonCarouselTitle);
        // getClass() fails fast with a null pointer when the id is missing, instead of storing
        // null.
        findViewById.getClass();
        this.carouselTitle = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.docRestrictionsDialogLink);
        findViewById2.getClass();
        this.restrictionsLink = (Button) findViewById2;
        View findViewById3 = view.findViewById(R.id.availableSoonCarouselView);
        findViewById3.getClass();
        this.carouselList = (RecyclerView) findViewById3;
        this.carouselList.setLayoutManager(new LinearLayoutManager(view.getContext(), 0, false));
    }
}
