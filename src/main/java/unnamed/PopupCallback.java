package unnamed;

/**
 * The screen that hosts a {@link DictionaryPopup} (the article reader): it asks its page for the
 * selected text, which then comes back to the popup to be defined.
 */
public interface PopupCallback {
    void lookUpSelectedText();
}
