package unnamed;

import java.util.concurrent.Callable;

/** Looks a word up in a {@link DictionaryPopup}'s dictionary: its short definition, or null. */
public final class DefinitionSource implements Callable<DictionaryManager.Definition> {
    public final DictionaryPopup popup;
    public final String word;

    public DefinitionSource(DictionaryPopup popup, String word) {
        this.popup = popup;
        this.word = word;
    }

    @Override
    public DictionaryManager.Definition call() {
        return popup.dictionaryManager.define(word);
    }
}
