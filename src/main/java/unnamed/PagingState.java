/*
 * Read-only view of a paged list's visible range, loading flag and counts.
 */
package unnamed;

public interface PagingState {
    int getFirstVisible();

    boolean isLoading();

    int getLastVisible();

    int getTotal();

    int getItemCount();
}
