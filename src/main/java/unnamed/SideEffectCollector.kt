/*
 * Routes every value a flow emits to one of many unrelated handlers. Which handler runs is fixed
 * by caseIndex, and each handler works on target cast to the type it expects. The single emit
 * method is a large when over caseIndex. Each branch casts value and target, then does one of
 * these: sets or posts UI state, logs analytics, drives views, launches work, or records
 * environment attributes. Any index other than 0 through 26 falls into the environment-reporting
 * branch. When a branch meets an unexpected variant or ordinal, it calls ErrorReporter.report()
 * and returns at once. Updates it already made stay applied; the later ones are skipped.
 */
package unnamed

import android.content.SharedPreferences
import android.os.Build
import android.os.SystemClock
import android.text.format.DateFormat
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import com.fullstory.FS
import com.solvirel.app.bookpage.BookPageFragment
import com.solvirel.app.home.HomeFragment
import com.solvirel.app.reader0.BuildConfig
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.search.SearchFragment
import com.solvirel.app.ui.LockableViewPager
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.solvirel.external.epubviewer.EpubDynamicFont
import com.solvirel.presentation.audio.player.screen.PlayerSettingsScreenFragment
import com.solvirel.presentation.modules.SearchResultsFragment
import com.solvirel.presentation.search.SearchWebViewFragment
import com.solvirel.presentationia.document.DocumentTypeLabels
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope

/**
 * Flow collector shared by several screens; [caseIndex] selects the handler that runs against [target].
 */
class SideEffectCollector(val caseIndex: Int, val target: Any) :
    FlowCollector<Any?> {

    /**
     * Some casts below are to generic types such as List<FontInfo> and Pair<Boolean?, Boolean>.
     * Generic arguments can't be checked at runtime, so a wrong element type only fails later,
     * when an element is used, not at the cast itself.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // caseIndex never changes for an instance, so every emission on one collector takes the
        // same branch. If caseIndex and the target's real type don't match, the first emission
        // throws ClassCastException.
        when (caseIndex) {
            0 -> {
                val service = target as ScopeRegistry
                // Handwriting starts only on UPSIDE_DOWN_CAKE or later. On older devices the
                // emission is ignored, and the emitted value is never read in either case.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    service.inputMethodManager().startStylusHandwriting(service.hostView as View)
                }
                return Unit
            }

            1 -> {
                val visible = value as Boolean
                val controller = (target as BookPageFragment).bookPageController
                // Skips the update when there is no controller or it already has the requested
                // visibility. Repeated equal emissions therefore never trigger a refresh.
                if (controller != null && controller.visible != visible) {
                    controller.visible = visible
                    controller.refresh()
                }
                return Unit
            }

            2 -> {
                val state = value as ProgressState
                // Only ProgressState.Visible acts on the bar. Any other state is reported as an
                // error, and nothing here hides the bar.
                when (state) {
                    ProgressState.Visible -> {
                        EngagementModel.showProgress(target as ProgressBar)
                    }

                    else -> {
                        ErrorReporter.report()
                        return
                    }
                }
                return Unit
            }

            3 -> {
                val label = value as SyncEvent
                val repository = target as AccountRepository
                // The analytics event is logged before the sync event is emitted, tagged with the
                // audiobook content type. Branch 4 repeats the same steps for ebooks against a
                // PremiumInfoSource.
                repository.analytics.logEvent(
                    "SEAMLESS_SYNC_EVENT_GENERATED",
                    mapOf("content_type" to "audiobook"),
                )
                AppUtils.emitSyncEvent(repository.syncPublisher, label, repository.syncConfig, repository.syncClient)
                return Unit
            }

            4 -> {
                val label = value as SyncEvent
                val source = target as PremiumInfoSource
                source.analytics.logEvent(
                    "SEAMLESS_SYNC_EVENT_GENERATED",
                    mapOf("content_type" to "ebook"),
                )
                AppUtils.emitSyncEvent(source.syncPublisher, label, source.syncConfig, source.syncClient)
                return Unit
            }

            5 -> {
                val state = target as QueueController
                // Refreshes only when the connection is not already in an ActiveQueueState, so
                // emissions during an active queue are ignored. The true flag is passed through
                // unchanged.
                if (state.connection.currentState() !is ActiveQueueState) {
                    QueueController.refresh(state, true)
                }
                return Unit
            }

            6 -> {
                val audiobookState = value as AudiobookState
                (target as AudiobookStateHolder).state.postValue(audiobookState)
                return Unit
            }

            7 -> {
                // Publishes four states in order: header, review, vote, then next-up actions. Each
                // is built from a different part of the emitted header. An early return in a later
                // section leaves the earlier states already published with the new values.
                val headerStream = value as EndOfReadingHeader
                val viewModel = target as EndOfReadingViewModel

                val headerState = viewModel.headerState
                val headerModel = headerStream.model
                val headerContent = headerStream.engagement
                val resources = viewModel.resources

                // Only DocumentHeader and TextHeader are handled. Any other model reports and
                // returns before any state is set.
                if (headerModel !is DocumentHeader && headerModel !is TextHeader) {
                    ErrorReporter.report()
                    return
                }
                val isDocumentHeader = headerModel is DocumentHeader
                val thumbnail = if (headerModel is DocumentHeader) {
                    ViewModelUtils.thumbnailModel(headerModel.item.document, 3)
                } else null
                // For a document header, the context ordinal is looked up in
                // EndOfReadingMappings.contextOrdinals. The table must cover every context
                // ordinal, or the index throws. A mapped value of 1 hides the context and anything
                // else shows it. Text headers always show context.
                val showsContext = if (headerModel is DocumentHeader) {
                    when (EndOfReadingMappings.contextOrdinals[headerModel.context.ordinal]) {
                        1 -> false
                        else -> true
                    }
                } else true
                val docTitle = if (headerModel is DocumentHeader) {
                    // Context ordinals 0 and 1 pick fixed strings, 3 gives no title, and any other
                    // unlisted ordinal reports and returns. Ordinal 2 picks a random entry from
                    // randomContexts, so the title can differ between emissions of the same
                    // header. That list must be non-empty, because nextInt(0) throws. For a text
                    // header, the title is the header's own text.
                    when (headerModel.context.ordinal) {
                        0 -> resources.getString(R.string.end_of_reading_ctx_saga)
                        1 -> resources.getString(R.string.end_of_reading_ctx_long)
                        2 -> {
                            val contexts = EndOfReadingMapper.randomContexts
                            resources.getString(contexts[Random.nextInt(contexts.size)])
                        }
                        3 -> null
                        else -> {
                            ErrorReporter.report()
                            return
                        }
                    }
                } else (headerModel as TextHeader).text
                // Access state for the document. It is null for text headers and when the resolver
                // returns null.
                val locked = if (headerModel is DocumentHeader) {
                    val doc = headerModel.item.document
                    AccessResolver.resolve(doc.accessInfo()?.status, doc.accessFlags(), Entitlements.of(doc))?.state
                } else null
                // Resolves access again from the same inputs. The read-again title is set only
                // when the resolved state is UNLOCKED; every other state, and a null result, gives
                // no title.
                val readAgainTitle = if (headerModel is DocumentHeader) {
                    val doc = headerModel.item.document
                    val info = AccessResolver.resolve(doc.accessInfo()?.status, doc.accessFlags(), Entitlements.of(doc))
                    if (info?.state == AccessState.UNLOCKED) {
                        resources.getString(R.string.end_of_reading_read_again_unlocked_title_text)
                    } else null
                } else null
                headerState.setValue(EndOfReadingState(isDocumentHeader, thumbnail, showsContext, docTitle, locked, readAgainTitle))

                val reviewResources = viewModel.resources
                // The three flags come from the engagement's type alone, so at most one of them is
                // true for a given engagement object.
                val isReview = headerContent is ReviewEngagement
                val isFirstReview = headerContent is ReviewPendingEngagement
                val isSecondReview = headerContent is ReviewMessageEngagement
                val reviewRating = if (isSecondReview) (headerContent as ReviewMessageEngagement).message else null
                val reviewText = if (headerContent is ReviewEngagement) {
                    // Review status ordinal 0 gives the write-review label and 1 gives the
                    // edit-review label. Any other ordinal reports and returns after the header
                    // state has already been set.
                    val reviewTitleId = when (headerContent.reviewStatus().ordinal) {
                        0 -> R.string.write_review
                        1 -> R.string.edit_review
                        else -> {
                            ErrorReporter.report()
                            return
                        }
                    }
                    reviewResources.getString(reviewTitleId)
                } else null
                // The rating defaults to 0.0f whenever the engagement is not a review, so the
                // review state never receives a null score.
                val reviewScore = if (headerContent is ReviewEngagement) headerContent.rating() else 0.0f
                viewModel.reviewState.setValue(ReviewState(isReview, isFirstReview, isSecondReview, isSecondReview, reviewRating, reviewText, reviewScore))

                val voteResources = viewModel.resources
                // Rating kind ordinal 0 gives the podcast-episode wording and 1 the generic
                // wording. For example, kind 1 gives the titles "your vote", "useful" and "not
                // useful". Each of the three titles re-checks the ordinal, and an unknown one
                // reports and returns after the header and review states are set.
                val isPodcastVoteShown = headerContent is RatingEngagement
                val updateVoteTitle = if (headerContent is RatingEngagement) {
                    val id = when (headerContent.ratingKind.ordinal) {
                        0 -> R.string.end_of_reading_podcast_episode_rating_title
                        1 -> R.string.rating_your_vote
                        else -> {
                            ErrorReporter.report()
                            return
                        }
                    }
                    voteResources.getString(id)
                } else null
                val selectedVoteTitle = if (headerContent is RatingEngagement) {
                    val id = when (headerContent.ratingKind.ordinal) {
                        0 -> R.string.rating_like
                        1 -> R.string.rating_useful
                        else -> {
                            ErrorReporter.report()
                            return
                        }
                    }
                    voteResources.getString(id)
                } else null
                val unselectedVoteTitle = if (headerContent is RatingEngagement) {
                    val id = when (headerContent.ratingKind.ordinal) {
                        0 -> R.string.rating_dislike
                        1 -> R.string.rating_not_useful
                        else -> {
                            ErrorReporter.report()
                            return
                        }
                    }
                    voteResources.getString(id)
                } else null
                // Vote ordinals 0, 1 and 2 map to UP, DOWN and NONE. A non-rating engagement also
                // gives NONE, so voteType is never null.
                val voteType = if (headerContent is RatingEngagement) {
                    when (headerContent.vote.ordinal) {
                        0 -> VoteType.UP
                        1 -> VoteType.DOWN
                        2 -> VoteType.NONE
                        else -> {
                            ErrorReporter.report()
                            return
                        }
                    }
                } else VoteType.NONE
                viewModel.voteState.setValue(VoteState(isPodcastVoteShown, updateVoteTitle, selectedVoteTitle, unselectedVoteTitle, voteType))

                // The next-up value is one of NoNextUp, ScheduledNextUp, AudioSeriesNextUp or
                // BookSeriesNextUp. Each field below switches on that type, and any other type
                // reports and returns before the actions state is set.
                val nextUp = headerStream.nextUp
                val actionsResources = viewModel.resources
                val actionsTimeUtil = viewModel.timeUtilWrapper
                val saveOffDrawable = R.drawable.save_off_16
                val saveOnDrawable = R.drawable.save_on_16
                // contentLoading is true for every next-up value except NoNextUp, scheduled items
                // included.
                val contentLoading = nextUp != NoNextUp
                val contentDate = nextUp.index()
                val isScheduled = nextUp is ScheduledNextUp
                // Scheduled items get the next-up heading, and audio or book series items get the
                // next-in-series heading. NoNextUp gets no heading.
                val contentOwnershipTitle = if (isScheduled) {
                    actionsResources.getString(R.string.end_of_reading_next_up)
                } else if (nextUp is AudioSeriesNextUp || nextUp is BookSeriesNextUp) {
                    actionsResources.getString(R.string.next_in_series)
                } else null
                // Scheduled items always offer listen-now. Series items map their action to a
                // label, and NoAction gives null. Start reads listen-now for audio but read-now
                // for books, and FormatAction uses the label for the document's type. For example,
                // a BookSeriesNextUp with NotInLibraryAction yields the add-to-library string.
                val actionTitle = when {
                    nextUp is ScheduledNextUp -> actionsResources.getString(R.string.listen_now)
                    nextUp is AudioSeriesNextUp -> {
                        val actionType = nextUp.action
                        if (actionType != NoAction) {
                            when (actionType) {
                                is StartAction -> actionsResources.getString(R.string.listen_now)
                                is InLibraryAction -> actionsResources.getString(R.string.remove_from_library)
                                is NotInLibraryAction -> actionsResources.getString(R.string.add_to_library)
                                is FormatAction -> actionsResources.getString(
                                    DocumentTypeLabels.labelRes(nextUp.item.document.documentType()),
                                )

                                is UpgradeAction -> actionsResources.getString(R.string.upgrade_to_plus)
                                else -> {
                                    ErrorReporter.report()
                                    return
                                }
                            }
                        } else null
                    }

                    nextUp is BookSeriesNextUp -> {
                        val actionType = nextUp.action
                        if (actionType != NoAction) {
                            when (actionType) {
                                is StartAction -> actionsResources.getString(R.string.read_now)
                                is InLibraryAction -> actionsResources.getString(R.string.remove_from_library)
                                is NotInLibraryAction -> actionsResources.getString(R.string.add_to_library)
                                is FormatAction -> actionsResources.getString(
                                    DocumentTypeLabels.labelRes(nextUp.item.document.documentType()),
                                )

                                is UpgradeAction -> actionsResources.getString(R.string.upgrade_to_plus)
                                else -> {
                                    ErrorReporter.report()
                                    return
                                }
                            }
                        } else null
                    }

                    else -> null
                }
                // Derived only from isScheduled, so it is true for NoNextUp and for both series
                // types, and false only for ScheduledNextUp.
                val isPrepublication = !isScheduled
                val resourceThumbnailModel = when (nextUp) {
                    is ScheduledNextUp -> ViewModelUtils.thumbnailModel(nextUp.item.document, 3)
                    is AudioSeriesNextUp -> ViewModelUtils.thumbnailModel(nextUp.item.document, 3)
                    is BookSeriesNextUp -> ViewModelUtils.thumbnailModel(nextUp.item.document, 3)
                    else -> null
                }
                val prePublicationDateModels = if (nextUp is ScheduledNextUp) {
                    val headline = nextUp.headline
                    val littlesDescription = nextUp.littlesDescription
                    val bigDescription = nextUp.bigDescription
                    val releaseDate = nextUp.releaseDate
                    // getBestDateTimePattern adapts the "MMM dd, yyyy" skeleton to the default
                    // locale's field order and separators. Date(releaseDate) treats releaseDate as
                    // milliseconds since the epoch.
                    val bestDateTimePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMM dd, yyyy")
                    val releaseDateText = SimpleDateFormat(bestDateTimePattern, Locale.getDefault()).format(Date(releaseDate))
                    PrePublicationInfo(headline, littlesDescription, bigDescription, releaseDateText)
                } else null
                // Access state of the next-up document, resolved the same way as the header
                // document. It is null for NoNextUp.
                val itemValueProp = if (nextUp is NoNextUp) {
                    null
                } else {
                    val doc2 = when (nextUp) {
                        is AudioSeriesNextUp -> nextUp.item.document
                        is BookSeriesNextUp -> nextUp.item.document
                        is ScheduledNextUp -> nextUp.item.document
                        else -> {
                            ErrorReporter.report()
                            return
                        }
                    }
                    AccessResolver.resolve(doc2.accessInfo()?.status, doc2.accessFlags(), Entitlements.of(doc2))?.state
                }
                // All three next-up types format their metadata the same way, and NoNextUp gives
                // null. An unknown type reports and returns after the header, review and vote
                // states are already published.
                val hasAnnotationAction = if (nextUp is AudioSeriesNextUp) EndOfReadingMapper.formatMetadata(
                    nextUp.metadata,
                    actionsResources,
                    actionsTimeUtil,
                ) else if (nextUp is BookSeriesNextUp) EndOfReadingMapper.formatMetadata(
                    nextUp.metadata,
                    actionsResources,
                    actionsTimeUtil,
                ) else if (nextUp is ScheduledNextUp) EndOfReadingMapper.formatMetadata(
                    nextUp.metadata,
                    actionsResources,
                    actionsTimeUtil,
                ) else if (nextUp == NoNextUp) null
                else {
                    ErrorReporter.report()
                    return
                }
                // Same dispatch as above, but the result is a boolean. NoNextUp counts as having
                // no metadata.
                val hasPodcastSubscriptionInContext = if (nextUp is AudioSeriesNextUp) EndOfReadingMapper.hasMetadata(nextUp.metadata) else if (nextUp is BookSeriesNextUp) EndOfReadingMapper.hasMetadata(
                    nextUp.metadata,
                ) else if (nextUp is ScheduledNextUp) EndOfReadingMapper.hasMetadata(nextUp.metadata) else if (nextUp == NoNextUp) false
                else {
                    ErrorReporter.report()
                    return
                }
                // Chooses the save icon from the action: InLibraryAction shows the filled icon and
                // NotInLibraryAction the empty one. Any other action, and NoNextUp, gives no icon.
                val isOfflineInteractionLocked = if (nextUp is AudioSeriesNextUp) {
                    when (nextUp.action) {
                        is InLibraryAction -> saveOnDrawable
                        is NotInLibraryAction -> saveOffDrawable
                        else -> null
                    }
                } else if (nextUp is BookSeriesNextUp) {
                    when (nextUp.action) {
                        is InLibraryAction -> saveOnDrawable
                        is NotInLibraryAction -> saveOffDrawable
                        else -> null
                    }
                } else if (nextUp is ScheduledNextUp) {
                    when (nextUp.action) {
                        is InLibraryAction -> saveOnDrawable
                        is NotInLibraryAction -> saveOffDrawable
                        else -> null
                    }
                } else if (nextUp == NoNextUp) null
                else {
                    ErrorReporter.report()
                    return
                }
                val externalPublicationId = if (nextUp is AudioSeriesNextUp) {
                    EndOfReadingMapper.actionModel(nextUp.action)
                } else if (nextUp is BookSeriesNextUp) {
                    EndOfReadingMapper.actionModel(nextUp.action)
                } else if (nextUp is ScheduledNextUp) {
                    EndOfReadingMapper.actionModel(nextUp.action)
                } else if (nextUp == NoNextUp) null
                else {
                    ErrorReporter.report()
                    return
                }
                // The argument order must match the EndOfReadingActions constructor. Two of the
                // arguments are booleans derived from isScheduled with opposite values, so
                // swapping them would not fail to compile.
                viewModel.nextUpState.setValue(
                    EndOfReadingActions(
                        contentLoading,
                        contentDate,
                        contentOwnershipTitle,
                        actionTitle,
                        isPrepublication,
                        resourceThumbnailModel,
                        isScheduled,
                        prePublicationDateModels,
                        itemValueProp,
                        hasAnnotationAction,
                        hasPodcastSubscriptionInContext,
                        isOfflineInteractionLocked,
                        externalPublicationId,
                    ),
                )

                return Unit
            }

            8 -> {
                val fonts = value as List<FontInfo>
                val repository = target as ThemeRepository
                // Each font's order comes from the built-in font with exactly the same name,
                // matched case-sensitively. Fonts absent from BuiltInFont.fonts get order 99. The
                // converted list is then sorted by IndexedComparator(27).
                val themeFonts = fonts.map { font ->
                    val familyName = font.familyName
                    val fontName = font.fontName
                    val source = font.source
                    val orderIndex = BuiltInFont.fonts
                        .firstOrNull { it.fontName == fontName }?.order ?: 99
                    EpubDynamicFont(familyName, fontName, source, orderIndex)
                }.sortedWith(IndexedComparator(27))
                // The saved font name falls back to "NOTO" when the preference lookup gives null.
                // Names are compared ignoring case, so a saved "noto" still selects a font named
                // "NOTO".
                var savedFont: String? = ThemePreferences.getString("fontSizeStyleTheme_EPUB", "font")
                    ?: "NOTO"
                // Fall back to the first available font when the saved one is not offered
                if (themeFonts.none { it.fontName.equals(savedFont, ignoreCase = true) }) {
                    // With an empty font list this leaves savedFont null, so no font is marked
                    // selected.
                    savedFont = themeFonts.firstOrNull()?.fontName
                }
                // Maps every font to whether it is the selected one. With distinct names and a
                // non-empty list, exactly one entry is true.
                repository.fontsState.value = themeFonts.associateWith { it.fontName.equals(savedFont, ignoreCase = true) }
                return Unit
            }

            9 -> {
                val service = target as BackgroundRunner
                // emit suspends until process finishes on the service's context. The upstream flow
                // therefore waits, and values are processed one at a time in order.
                withContext(service.context) { service.process(value) }
                return Unit
            }

            10 -> {
                val state = value as FoldFeature
                val content = (target as FoldObserver).listener
                if (content != null) {
                    val layout = content.layout as SlidingPaneLayout
                    // The fold state is stored on the pane layout first. The transition runs for
                    // 300 ms on a cubic curve given by PathInterpolator's two control points. It
                    // is begun before requestLayout, so the layout pass that applies the new fold
                    // state happens after the transition starts. With no listener, the emission is
                    // ignored.
                    layout.u = state
                    val transition: BaseTransition = BoundsTransition()
                    transition.duration = 300L
                    transition.interpolator = PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f)
                    Transitions.beginDelayed(layout, transition)
                    layout.requestLayout()
                    return Unit
                }
                return Unit
            }

            11 -> {
                val episode = value as PlaybackEpisode
                (target as PlaybackStateHolder).currentItem = episode.item
                return Unit
            }

            12 -> {
                val paramMap = value as Map<*, *>
                val model = target as RetryController
                // Each emission launches its own coroutine in the owner's viewModelScope. emit
                // returns before load finishes, so loads for successive maps can run at the same
                // time.
                model.owner.viewModelScope.launch {
                    model.load(paramMap)
                }
                return Unit
            }

            13 -> {
                val isDiscoverEmbeddingPageShown = value as Boolean
                val home = target as HomeFragment
                // The first shown emission during tracking records the request time from
                // elapsedRealtime, which is not affected by wall-clock changes. The
                // embeddedMessageRequested flag stops later emissions from overwriting that time.
                if (isDiscoverEmbeddingPageShown) {
                    val tracker = home.appStartTracker
                    if (tracker.isTracking() && !tracker.embeddedMessageRequested) {
                        tracker.embeddedMessageRequested = true
                        tracker.embeddedMessageState = 1
                        tracker.embeddedMessageRequestTime = SystemClock.elapsedRealtime()
                    }
                }
                // Hiding always goes through. Showing needs canShowEmbeddedMessage. When showing
                // is blocked, the request is still recorded above, but the module is not shown and
                // no shown time is recorded.
                if (!isDiscoverEmbeddingPageShown || home.canShowEmbeddedMessage) {
                    val controller = home.homeScreenController
                    if (isDiscoverEmbeddingPageShown) {
                        controller.show(HomeModule.Type.client_embedded_message)
                    } else {
                        controller.hide(HomeModule.Type.client_embedded_message, null)
                    }

                    if (isDiscoverEmbeddingPageShown) {
                        val t = home.appStartTracker
                        // The shown time is recorded once per tracking session, after the module
                        // has been asked to show.
                        if (t.isTracking() && !t.embeddedMessageShown) {
                            t.embeddedMessageShown = true
                            t.embeddedMessageShownTime = SystemClock.elapsedRealtime()
                        }
                    }
                }
                return Unit
            }

            14 -> {
                // Accepts any boxed numeric type, for example an Int 42 becomes 42.0f.
                val progress = (value as Number).toFloat()
                (target as ProgressHolder).indicator.updateProgress(progress)
                return Unit
            }

            15 -> {
                val isVisible = value as PlayerSettingsState
                // Sets the toolbar title only when the settings screen is not embedded. If the
                // fragment's activity is missing or of another type, the safe cast gives null and
                // nothing happens.
                if (!isVisible.embedded) {
                    val activity =
                        ((target as PlayerSettingsScreenFragment).activity as? SolvirelActionBarActivity)
                    activity?.toolbar?.setTitle(R.string.audio_player_settings)
                }
                return Unit
            }

            16 -> {
                val event = value as ComposerState
                val composer = target as PostComposerViewModel
                // Mode ordinal 0 labels the button Post and 1 labels it Update. An unknown ordinal
                // reports and returns before any composer field is set. The second check on the
                // same ordinal below therefore can't fail once this one passed.
                val labelId = when (event.mode.ordinal) {
                    0 -> R.string.Post
                    1 -> R.string.Update
                    else -> {
                        ErrorReporter.report()
                        return
                    }
                }
                composer.actionLabel.setValue(composer.resources().getString(labelId))
                composer.isDefaultPrivacy.setValue(event.privacy == PrivacyDefaults.DEFAULT)
                composer.targetTitle.setValue(PostFormatter.targetTitle(event.target, composer.resources()))
                composer.text.setValue(event.text)
                composer.targetDescription.setValue(PostFormatter.targetDescription(event.target, composer.resources()))
                composer.privacyLabel.setValue(PostFormatter.privacyDescription(event.privacy, composer.resources()))
                val isEditing = when (event.mode.ordinal) {
                    0 -> false
                    1 -> true
                    else -> {
                        ErrorReporter.report()
                        return
                    }
                }
                composer.isEditing.setValue(isEditing)
                return Unit
            }

            17 -> {
                // Only the ready, shown and updated states carry a config. Any other state is
                // logged, and the view model is left unchanged.
                val state = value as ConsentState
                val config = when (state) {
                    is ReadyConsentState -> state.config
                    is ShownConsentState -> state.config
                    is UpdatedConsentState -> state.config
                    else -> {
                        FS.log_d("DorrotroSDK", "RootConsentViewModel: No config available for state: $state")
                        null
                    }
                }

                if (config != null) {
                    val viewModel = target as ConsentViewModel
                    val properties = ConsentProperties(
                        config.policyUrl,
                        config.isEnabled,
                        config.isVisible,
                        config.links?.mapNotNull { list ->
                            if (list.size == 2) mapOf(
                                "text" to list[0],
                                "url" to list[1],
                            ) else null
                        },
                        config.language,
                        config.timeout,
                        config.debug,
                        config.theme,
                    )
                    FS.log_d("DorrotroSDK", "RootConsentViewModel: Updating configProperties with policyUrl: ${config.policyUrl}")
                    val manager = viewModel.consentManager
                    viewModel.configProperties.value = properties
                    // Variant precedence is the manager's override first, then the config's
                    // variant, then the value stored under "Variant.<customerId>.<configId>" in
                    // the manager's preferences. It stays null if all three are absent.
                    viewModel.variantState.value =
                        manager.variantOverride
                            ?: config.variant
                            ?: (manager.storage.preferences as SharedPreferences).getString(
                                "Variant." + manager.customerId + "." + manager.configId,
                                null,
                            )
                    viewModel.enabledState.value = manager.isEnabled()
                    // Lowercasing with Locale.ROOT keeps the comparison independent of the device
                    // language. For example, "US" always becomes "us" and gives true.
                    viewModel.isUsState.value = manager.countryCode().lowercase(Locale.ROOT) == "us"
                } else {
                    FS.log_w("DorrotroSDK", "RootConsentViewModel: Config is null, not updating configProperties")
                }
                return Unit
            }

            18 -> {
                val item = value
                val source = target as EmitterSource
                // A null item is not forwarded. It becomes an error offered to tryOnError, and if
                // that isn't accepted it goes to PluginErrors. Non-null items reach the observer
                // only while the source is not DISPOSED.
                if (item == null) {
                    val e = NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources.")
                    if (!source.tryOnError(e)) {
                        PluginErrors.onError(e)
                    }
                } else if (source.get() !== DisposableState.DISPOSED) {
                    source.observer.onNext(item)
                }
                return Unit
            }

            19 -> {
                val event = value as SearchSideEffect
                val fragment = target as SearchFragment
                when (event) {
                    is SetQueryEffect -> {
                        // The text is set before the selection, so the selection refers to the new
                        // query text.
                        fragment.searchInput?.setText(event.query)
                        val selection = event.selection
                        fragment.searchInput?.setSelection(selection)
                    }

                    is ShowResultsEffect -> {
                        // Makes the results pager visible. The tab layout is shown in premium
                        // builds and hidden otherwise. This branch and the others that use
                        // binding!! need the fragment's view binding to exist, or they throw.
                        ViewExtensions.setVisible(fragment.binding!!.pager as LockableViewPager, true)
                        if (BuildConfig.IS_PREMIUM) {
                            val activity = fragment.activity
                            val actionBarActivity = activity as SolvirelActionBarActivity?
                            actionBarActivity?.showTabLayout()
                        } else {
                            val activity = fragment.activity
                            val actionBarActivity = activity as SolvirelActionBarActivity?
                            actionBarActivity?.hideTabLayout()
                        }
                        fragment.pagerAdapter?.let { adapter ->
                            for (index in 0 until adapter.count) {
                                val childFragment = adapter.getFragment(index)
                                if (childFragment is SearchResultsFragment) {
                                }
                            }
                        }
                        (fragment.binding!!.container as LinearLayout).requestFocus()
                        (fragment.binding!!.container as LinearLayout).setBackgroundColor(
                            ContextCompat.getColor(
                                fragment.requireContext(),
                                R.color.spl_color_mobile_background_tertiary,
                            ),
                        )
                        // After the container takes focus and its background changes, the keyboard
                        // is hidden so the results aren't covered.
                        AppUtils.hideKeyboard(fragment.activity)
                    }

                    is NotReadyEffect -> {
                        val snackbar = SnackbarCompat.make(
                            fragment.binding!!.container as LinearLayout,
                            R.string.search_not_ready_yet,
                            0,
                        )
                        // The retry action passes the same not-ready event back to the fragment.
                        snackbar.setAction(R.string.search_retry) { fragment.retrySearch(event) }
                        snackbar.show()
                    }

                    is DismissKeyboardEffect -> {
                        AppUtils.hideKeyboard(fragment.activity)
                    }

                    is DismissSuggestionsEffect -> {
                        fragment.searchInput?.dismissDropDown()
                    }

                    is SearchResultsEffect -> {
                        if (!event.isRefinement) {
                            fragment.pagerAdapter?.let { adapter ->
                                for (index in 0 until adapter.count) {
                                    val childFragment = adapter.getFragment(index)
                                    if (childFragment is SearchResultsFragment) {
                                    }
                                }
                            }
                            fragment.pagerAdapter?.let { adapter ->
                                for (index in 0 until adapter.count) {
                                    val childFragment = adapter.getFragment(index)
                                    if (childFragment is SearchResultsFragment) {
                                    }
                                }
                            }
                        }

                        val searchResultEvent = SearchResultAction(event.query, 5)
                        // Tab ordinals 0 to 4 are accepted and any other reports and returns. The
                        // tab doesn't affect which fragment receives the action, because the
                        // pager's current page is used below.
                        when (event.tab.ordinal) {
                            0, 1, 2, 3, 4 -> Unit
                            else -> {
                                ErrorReporter.report()
                                return
                            }
                        }
                        val adapter = fragment.pagerAdapter
                        val currentFragment = if (adapter != null) {
                            adapter.getFragment((fragment.binding!!.pager as LockableViewPager).currentItem)
                        } else null
                        // The current pager page must be a SearchResultsFragment, or the cast
                        // throws. The throw also happens when the adapter is null.
                        val targetFragment = currentFragment!! as SearchResultsFragment

                        // The action is queued through runWhenAttached, so a results fragment that
                        // isn't attached yet still receives it.
                        targetFragment.runWhenAttached { targetFragment.pendingActions.add(searchResultEvent) }
                    }

                    is IdleEffect -> {
                    }

                    else -> {
                        ErrorReporter.report()
                        return
                    }
                }

                return Unit
            }

            20 -> {
                val query = value as String
                val viewModelRef = target as SearchFragmentViewModel

                // Cancels the previous query's job, so at most one logging job per view model is
                // live.
                viewModelRef.searchJob?.cancel()

                val now = System.currentTimeMillis()
                val snapshot = viewModelRef.recentTimes.toList()
                // Takes a copy of the recorded times and then clears them, so each query's stats
                // cover only the times recorded since the last query.
                viewModelRef.recentTimes.clear()

                val metrics = if (snapshot.size < 2) {
                    LatencyStats(
                        count = snapshot.size,
                        avg = 0L,
                        min = 0L,
                        max = 0L,
                    )
                } else {
                    // Stats use the gaps between consecutive times. For example, times 100, 250
                    // and 300 give gaps 150 and 50, so avg is 100, min is 50, max is 150 and count
                    // is 3. Fewer than two times give zeros with the real count.
                    val durations = snapshot.zipWithNext { a, b -> b - a }
                    val avgMs = durations.average().toLong()

                    val minMs = durations.min()

                    val maxMs = durations.max()

                    LatencyStats(
                        count = snapshot.size,
                        avg = avgMs,
                        min = minMs,
                        max = maxMs,
                    )
                }

                // now is captured before launching, so the published stats carry the time the
                // query arrived rather than the time logging finished.
                viewModelRef.searchJob = ViewModelUtils.launchSafely(
                    viewModelRef,
                    onFinished = { viewModelRef.publishStats(now, metrics) },
                    block = { viewModelRef.logQuery(query) },
                )
                return Unit
            }

            21 -> {
                val event = value as SearchSideEffect
                val fragment = target as SearchWebViewFragment
                fragment.handleSideEffect(event)
                return Unit
            }

            22 -> {
                val holderItem = value as HolderWrapperInterface?
                val holder = target as CounterHolder
                when {
                    // Added and inserted events raise the count by one. Removed, deleted and
                    // cleared events each lower it by one, so a clear counts the same as one
                    // removal. Null and any other event leave it unchanged.
                    holderItem is ItemAddedEvent || holderItem is ItemInsertedEvent -> {
                        (holder as CounterState).setCount(holder.count() + 1)
                    }

                    holderItem is ItemRemovedEvent || holderItem is ItemDeletedEvent || holderItem is ItemClearedEvent -> {
                        (holder as CounterState).setCount(holder.count() - 1)
                    }
                }
                return Unit
            }

            23 -> {
                val sample = value as TimingSample
                val state = target as TimingStatsHolder
                // The total is the sum of the three phases, for example 10 + 40 + 25 gives 75.
                val totalMs = sample.queueMs + sample.loadMs + sample.renderMs
                state.latestTotal.postValue(totalMs)
                return Unit
            }

            24 -> {
                val pair = value as Pair<Boolean?, Boolean>
                val state = target as PlaybackStatusHolder
                val playing = pair.first
                val isPlaying = pair.second
                // The pending status is cleared only when the expected value is non-null and
                // equals the current one. For example, (true, true) clears it, while (null, true)
                // and (true, false) keep it.
                if (playing != null && isPlaying == playing) {
                    state.pendingStatus.setValue(null)
                }
                return Unit
            }

            25 -> {
                // Compares against the FocusedState object with equals, so any other value, null
                // included, sets focus to false.
                val isOtherLibraryItemFocused = value == FocusedState
                val state = (target as FocusStateHolder).isFocused
                if (isOtherLibraryItemFocused) {
                    state.setValue(true)
                } else {
                    state.setValue(false)
                }
                return Unit
            }

            26 -> {
                val newState = value as SectionState
                val analyticsOwner = target as AnalyticsOwner
                // The new state is stored before refresh runs, so refresh sees it. The flag is
                // cleared first, so one emission triggers at most one refresh.
                analyticsOwner.state = newState
                if (analyticsOwner.needsRefresh) {
                    analyticsOwner.needsRefresh = false
                    analyticsOwner.refresh()
                }

                // Loading runs on every emission, whether or not a refresh happened, using the new
                // content id.
                AnalyticsOwner.load(
                    analyticsOwner,
                    newState.content.id,
                    RefreshSource.GENERAL,
                )
                return Unit
            }

            else -> {
                val envSnapshot = value as EnvironmentSnapshot
                val environmentReporter = target as EnvironmentReporter
                val network = envSnapshot.network

                // Note the argument order: the value comes first and the attribute key second. All
                // network attributes are written before the power and audio checks.
                environmentReporter.attributes().put(network.hasInternet, "has_internet")
                environmentReporter.attributes().put(network.wifi, "wifi")
                environmentReporter.attributes().put(network.cellular, "cellular")
                environmentReporter.attributes().put(network.ethernet, "ethernet")
                environmentReporter.attributes().put(network.vpn, "vpn")
                environmentReporter.attributes().put(network.bluetooth, "bluetooth")
                environmentReporter.attributes().put(network.behindCaptivePortal, "behind_captive_portal")
                environmentReporter.attributes().put(network.unmetered, "unmetered")
                environmentReporter.attributes().put(network.airplaneMode, "airplane_mode")

                // Battery state writes real readings. Unavailable power writes -1 for the level
                // and false for both modes. An unknown power type reports and returns after the
                // network attributes are written, skipping audio and device.
                when (val power = envSnapshot.power) {
                    is BatteryPowerState -> {
                        environmentReporter.attributes().put(power.batteryLevel, "battery_level")
                        environmentReporter.attributes().put(power.powerSaveMode, "power_save_mode")
                        environmentReporter.attributes().put(power.deviceIdleMode, "device_idle_mode")
                    }
                    is UnavailablePowerState -> {
                        environmentReporter.attributes().put(-1, "battery_level")
                        environmentReporter.attributes().put(false, "power_save_mode")
                        environmentReporter.attributes().put(false, "device_idle_mode")
                    }
                    else -> {
                        ErrorReporter.report()
                        return
                    }
                }

                // Unavailable audio writes "unknown" for the device and "Unknown" for the source.
                // An unknown audio type reports and returns, leaving the device attributes
                // unwritten.
                when (val audioEnv = envSnapshot.audio) {
                    is ConnectedAudioState -> {
                        environmentReporter.attributes().put(audioEnv.device, "audio_device")
                        environmentReporter.attributes().put(audioEnv.source.name, "audio_source")
                    }
                    is UnavailableAudioState -> {
                        environmentReporter.attributes().put("unknown", "audio_device")
                        environmentReporter.attributes().put("Unknown", "audio_source")
                    }
                    else -> {
                        ErrorReporter.report()
                        return
                    }
                }

                val device = envSnapshot.device
                environmentReporter.attributes().put(device.cpuCores, "cpu_cores")
                environmentReporter.attributes().put(device.memoryMb, "memory_mb")
                // Enum-typed device fields are stored by their name, while the numeric fields are
                // stored as their values.
                environmentReporter.attributes().put(device.deviceClass.name, "device_class")
                environmentReporter.attributes().put(device.optimalThreads, "optimal_threads")
                environmentReporter.attributes().put(device.androidVersion, "android_version")
                environmentReporter.attributes().put(device.model, "device_model")
                environmentReporter.attributes().put(device.manufacturer, "device_manufacturer")
                return Unit
            }
        }
    }
}
