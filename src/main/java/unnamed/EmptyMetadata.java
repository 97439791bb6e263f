/*
 * Shared empty instance reporting zero items: reading any item or creating any holder throws
 * IndexOutOfBoundsException, while looking up the item for a holder gives null.
 */
package unnamed;

public final class EmptyMetadata extends ErrorHandler
{
    public static final EmptyMetadata EMPTY;

    static {
        EMPTY = new EmptyMetadata();
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public Object getItemAt(final int n) {
        throw new IndexOutOfBoundsException("cannot read from empty metadata");
    }

    @Override
    public Object getItemFor(final ViewHolder holder) {
        return null;
    }

    @Override
    public ViewHolder createViewHolder(final int n) {
        throw new IndexOutOfBoundsException("cannot read from empty metadata");
    }
}
