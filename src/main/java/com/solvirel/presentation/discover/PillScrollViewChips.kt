package com.solvirel.presentation.discover

import component.PillScrollView
import unnamed.OnPillClickListener
import unnamed.Pill

/** Shows [chips] in the chip row (the explore screen's interest chips are pills). */
fun PillScrollView.setChips(chips: List<Pill>) {
    pills = chips
}

/** Hears a chip tapped: its id and its position in the row's list of chips. */
fun PillScrollView.setOnChipClickListener(listener: (chipId: String, position: Int) -> Unit) {
    onPillClickListener = OnPillClickListener { pill -> if (pill != null) listener(pill.id, pills.indexOf(pill)) }
}
