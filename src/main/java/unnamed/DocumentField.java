/*
 * Names the two document fields, title and issue id, as constants.
 */
package unnamed;

public enum DocumentField {
    TITLE,
    ISSUE_ID

}
