package com.solvirel.app.audiobooks.armadillo

/**
 * The choices of the sleep timer dialog, in the order of its radio buttons; [duration] (ms) for the
 * fixed lengths, null for the others.
 */
enum class SleepTimerOption(val duration: Long?) {
    FIVE_MIN(5 * 60_000L),
    FIFTEEN_MIN(15 * 60_000L),
    THIRTY_MIN(30 * 60_000L),
    FORTY_FIVE_MIN(45 * 60_000L),
    ONE_HR(60 * 60_000L),
    CUSTOM(null),
    END_OF_CHAPTER(null),
    END_OF_EPISODE(null),
    OFF(null),
}
