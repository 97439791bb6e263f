package unnamed;

/**
 * Kind 2: runs on the main thread once a downloaded dictionary is loaded, and clears what the
 * download left on screen (its snackbar) from the {@link DictionaryPopup}.
 */
public final class Refresher implements Runnable {
    public final DictionaryPopup popup;

    public Refresher(int kind, DictionaryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.dismissSnackbar();
    }
}
