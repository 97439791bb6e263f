package unnamed;

/**
 * State of the language selection screen (e.g. LanguageSelectionSuccess).
 */
public abstract class LanguageSelectionState {
}
