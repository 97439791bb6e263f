package unnamed

/**
 * Sampling configuration values.
 * @param sessionSampleRate The sampling rate of the Session Replay.
 * @param sessionReplaySampleRate The sampling rate of the Session Replay keyframes.
 * @param profilingSampleRate The sampling rate of the Profiling.
 * @param traceSampleRate The sampling rate of Performance Monitoring traces.
 * @param startSessionReplayRecordingManually If true, Session Replay recording needs to be started manually in code.
 */
data class SessionSampleConfiguration(
    val sessionSampleRate: Number,
    val sessionReplaySampleRate: Number?,
    val profilingSampleRate: Number?,
    val traceSampleRate: Number?,
    val startSessionReplayRecordingManually: Boolean?,
) {
    /**
     * Prints the prefix "Configuration", not the class name. Only sessionSampleRate is required;
     * every other value may be null and prints as null.
     */
    override fun toString(): String =
        "Configuration(sessionSampleRate=$sessionSampleRate, sessionReplaySampleRate=$sessionReplaySampleRate, " +
            "profilingSampleRate=$profilingSampleRate, traceSampleRate=$traceSampleRate, " +
            "startSessionReplayRecordingManually=$startSessionReplayRecordingManually)"
}
