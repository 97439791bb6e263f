/*
 * Stateless library-save source that always reports the audio player screen and always requires
 * confirmation, so every instance equals every other.
 */
package unnamed;

public final class CurrentDocument extends LibrarySaveSource
{
    @Override
    public ScreenId getSavedLibrarySource() {
        return ScreenId.audio_player;
    }

    @Override
    public boolean requiresConfirmation() {
        return true;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof CurrentDocument)) {
                return false;
            }

            ScreenId audioPlayer = ScreenId.audio_player;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Built only from the two constant values, so all instances share one hash code, matching
        // equals.
        return ScreenId.audio_player.hashCode() * 31 + Boolean.hashCode(true);
    }

    @Override
    public String toString() {
        return "CurrentDocument(savedLibrarySource=" + ScreenId.audio_player + ", requiresConfirmation=true)";
    }
}
