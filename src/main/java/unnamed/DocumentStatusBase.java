package unnamed;

/**
 * Base of a title's status values (DocumentStatus: whether the title is in the user's saved list).
 */
public abstract class DocumentStatusBase {
}
