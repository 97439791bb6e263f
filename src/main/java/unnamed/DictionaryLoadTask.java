package unnamed;

import android.content.Context;

/** Opens the downloaded dictionary off the main thread, then runs onLoaded on the main thread. */
public final class DictionaryLoadTask implements Runnable {
    private final DictionaryManager manager;
    private final Runnable onLoaded;

    public DictionaryLoadTask(DictionaryManager manager, Context context, Runnable onLoaded) {
        this.manager = manager;
        this.onLoaded = onLoaded;
    }

    @Override
    public void run() {
        manager.open();
        BackgroundTasks.postToMain(onLoaded);
    }
}
