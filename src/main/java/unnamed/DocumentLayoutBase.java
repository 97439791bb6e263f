/*
 * Abstract analytics parameters that also expose a document layout and a progress fraction,
 * passing kind up to AnalyticsParams.
 */
package unnamed;

public abstract class DocumentLayoutBase extends AnalyticsParams
{
    public DocumentLayoutBase(int kind) {
        super(kind);
    }

    public abstract DocumentLayout getLayout();

    public abstract float getProgressFraction();
}
