/*
 * Redeclares onRefresh from SwipeRefreshLayout.OnRefreshListener without adding any other member.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface RefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    void onRefresh();
}
