/*
 * Read-only view of a configuration record that declares accessors only: counts, flags, strings,
 * timestamps, one list and many ConsentIdSet values. No behaviour is defined here, so ranges, null
 * handling and meaning are left to each implementing class.
 */
package unnamed;

import java.time.Instant;
import java.util.List;

public interface BlockingNetworkConfig {
    int getRetryCount();

    List getItems();

    ConsentIdSet getStartTime();

    ConsentIdSet getEndTime();

    int getLimit();

    int getOffset();

    ConsentIdSet getHeader();

    String getTitle();

    int getPriority();

    ConsentIdSet getFooter();

    boolean isEnabled();

    ConsentIdSet getDetail();

    ConsentIdSet getSummary();

    int getWidth();

    int getHeight();

    ConsentIdSet getIcon();

    boolean isVisible();

    boolean isSelected();

    boolean isExpanded();

    Instant getCreatedAt();

    Instant getUpdatedAt();

    ConsentIdSet getLabel();

    ConsentIdSet getHint();

    ConsentIdSet getCaption();

    String getName();

    ConsentIdSet getValue();
}
