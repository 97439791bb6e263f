/*
 * View state with no fields. Every instance equals every other, the hash is a fixed value computed
 * from the screen's string and drawable resource IDs, and toString returns a constant string.
 */
package unnamed;

import com.solvirel.app.reader0.docs.R;

public final class UnlockRolloverState implements UnlockRolloverAnnouncementViewModel.ViewState {

    @Override
    public final int hashCode() {
        // The string IDs are folded in a fixed order through HashMixer.mix with multiplier 31,
        // then the illustration drawable's hash is added; the result is the same for every
        // instance, as equals requires.
        return Integer.hashCode(R.drawable.unlock_rollover_illustration) + HashMixer.mix(R.string.unlock_rollover_close_button_description, HashMixer.mix(R.string.unlock_rollover_illustration_description, HashMixer.mix(R.string.unlock_rollover_cta, HashMixer.mix(R.string.unlock_rollover_body_suffix, HashMixer.mix(R.string.unlock_rollover_check_balance, HashMixer.mix(R.string.unlock_rollover_body_prefix, Integer.hashCode(R.string.unlock_rollover_title) * 31, 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any UnlockRolloverState equals any other, because there is no state to compare.
        if (!(other instanceof UnlockRolloverState)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "ViewState(title=2131954476, bodyPrefix=2131954470, checkBalanceText=2131954472, bodySuffix=2131954471, ctaText=2131954474, illustrationDescription=2131954475, closeButtonDescription=2131954473, illustrationRes=2131232047)";
    }
}
