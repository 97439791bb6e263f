package unnamed;

import com.solvirel.app.viewer.end_of_reading.EndOfReadingBanner;

/** The reader behind an end-of-reading banner: told when the banner is tapped. */
public interface EndOfReadingListener {
    void onEndOfReadingBannerClicked(EndOfReadingBanner banner);
}
