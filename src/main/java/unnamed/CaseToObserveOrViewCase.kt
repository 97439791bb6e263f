/*
 * Serves one of several read-only settings or content observations from a single use-case class,
 * chosen by an integer case id fixed at construction. The public constructors turn the id into a
 * tag and a default result through the companion helpers. process branches on the id, handling
 * some ids itself and passing the rest to runCaseSuspend. Branches usually return a flow built
 * from the view model cast to ApiClient, and fall back to a CaseResult when they catch a failure.
 * errorResult and getTag expose the stored default and name to the base class.
 */
package unnamed

/**
 * The constructor is private, so instances come only from the two secondary constructors; result
 * serves both as errorResult and as the fallback in several catch blocks.
 */
class CaseToObserveOrViewCase private constructor(
		private val viewModel: DocumentApi,
		logger: ErrorLogger,
		private val caseId: Int,
		private val caseName: String,
		private val result: CaseResult,
) : UseCaseBase(logger) {

		// The explore themas case is only created through this constructor.
		constructor(viewModel: DocumentApi, logger: ErrorLogger) : this(
				viewModel,
				logger,
				5,
				"CaseToViewExploreThemas",
				CaseResult(18, ExploreThemasState(ExploreThemasLoading, "")),
		)

		/**
		 * Ids missing from caseNameFor get the embedded-messages name and CaseResult(18, null);
		 * for example, caseId 5 built here gets those instead of the explore-themas state.
		 */
		constructor(viewModel: DocumentApi, logger: ErrorLogger, caseId: Int) : this(
				viewModel,
				logger,
				caseId,
				caseNameFor(caseId),
				defaultResultFor(viewModel, caseId),
		)

		/**
		 * Ids 0, 2, 4, 5, 9 and 12 are resolved here; every other id, 14 included, goes to
		 * runCaseSuspend.
		 */
		override suspend fun process(input: Any?): Any? = when (caseId) {
				0 -> {
						// The cast throws ClassCastException for any other input type or null,
						// before any flow is built.
						val documentId = (input as EmbeddedMessagesRequest).documentId
						val api = viewModel as ApiClient
						val source = api.embeddedMessageSource
						val messagesFlow = ContentHelper.flow(SuspendBlock(source, documentId, null, 5))
						val backgroundFlow = ContentHelper.flowOn(messagesFlow, IoDispatcher)
						ApiFlowWrapper(backgroundFlow, api, documentId, 0)
				}

				2 -> loadDownloadProgress()

				4 -> {
						val api = viewModel as ApiClient
						// The .value is read once when process runs, and that value, not its
						// holder, is what mapLatest receives.
						ContentHelper.mapLatest(api.auth0ServerChanges.value, CaseFlowTransform(this, null, 14))
				}

				// Only a SuspendFailure is caught, and the fallback is the loading state given by
				// the two-argument constructor.
				5 -> try {
						(viewModel as ApiClient).exploreThemas
				} catch (e: SuspendFailure) {
						result
				}

				9 -> {
						val api = viewModel as ApiClient
						// Nothing is caught here, so an exception from playbackSpeedFlow leaves
						// process.
						api.playbackSpeedFlow()
				}

				12 -> {
						// toInt truncates, so 3.7 becomes index 3; a non-Number input throws
						// outside the try.
						val index = (input as Number).toInt()
						try {
								val api = viewModel as ApiClient
								UserProfileFlow(api.userProfile, this, index, 1)
						} catch (e: SuspendFailure) {
								val error = e.error
								// The failure is logged only when it carries no error or an
								// unhandled one; the empty profile is returned either way.
								if (error == null || !error.isHandled) {
										logger.reportError(e, caseName, "Unexpected error viewing user profile")
								}
								CaseResult(18, EmptyUserProfile)
						}
				}

				else -> runCaseSuspend()
		}

		override fun errorResult(): Any? = result

		override fun getTag(): String = caseName

		/**
		 * Every branch needs an ApiClient, so the cast runs once up front.
		 */
		suspend fun runCaseSuspend(): Any? {
				val api = viewModel as ApiClient
				return when (caseId) {
						1 -> {
								// Non-premium tiers get the stored SeamlessSyncEligibility(false,
								// false) and no flow is created.
								if (api.subscriptionTier != SubscriptionTier.PREMIUM) {
										result
								} else {
										val eligibilityFlow = api.seamlessSyncFlow()
										ContentHelper.distinctUntilChanged(
												CombinedFlow(eligibilityFlow, api.syncSettings, SyncEligibilityCombiner(3, null), 9)
										)
								}
						}

						3 -> try {
								// The try guards only the building of the flow; a build failure
								// yields false, the same as the default.
								val autoplayFlow = api.autoplaySettingFlow()
								CatchingFlow(autoplayFlow, SettingFallbackHandler(3, 0, null), 1)
						} catch (e: SuspendFailure) {
								CaseResult(18, false)
						}

						6 -> try {
								val connectionFlow = api.internetConnectionFlow()
								// Mapping comes before distinctUntilChanged, so repeats are judged
								// on mapped values.
								val distinctFlow = ContentHelper.distinctUntilChanged(MappedFlow(connectionFlow, 0))
								CatchingFlow(distinctFlow, SettingFallbackHandler(3, 1, null), 1)
						} catch (e: SuspendFailure) {
								CaseResult(18, DefaultInternetConnection)
						}

						7 -> try {
								val languageFlow = try {
										api.languageSettings
								} catch (e: Exception) {
										// Any Exception is handed to rethrowAs with
										// SuspendFailure::class; a SuspendFailure thrown there
										// reaches the outer catch and yields the default language
										// settings.
										ApiClient.rethrowAs(api, e, SuspendFailure::class)
								}
								ContentHelper.mapLatest(languageFlow, CaseFlowTransform(this, null, 15))
						} catch (e: SuspendFailure) {
								CaseResult(18, DefaultLanguageSettings)
						}

						8 -> {
								val defaultBookmark = DefaultBookmarkStatus
								try {
										// Only the first emitted document is read; none gives the
										// default bookmark status.
										val document = ContentHelper.firstOrNull(api.currentDocumentFlow())
										when (document?.readerType) {
												null -> CaseResult(18, defaultBookmark)

												ReaderType.ARTICLE -> {
														logger.logWarning(caseName, "Attempted to get bookmark status of an article.")
														CaseResult(18, defaultBookmark)
												}

												ReaderType.PDF_BOOK -> MappedFlow(api.pageBookmarkStatusFlow(), 4)

												// External books get a distinct unsupported status
												// rather than the default.
												ReaderType.EXTERNAL_BOOK -> CaseResult(18, UnsupportedBookmarkStatus)

												else -> TODO("Annotation fragments is missing for this reader type. please add the other reader types")
										}
								} catch (e: SuspendFailure) {
										CaseResult(18, defaultBookmark)
								}
						}

						10 -> try {
								MappedFlow(api.progressBarSettingFlow(), 5)
						} catch (e: SuspendFailure) {
								logger.logError(e, caseName, "Failed to get progress bar setting")
								// For id 10 the stored default is ProgressBarSetting(true).
								result
						}

						11 -> {
								val defaultOptions = DefaultReaderDisplayOptions
								try {
										// These early returns leave the function directly: no
										// document yields NoReaderDisplayOptions, while a non-PDF
										// reader type yields DefaultReaderDisplayOptions.
										val document = ContentHelper.firstOrNull(api.currentDocumentFlow())
												?: return CaseResult(18, NoReaderDisplayOptions)
										val readerType = document.readerType
										if (readerType != ReaderType.PDF_BOOK) {
												logger.logWarning(caseName, "Missing implementation for reader type $readerType")
												return CaseResult(18, defaultOptions)
										}
										// Seven source flows are nested through six CombinedFlow
										// steps (font with theme, then line spacing, margins,
										// alignment, scroll mode, brightness), each wrapping the
										// previous one, so the order decides which combiner
										// receives which input.
										val fontFlow = api.readerFontFlow()
										val themeFlow = api.readerThemeFlow()
										val withTheme = CombinedFlow(fontFlow, themeFlow, DisplayOptionCombiner(3, 7, null), 9)
										val lineSpacingFlow = api.readerLineSpacingFlow()
										val withLineSpacing = CombinedFlow(withTheme, lineSpacingFlow, DisplayOptionMerger(3, 0, null), 9)
										val marginsFlow = api.readerMarginsFlow()
										val withMargins = CombinedFlow(withLineSpacing, marginsFlow, DisplayOptionMerger(3, 1, null), 9)
										val alignmentFlow = api.readerAlignmentFlow()
										val withAlignment = CombinedFlow(withMargins, alignmentFlow, DisplayOptionCombiner(3, 8, null), 9)
										val scrollModeFlow = api.readerScrollModeFlow()
										val withScrollMode = CombinedFlow(withAlignment, scrollModeFlow, DisplayOptionMerger(3, 2, null), 9)
										val brightnessFlow = api.readerBrightnessFlow()
										CombinedFlow(withScrollMode, brightnessFlow, DisplayOptionCombiner(3, 9, null), 9)
								} catch (e: SuspendFailure) {
										logger.logError(e, caseName, "Error retrieving reader display options")
										CaseResult(18, defaultOptions)
								}
						}

						13 -> try {
								MappedFlow(api.timeDisplaySettingFlow(), 10)
						} catch (e: SuspendFailure) {
								logger.logError(e, caseName, "Failed to get time display setting")
								// For id 13 the stored default is TimeDisplaySetting(true).
								result
						}

						else -> try {
								// Reached for id 14 and any id unmatched above; for 14 the
								// fallback is WifiOnlySettings(false, true).
								val wifiOnlyFlow = api.wifiOnlySettingFlow()
								val mobileDataFlow = api.mobileDataSettingFlow()
								CombinedFlow(wifiOnlyFlow, mobileDataFlow, SettingsCombiner(3, 3, null), 9)
						} catch (e: SuspendFailure) {
								logger.logError(e, caseName, "Failed to get WiFi settings")
								result
						}
				}
		}

		/**
		 * Unlike the other branches, this catches every Exception, not just SuspendFailure, then
		 * logs it and returns the stored default.
		 */
		suspend fun loadDownloadProgress(): Any? = try {
				val api = viewModel as ApiClient
				val progressFlow = api.downloadProgressFlow()
				CatchingFlow(TransformedFlow(progressFlow, 21), DownloadProgressTransform(this, null, 2), 1)
		} catch (e: Exception) {
				logger.logError(e, caseName, "Failed to get download progress")
				result
		}

		companion object {
				/**
				 * Ids 0 and 5 and unknown ids fall to the embedded-messages name.
				 */
				private fun caseNameFor(caseId: Int): String = when (caseId) {
						1 -> "CaseToObserveSeamlessSyncEligibility"
						2 -> "CaseToViewAllDownloadProgress"
						3 -> "CaseToViewAutoplaySetting"
						4 -> "CaseToViewCurrentAuth0Server"
						6 -> "CaseToViewInternetConnection"
						7 -> "CaseToViewLanguageSettings"
						8 -> "CaseToViewPageBookmarkStatus"
						9 -> "CaseToViewPlaybackSpeed"
						10 -> "CaseToViewProgressBarSetting"
						11 -> "CaseToViewReaderDisplayOptionsMenuImpl"
						12 -> "CaseToViewSettingsUserProfileImpl"
						13 -> "CaseToViewTimeDisplaySetting"
						14 -> "CaseToViewWifiSettings"
						else -> "CaseToObserveEmbeddedMessages"
				}

				private fun defaultResultFor(viewModel: DocumentApi, caseId: Int): CaseResult = when (caseId) {
						1 -> CaseResult(18, SeamlessSyncEligibility(false, false))
						2 -> CaseResult(18, NoDownloadProgress)
						3 -> CaseResult(18, false)
						// The current server and server list are read once at construction, so
						// later changes do not update this default; the current server fills both
						// the first and third arguments.
						4 -> {
								val api = viewModel as ApiClient
								CaseResult(
										18,
										Auth0ServerState(api.currentAuth0Server.value, api.auth0Servers.value, api.currentAuth0Server.value)
								)
						}
						6 -> CaseResult(18, DefaultInternetConnection)
						7 -> CaseResult(18, DefaultLanguageSettings)
						8 -> CaseResult(18, DefaultBookmarkStatus)
						9 -> CaseResult(18, 1.0f)
						10 -> CaseResult(18, ProgressBarSetting(true))
						11 -> CaseResult(18, DefaultReaderDisplayOptions)
						12 -> CaseResult(18, EmptyUserProfile)
						13 -> CaseResult(18, TimeDisplaySetting(true))
						14 -> CaseResult(18, WifiOnlySettings(false, true))
						else -> CaseResult(18, null)
				}
		}
}
