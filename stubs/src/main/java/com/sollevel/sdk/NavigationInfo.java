// Stand-in for the Waze audio SDK's navigation info (com.sollevel.sdk), not served here. Only the
// bar states the app's WazeNavigationBar indexes its icon tables by (21 of them, by ordinal).
package com.sollevel.sdk;

public final class NavigationInfo {

    private NavigationInfo() {
    }

    /** The instruction the bar shows; the ordinal indexes the bar's icon tables. */
    public enum BarState {
        NONE,
        INSTRUCTION_1,
        INSTRUCTION_2,
        INSTRUCTION_3,
        INSTRUCTION_4,
        INSTRUCTION_5,
        INSTRUCTION_6,
        INSTRUCTION_7,
        INSTRUCTION_8,
        INSTRUCTION_9,
        INSTRUCTION_10,
        INSTRUCTION_11,
        INSTRUCTION_12,
        INSTRUCTION_13,
        INSTRUCTION_14,
        INSTRUCTION_15,
        INSTRUCTION_16,
        INSTRUCTION_17,
        INSTRUCTION_18,
        INSTRUCTION_19,
        INSTRUCTION_20
    }
}
