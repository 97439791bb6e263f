package com.solvirel.app.audiobooks.armadillo

import media.Playable

/** What is playing now: the document, its current chapter and where in it playback stands. */
data class NowPlayingViewModel(
    val document: Playable,
    val chapterIndex: Int,
    val positionMs: Long,
    val chapterDurationMs: Long,
) {
    val chapter: Playable.Chapter? get() = document.chapters.getOrNull(chapterIndex)
}
