/*
 * Finds an issue row's six child views by id once, when the holder is built, and keeps them in
 * final fields.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.OldThumbnailView;

import component.Button;

public final class IssueViewHolder extends BaseViewHolder {
    public final View metadataContainer;
    public final TextView issueTitle;
    public final TextView articlesCountText;
    public final OldThumbnailView thumbnail;
    public final ViewGroup articlesContainer;
    public final Button viewAllButton;

    public IssueViewHolder(final View view) {
        super(view);
        // findViewById returns null for an id absent from this layout, and the cast keeps that
        // null, so a missing id shows up later as a null field.
        this.metadataContainer = view.findViewById(R.id.issueMetadataContainer);
        this.issueTitle = (TextView)view.findViewById(R.id.issueTitle);
        this.articlesCountText = (TextView)view.findViewById(R.id.articlesCountText);
        this.thumbnail = (OldThumbnailView)view.findViewById(R.id.thumbnail);
        this.articlesContainer = (ViewGroup)view.findViewById(R.id.articlesContainer);
        this.viewAllButton = (Button)view.findViewById(R.id.viewAllButton);
    }
}
