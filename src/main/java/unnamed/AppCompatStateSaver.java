/*
 * Runs a fixed sequence on the stored AppCompatActivity once its context is ready: a first
 * delegate call, then a saved-state registry call with the key "androidx:appcompat", then a second
 * delegate call, in that order.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public final class AppCompatStateSaver implements ContextReadyListener {
    public final AppCompatActivity activity;

    public AppCompatStateSaver(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    /**
     * The ComponentActivity passed in is ignored; the work always runs on the activity captured at
     * construction.
     */
    @Override
    public final void onContextAvailable(ComponentActivity componentActivity) {
        AppCompatActivity appCompatActivity = this.activity;
        AppCompatDelegate delegate = appCompatActivity.getDelegate();
        delegate.a();
        appCompatActivity.getSavedStateRegistry().a("androidx:appcompat");
        delegate.d();
    }
}
