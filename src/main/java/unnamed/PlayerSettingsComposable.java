/*
 * Compose content lambda bound to a PlayerSettingsScreenFragment. Invoking it with a Composer and
 * an int flags value calls the fragment's screen renderer when mode is 0. Any other mode calls the
 * content renderer. It returns whatever the chosen accessor returns.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.solvirel.presentation.audio.player.screen.PlayerSettingsScreenFragment;

import kotlin.jvm.functions.Function2;

public final class PlayerSettingsComposable implements Function2 {

    public final int mode;
    public final PlayerSettingsScreenFragment fragment;

    public PlayerSettingsComposable(PlayerSettingsScreenFragment playerSettingsScreenFragment, int i) {
        this.mode = i;
        this.fragment = playerSettingsScreenFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        PlayerSettingsScreenFragment playerSettingsScreenFragment = this.fragment;
        Composer composer = (Composer) obj;
        // The second argument is unboxed from Integer, so a null there throws NullPointerException
        // before any rendering.
        int iIntValue = (Integer) obj2;
        switch (mode) {
            case 0:
                return PlayerSettingsScreenFragment.access$renderScreen(playerSettingsScreenFragment, composer, iIntValue);
            default:
                return PlayerSettingsScreenFragment.access$renderContent(playerSettingsScreenFragment, composer, iIntValue);
        }
    }
}
