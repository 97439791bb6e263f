package unnamed;

import com.solvirel.presentation.thumbnail.ThumbnailView;

/**
 * Single-method callback that is handed a ThumbnailView to bind.
 */
public interface ThumbnailCallback
{
    void onBindThumbnail(ThumbnailView thumbnail);
}
