/*
 * Holds an about section's header text, paragraph text and "more" button. They are looked up once
 * by resource id from the given item view, so binding code can reuse them without searching the
 * view again.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvirel.app.reader0.docs.R;

public final class AboutViewHolder extends BaseViewHolder {
    public final TextView aboutHeader;
    public final TextView aboutParagraph;
    public final Button moreButton;

    public AboutViewHolder(View view) {
        super(view);
        this.aboutHeader = (TextView) view.findViewById(R.id.aboutHeader);
        this.aboutParagraph = (TextView) view.findViewById(R.id.aboutParagraph);
        this.moreButton = (Button) view.findViewById(R.id.moreButton);
    }
}
