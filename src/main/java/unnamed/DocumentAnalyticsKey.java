/*
 * Enumerates thirteen constant keys for document, reader, unlock, billing, save-prompt and page
 * attributes; no values or behaviour are attached.
 */
package unnamed;

public enum DocumentAnalyticsKey {
    DOC_ID,
    DOCUMENT_TYPE,
    READER_TYPE,
    DOC_TITLE,
    PROGRESS_OUT_OF_BOUNDS_REASON,
    DOCUMENT_AVAILABLE_DATE,
    FORMATTED_NEXT_BILLING_DATE,
    SAVE_PROMPT_SOURCE,
    UNLOCK_INELIGIBLE_REASON,
    UNLOCK_SOURCE,
    UNLOCK_ACTION,
    UNLOCK_DIALOG_ALTERNATE_TITLE,
    PAGE,
}
