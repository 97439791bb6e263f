package duration

import java.time.Duration

/** This many milliseconds, as a [Duration] (`100.ms`). */
val Int.ms: Duration
    get() = Duration.ofMillis(toLong())
