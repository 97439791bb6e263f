/*
 * Runs the action selected by the integer kind against an untyped target, and each branch casts
 * that target to the type it needs. Kinds 0 through 12 each have their own branch, and any other
 * kind flushes an analytics logger. The class keeps no state beyond these two values. A caller
 * must therefore pair each kind with a target of the matching type, or the cast throws
 * ClassCastException. Some branches act on views directly. Others hand work to BackgroundExecutor
 * or TaskScheduler, or post it to a view's queue or the EventBus.
 */
package unnamed

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.solvirel.app.articles.ArticleReaderFragment
import com.solvirel.app.bookpage.actions.DownloadAction
import com.solvirel.app.bookpage.actions.RemoveDownloadAction
import com.solvirel.app.features.DevSettings
import com.solvirel.app.library.EditMyUserListFragment
import com.solvirel.app.ui.SaveIcon
import com.solvirel.app.ui.SplashActivity
import com.solvirel.app.viewer.LoadingFragment
import com.solvirel.app.viewer.PDFViewFragment
import com.solvirel.app.viewer.chapters_and_annotations.ChaptersAndAnnotationsPageFragment

class DispatchTask2(
    private val kind: Int,
    private val target: Any?,
) : RunnableTask {
    override fun run() {
        when (kind) {
            0 -> {
                (target as LoadMoreAdapter)
                // Reports removal at position itemCount, which is one past the last index that
                // itemCount currently counts, and then clears the loading flag.
                target.notifyItemRemoved(target.itemCount)
                target.isLoadingMore = false
            }
            1 -> (target as ArticleReaderFragment).showPreviewOverlay()
            2 -> {
                (target as ReadingTimeTracker<*, *>).run {
                    if ((readerState as ReaderState).isReading()) {
                        val state = timeState as ReadingTimeState
                        // The elapsed time replaces readingTimeToday outright rather than being
                        // added to it, even though the log line says incrementing.
                        val newReadingTime = state.clock.elapsedMillis()
                        val document = state.document
                        val docId = document.documentId()
                        logWarnTagged("SolvirelDocument", "Incrementing reading time today for doc $docId - Old: ${document.readingTimeToday}, New: $newReadingTime")
                        document.readingTimeToday = newReadingTime
                        // The save runs on BackgroundExecutor, and the threshold check below does
                        // not wait for it.
                        BackgroundExecutor.execute(SaveReadingTimeTask(document, docId), null)

                        // The dev setting's choice is in seconds, so a choice of "30" becomes
                        // 30,000 ms; with the setting off, the limit is 10 minutes, or 600,000 ms.
                        val thresholdMillis = DevSettings.Features.bookReadingTimeThreshold.let {
                            if (it.isOn) {
                                Integer.valueOf(it.choice) * 1_000L
                            } else {
                                10 * 60 * 1_000L
                            }
                        }
                        // The comparison is strictly greater, and this branch only sets the flag,
                        // never clears it.
                        if (document.readingTimeToday > thresholdMillis) {
                            state.thresholdReached = true
                        }
                    }
                    // Rescheduled whether or not reading is active, so the tick keeps firing every
                    // 30,000 ms.
                    TaskScheduler.schedule(tickTask.value as RunnableTask, 30_000L)
                }
            }
            3 -> (target as DownloadAction).process()
            4 -> DocumentUpdater.update(target as DocumentWrapper)
            5 -> {
                target as EditMyUserListFragment
                // A fragment with no activity gets neither the back press nor the
                // CollectionChangedEvent.
                target.activity?.let {
                    it.onBackPressed()
                    org.greenrobot.eventbus.EventBus.getDefault().post(CollectionChangedEvent(target.collection.serverId, SimpleAction.UPDATE, null))
                }
            }
            6 -> (target as HomeApiController).updateHomeModulesInBackground()
            7 -> {
                target as LoadingFragment

                target.run {
                    // The wiper is sized to the outline's height and then slides by outline width
                    // minus wiper width and back, for example 300 - 50 = 250 px, at 900 ms per leg
                    // and without end; start() acts on the animator that apply returns through
                    // run.
                    val layoutParams = windshieldWiper.layoutParams
                    layoutParams.height = outline.height
                    windshieldWiper.layoutParams = layoutParams
                    ObjectAnimator.ofFloat(
                        windshieldWiper,
                        View.TRANSLATION_X,
                        windshieldWiper.translationX + (outline.width - windshieldWiper.width)
                    ).apply {
                        duration = 900
                        repeatCount = ValueAnimator.INFINITE
                        repeatMode = ValueAnimator.REVERSE
                    }
                }.start()
            }
            8 -> {
                target as FragmentActivity
                val logger =
                    Injector.component.analyticsLoggerProvider.get() as AnalyticsEventLogger

                // The logger is disabled and detached from AnalyticsHelper before it is reset and
                // flushed.
                logger.enabled = false
                logger.active = false
                AnalyticsHelper.detach(logger)
                logger.reset()
                logger.flush()

                val intent = Intent(target, SplashActivity::class.java)
                // With CLEAR_TOP and SINGLE_TOP, if a SplashActivity is already in the task, the
                // activities above it are cleared and it receives the intent instead of a new
                // instance being created; finish() then closes the current activity.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                target.startActivity(intent)
                target.finish()
            }
            9 -> {
                target as TopicBundle<*, *>
                val link = (target.queue as HistorySeekListener)
                val annotation = target.holder as Annotation2
                val pdfViewFragment = link.owner as PDFViewFragment

                pdfViewFragment.chaptersAndAnnotationsFragment()?.let { fragment ->
                    val idx = fragment.annotations.indexOf(annotation)
                    if (idx != -1) {
                        fragment.annotations[idx] = annotation
                        fragment.adapter.run {
                            // The adapter row is found through the adapter's own indexOfAnnotation
                            // rather than through idx.
                            val annotatedIndex = indexOfAnnotation(annotation)
                            ((items as ArrayList<*>)[annotatedIndex] as ResultHolder).source = annotation
                            (source as ChaptersAndAnnotationsPageFragment).adapter.notifyItemChanged(annotatedIndex)
                        }
                    } else {
                        reportFatalMessage("Tried to update note that was not present. annotation=$annotation")
                    }
                }
                // Cleared on every path, including when there is no chapters fragment or the note
                // was not found.
                target.holder = null
            }
            10 -> {
                target as ReadMoreHolder
                val addNote = target.readMoreButton
                val textView = target.descriptionView

                val layout = textView.layout
                // With a layout already present, seven lines or fewer hides the button, and more
                // than seven leaves it as it is.
                if (layout != null) {
                    if (layout.lineCount <= 7) {
                        addNote.visibility = View.GONE
                    }
                } else {
                    // With no layout yet, the check is posted to the view's queue; if the layout
                    // is still null when it runs, the button is hidden.
                    textView.post {
                        val currentLayout = textView.layout
                        if (currentLayout != null) {
                            val lineCount = currentLayout.lineCount
                            // Text that is still ellipsized keeps the button visible
                            if (lineCount > 0 && currentLayout.getEllipsisCount(lineCount - 1) > 0) {
                                return@post
                            }
                        }
                        addNote.visibility = View.GONE
                    }
                }
            }
            11 -> (target as RemoveDownloadAction).notifyIfCompletedFromReader()
            12 -> (target as SaveIcon).run {
                // The icon shows whether the presenter's document is in the library.
                applySavedState((presenter as DocumentSavePresenter).document.isInLibrary())
            }
            else -> (target as AnalyticsEventLogger).flush()
        }
    }
}
