package usecases

/** A custom sleep timer length. */
data class TimerDuration(val hours: Int, val minutes: Int)
