/*
 * Shows one survey page. onViewCreated first calls createPageViewModel, which reads the
 * SurveyPoint from the arguments. It applies a translation when the selected language is not the
 * default, wraps the point as a single- or multiple-choice item, and stores the new
 * SurveyPageViewModel in both the host and this fragment. The view is then themed, given an
 * adapter, drawn by renderPage and wired to view model actions. renderPage turns view model and
 * survey manager state into header, submit and page configurations, pushes them into
 * SurveyPageView, picks a layout manager and rebuilds the list. renderPage and onStop read
 * pageViewModel, so createPageViewModel must have run before either of them.
 */
package com.talsano.surveys.presentation.page

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.solvirel.app.reader0.docs.R
import com.talsano.surveys.SurveyActivity
import com.talsano.surveys.entities.survey.SurveyAnswerType
import com.talsano.surveys.entities.survey.SurveyMessages
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.ThemeSettings
import com.talsano.surveys.entities.survey.translations.SurveyTranslation

import unnamed.BindHandler
import unnamed.ColorBlendMode
import unnamed.ColorFilterFactory
import unnamed.DisclaimerConfiguration
import unnamed.HeaderConfiguration
import unnamed.MessagesResolver
import unnamed.MultipleChoicePageItem
import unnamed.PageConfiguration
import unnamed.PageFlags
import unnamed.QuestionTexts
import unnamed.SingleChoicePageItem
import unnamed.StringUtils
import unnamed.SubmitViewConfiguration
import unnamed.SurveyPageViewAction
import unnamed.SurveyPageViewCallback
import unnamed.SurveyPageViewModel
import unnamed.TranslationFinder
import unnamed.ViewUtils

class SurveyPageFragment : Fragment(R.layout.fragment_micro_survey_page) {

    /**
     * This is assigned only in createPageViewModel, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageViewModel: SurveyPageViewModel

    /**
     * Read once from the arguments under SURVEY_POINT on first access. Missing arguments make
     * requireArguments throw, and a value of another type fails the cast.
     */
    val surveyPoint: SurveyPoint by lazy {
        @Suppress("DEPRECATION")
        requireArguments().getSerializable("SURVEY_POINT") as SurveyPoint
    }

    /**
     * Redraws the whole page from the current view model state and ends by calling onStopFragment
     * on the view model.
     */
    fun renderPage() {
        val view: SurveyPageView = getPageView()
        val viewModel = pageViewModel
        val pageItems = viewModel.pageItems
        val context = requireContext()
        val surveyManager = viewModel.surveyHost.surveyManager
        // Progress, submit text and back navigation all follow the first item's point, and first()
        // throws on an empty list.
        val point = pageItems.first().point
        val languageCode = viewModel.languageCode

        // Header
        val theme = surveyManager.getTheme(context)
        // A missing theme falls back to empty settings here, while onViewCreated requires a theme.
        val themeSettings = theme?.settings ?: ThemeSettings.empty()
        val imageLoader = surveyManager.uiResources.imageLoader
        val showProgressBar = surveyManager.survey?.settings?.showProgressBar == true
        var progress = 0.0
        val survey = surveyManager.survey
        if (survey != null) {
            val answerCount = survey.answerCount
            // percentage of answered points on the longest path through the survey
            val total = point.maxPath + answerCount
            // A zero total leaves progress at 0.0 rather than producing NaN or infinity.
            if (total != 0) {
                // The count is made a Double so the division is not integer division. Example: 3
                // answered with maxPath 7 gives 3.0/10*100 = 30.0.
                progress = answerCount.toDouble() / total * 100.0
            }
        }
        val headerConfiguration = HeaderConfiguration(
            themeSettings,
            imageLoader,
            showProgressBar,
            progress,
            surveyManager.isLanguageSelectorEnabled(),
            surveyManager.getAvailableLanguages(),
            languageCode
        )

        // Submit and navigation
        val messages = viewModel.messages
        val messagesResolver = MessagesResolver(messages)
        // The bundled back-button string is passed as the default for the survey's own back text.
        val backText = StringUtils.orDefault(
            messages.navigationBackText,
            context.getString(R.string.talsano_navigation_button_back)
        )
        val submitText = messagesResolver.submitText(context, point)
        val navigationEnabled = surveyManager.survey?.settings?.navigationEnabled ?: false
        val canNavigateBack = surveyManager.canNavigateBack(point)
        // Unlike canNavigateBack, this hides the button when the current point's id is already
        // among the answered ids.
        val showBackButton = surveyManager.canNavigateBack(point) &&
            !surveyManager.answeredPointIds.contains(point.id)
        // The last argument is the inverse of isBrandingHidden.
        val submitConfiguration = SubmitViewConfiguration(
            backText,
            submitText,
            navigationEnabled,
            canNavigateBack,
            showBackButton,
            !surveyManager.isBrandingHidden()
        )

        val pageFlags = viewModel.pageFlags
        val showFooter = pageFlags.showFooter
        val isLocalOnlySurvey = pageFlags.isLocalOnlySurvey
        val disclaimerSettings = viewModel.disclaimerSettings
        val disclaimerAccepted = viewModel.disclaimerAccepted
        val configuration = PageConfiguration(
            headerConfiguration,
            submitConfiguration,
            showFooter,
            isLocalOnlySurvey,
            pageItems,
            disclaimerSettings,
            disclaimerAccepted
        )

        val bottomContainer = view.bottomContainer
        view.pageConfiguration = configuration
        // The card is shown only for surveys that are not local-only, and its insets listener gets
        // the same flag.
        val showCard = !isLocalOnlySurvey
        val cardView = view.cardView
        ViewUtils.setVisible(cardView, showCard)
        ViewCompat.setOnApplyWindowInsetsListener(cardView, SurveyCardInsetsListener(showCard))
        view.headerView.bind(headerConfiguration)
        if (bottomContainer == null) {
            // without a bottom container the adapter shows the submit, disclaimer and footer items
            val adapter = view.adapter
            adapter.onSubmitClick = SurveyPageViewAction(view, 4)
            adapter.onDisclaimerToggle = SurveyPageViewAction(view, 5)
            adapter.onPoweredByClick = SurveyPageViewAction(view, 6)
        } else {
            // With a bottom container, the footer, disclaimer and submit views sit outside the
            // list and are updated directly. The ?. calls allow layouts that lack any of them.
            view.footer?.visibility = if (showFooter) View.VISIBLE else View.GONE
            val disclaimerView = view.disclaimerView
            if (disclaimerSettings == null) {
                disclaimerView?.visibility = View.GONE
            } else {
                disclaimerView?.visibility = View.VISIBLE
                // The checkbox state is handed over in a bundle under
                // IS_DISCLAIMER_CHECKBOX_CHECKED, taken from the view model.
                disclaimerView?.bind(
                    DisclaimerConfiguration(disclaimerSettings),
                    bundleOf(Pair("IS_DISCLAIMER_CHECKBOX_CHECKED", disclaimerAccepted))
                )
            }
            view.updateSubmitView()
        }

        // Centering applies only with no bottom container on a local-only survey. The layout
        // manager is replaced only when this flag changes, so repeated renders keep the current
        // one.
        val centered = bottomContainer == null && isLocalOnlySurvey
        if (centered != view.centeredLayout) {
            view.centeredLayout = centered
            val recyclerView = view.recyclerView
            val layoutManager: LinearLayoutManager = if (centered) {
                // Which positions are centered is decided by this SurveyPageViewCallback bound to
                // the view.
                CenteringLinearLayoutManager(view.context, SurveyPageViewCallback(view, 2))
            } else {
                LinearLayoutManager(view.context)
            }
            recyclerView.layoutManager = layoutManager
        }

        val adapter = view.adapter
        // Items are rebuilt from the same configuration given to the view, and the whole list is
        // redrawn.
        adapter.items = view.buildItems(configuration)
        adapter.notifyDataSetChanged()

        // The view model's previous-answer state is pushed into the view, then onStopFragment is
        // called, the same call onStop makes.
        getPageView().setPrevAnswerState(pageViewModel.getPrevAnswerState())
        pageViewModel.onStopFragment()
    }

    /**
     * Requires the activity to be a SurveyActivity with a non-null surveyHost; otherwise the cast
     * throws ClassCastException or checkNotNull throws IllegalStateException.
     */
    fun createPageViewModel() {
        val surveyHost = checkNotNull((requireActivity() as SurveyActivity).surveyHost)
        val point = surveyPoint
        val surveyManager = surveyHost.surveyManager
        val survey = surveyManager.survey
        val textProcessor = surveyManager.textProcessor

        // A translation is looked up only when a survey exists and the selected language differs
        // from the default. Otherwise all texts stay untranslated.
        val translation: SurveyTranslation? = if (survey != null) {
            val selectedLanguageCode = surveyHost.getSelectedLanguageCode()
            if (selectedLanguageCode != surveyManager.getDefaultLanguageCode()) {
                TranslationFinder.findTranslation(survey.id, selectedLanguageCode, surveyManager.translations)
            } else {
                null
            }
        } else {
            null
        }

        // The page always holds exactly this one point. It is swapped for its translated copy when
        // the translation has an entry with the same id.
        val points = listOf(point).map { surveyPoint ->
            val pointTranslation = translation?.points?.firstOrNull { it.id == surveyPoint.id }
            if (pointTranslation != null) surveyPoint.translatedWith(pointTranslation) else surveyPoint
        }

        // Messages start from the survey settings, or an empty SurveyMessages when absent, and are
        // overlaid with translated messages when present.
        var messages = surveyManager.survey?.settings?.messages ?: SurveyMessages()
        val messagesTranslation = translation?.settings?.messages
        if (messagesTranslation != null) {
            messages = messages.translatedWith(messagesTranslation)
        }

        // Null processed texts and missing messages become empty strings.
        val pageItems = points.map { surveyPoint ->
            val texts = QuestionTexts(
                textProcessor.processText(surveyPoint.content) ?: "",
                textProcessor.processText(surveyPoint.description) ?: "",
                messages.answerRequiredText ?: "",
                messages.inputTextPlaceholder ?: ""
            )
            val pointState = surveyHost.getPointState(surveyPoint.id)
            // Only SINGLE and MULTIPLE can be shown, and any other answer type throws
            // IllegalArgumentException. Both branches cast to SurveyQuestionSurveyPoint, which
            // throws ClassCastException for other point subtypes.
            when (SurveyAnswerType.fromString(surveyPoint.answerType)) {
                SurveyAnswerType.SINGLE ->
                    SingleChoicePageItem(surveyPoint as SurveyQuestionSurveyPoint, texts, pointState)
                SurveyAnswerType.MULTIPLE ->
                    MultipleChoicePageItem(surveyPoint as SurveyQuestionSurveyPoint, texts, pointState)
                else ->
                    throw IllegalArgumentException("Unsupported answer type: " + surveyPoint.answerType)
            }
        }

        // Page flags and disclaimer settings come from the first point.
        val firstPoint = points.first()
        val pageFlags = PageFlags(
            surveyManager.isLocalOnlySurvey(),
            !surveyManager.isBrandingHidden(),
            surveyManager.survey?.settings?.navigationEnabled ?: false,
            surveyManager.canNavigateBack(firstPoint)
        )
        // This is the translation's language when one was applied, otherwise the default language.
        val languageCode = translation?.languageCode ?: surveyManager.getDefaultLanguageCode()
        // The accepted state is kept in surveyHost.pageStates under the point id, and it is false
        // when no bundle is stored.
        val disclaimerAccepted =
            surveyHost.pageStates[firstPoint.id]?.getBoolean("PAGE_DISCLAIMER_ACCEPTED") ?: false

        val viewModel = SurveyPageViewModel(
            surveyHost,
            pageFlags,
            surveyManager.uiResources,
            pageItems,
            languageCode,
            messages,
            firstPoint.disclaimerSettings,
            disclaimerAccepted
        )
        // Host and fragment share this one instance, and its onUpdate handler is bound to this
        // fragment and the model.
        surveyHost.pageViewModel = viewModel
        viewModel.onUpdate = BindHandler(16, this, viewModel)
        pageViewModel = viewModel
    }

    /**
     * This relies on onViewCreated having set pageViewModel.
     */
    override fun onStop() {
        super.onStop()
        pageViewModel.onStopFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must come first, because every step below reads pageViewModel.
        createPageViewModel()

        // Unlike renderPage, setup throws IllegalStateException when no theme is returned.
        val theme = checkNotNull(pageViewModel.surveyHost.surveyManager.getTheme(requireContext()))

        // Setup page
        val pageView = getPageView()
        val pageResources = pageViewModel.resources
        val colorScheme = theme.colorScheme
        val recyclerView = pageView.recyclerView
        // The content background is tinted with the theme background color using SRC_IN.
        val filter = ColorFilterFactory.create(colorScheme.background, ColorBlendMode.SRC_IN)
        pageView.contentContainer.background.setColorFilter(filter)
        pageView.headerView.applyTheme(pageResources, colorScheme)
        pageView.disclaimerView?.applyTheme(pageResources, colorScheme)
        pageView.submitView?.applyTheme(pageResources, colorScheme)
        pageView.footer?.applyTheme(colorScheme)
        // The adapter must exist before renderPage, which sets its callbacks and items.
        pageView.adapter = SurveyPageAdapter(pageResources, colorScheme)
        pageView.adapter.onItemChanged = SurveyPageViewCallback(pageView, 1)
        // With no item animator, notifyDataSetChanged in renderPage replaces rows without
        // animation.
        recyclerView.itemAnimator = null
        recyclerView.adapter = pageView.adapter
        renderPage()

        // Local-only surveys color the status bar with the scheme's answer color. All other
        // surveys use 0, which is fully transparent as an ARGB int.
        val backgroundColor = theme.colorScheme.run {
            if (pageViewModel.pageFlags.isLocalOnlySurvey) answer else 0
        }

        requireActivity().window.run {
            // The window draws statusBarColor only with this flag set.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = backgroundColor
        }

        // Each user action on the page view is forwarded to the matching view model method.
        getPageView().run {
            setOnCloseSurveyClick {
                pageViewModel.onCloseSurveyClick()
            }
            setOnSubmitClick {
                pageViewModel.trySubmitSurveyPage()
            }
            setOnBackClick {
                pageViewModel.back()
            }
            setOnPoweredByClick {
                pageViewModel.openPoweredByURL()
            }
            setOnDisclaimerToggle { checked ->
                pageViewModel.onDisclaimerCheckCheckedChanged(checked)
            }
            setOnLanguageSelected {
                pageViewModel.onLanguageSelected(it)
            }
        }
    }

    /**
     * The view is looked up on every call, and requireView throws when the fragment has no view.
     */
    fun getPageView(): SurveyPageView {
        return requireView().findViewById(R.id.fragment_micro_survey_page_view)
    }
}
