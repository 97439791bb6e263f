/*
 * Captures the arguments of one chipContent call and replays that call with a Composer when
 * invoked, returning Unit. The change mask passed to invoke is unboxed but not used. The stored
 * status with bit 0 set is what updateChangedFlags receives.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleItemContent implements Function2 {
	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer)composerArg;
		((Integer)changedArg).intValue();
		int flags = ComposeFlags.updateChangedFlags(this.status | 0x1);
		LogHelper.chipContent(this.modifier, this.title, this.leading, this.trailing, this.isSelected, this.isEnabled, this.dataHolder, this.onClick, composer, flags);
		return Unit.INSTANCE;
	}

	public final String title;

	public final SlotContent trailing;

	public final SlotContent leading;

	public final Function0 onClick;

	public final boolean isSelected;

	public final boolean isEnabled;

	public final ModifierSpec dataHolder;

	/**
	 * Parameters arrive in the same order that invoke passes them to chipContent, so adding one
	 * means updating both lists.
	 */
	public ToggleItemContent(Modifier modifier, String title, SlotContent leading, SlotContent trailing, boolean isSelected, boolean isEnabled, ModifierSpec dataHolder, Function0 onClick, int status) {
		this.modifier = modifier;
		this.title = title;
		this.leading = leading;
		this.trailing = trailing;
		this.isSelected = isSelected;
		this.isEnabled = isEnabled;
		this.dataHolder = dataHolder;
		this.onClick = onClick;
		this.status = status;
	}

	public final Modifier modifier;


	public final int status;
}
