/*
 * Builds the survey page entirely in code as a vertical stack: a white rounded container holding a
 * small grey bar, the header, the question list and a bottom block with disclaimer, submit bar and
 * footer. Child views never hold the fragment's callbacks themselves; init wires each child event
 * to a nullable handler property that is read only when the event fires, so the setters can be
 * called at any time after construction. The page state lives in pageConfiguration, and
 * updateSubmitView does nothing until that is set. Ticking the disclaimer both reports the change
 * and re-evaluates completeness, so the submit bar follows the checkbox at once.
 */
package com.talsano.surveys.presentation.page

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.base.views.MicroSurveyFooter
import unnamed.PageConfiguration

/**
 * The survey page: a rounded card (hidden for local-only surveys) holding the header, the list of
 * questions and the bottom bar with the disclaimer, the submit buttons and the footer. The
 * fragment renders a PageConfiguration into it and sets the click handlers.
 */
class SurveyPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /**
     * Root child of the FrameLayout: every other view below ends up inside it, in the order init
     * adds them.
     */
    val contentContainer = LinearLayout(context)
    /**
     * Not a card but the small grey bar drawn centred at the top of the container (40×4 dp, 2 dp
     * corners).
     */
    val cardView = View(context)
    val headerView = SurveyPageHeaderView(context)
    val recyclerView = RecyclerView(context)
    /**
     * These four are typed nullable but always created here, which is why the `!!` calls in init
     * cannot fail.
     */
    val bottomContainer: LinearLayout? = LinearLayout(context)
    val disclaimerView: SurveyPageDisclaimerView? = SurveyPageDisclaimerView(context)
    val submitView: SurveyPageSubmitView? = SurveyPageSubmitView(context)
    internal val footer: MicroSurveyFooter? = MicroSurveyFooter(context)

    /**
     * Has to be assigned before setOnBackClick is called, which writes into it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: SurveyPageAdapter
    /**
     * While null, updateSubmitView returns false without touching the submit bar.
     */
    var pageConfiguration: PageConfiguration? = null
    var centeredLayout = false
    /**
     * Written only through setPrevAnswerState.
     */
    var prevAnswerState: Bundle? = null
        private set

    /**
     * The handlers are looked up when a child event fires; a null handler simply ignores the
     * event.
     */
    var onItemChanged: (() -> Unit)? = null
    var closeSurveyHandler: (() -> Unit)? = null
    var submitHandler: (() -> Unit)? = null
    var backHandler: (() -> Unit)? = null
    var poweredByHandler: (() -> Unit)? = null
    var disclaimerToggleHandler: ((Boolean) -> Unit)? = null
    var languageSelectedHandler: ((String) -> Unit)? = null

    init {
        contentContainer.orientation = LinearLayout.VERTICAL
        contentContainer.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            // Corner radius in pixels from dp: at density 3, 16 dp gives 48 px.
            cornerRadius = 16f * resources.displayMetrics.density
        }
        // 16 dp on the sides and bottom, half that on top: at density 2 that is 32 px and 16 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        contentContainer.setPadding(padding, padding / 2, padding, padding)
        cardView.background = GradientDrawable().apply {
            setColor(Color.LTGRAY)
            cornerRadius = 2f * resources.displayMetrics.density
        }
        contentContainer.addView(cardView, LinearLayout.LayoutParams((40 * resources.displayMetrics.density).toInt(),
            (4 * resources.displayMetrics.density).toInt()).apply { gravity = android.view.Gravity.CENTER_HORIZONTAL })
        contentContainer.addView(headerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Full width, height following its rows.
        contentContainer.addView(recyclerView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        bottomContainer!!.orientation = LinearLayout.VERTICAL
        bottomContainer.addView(disclaimerView)
        bottomContainer.addView(submitView)
        bottomContainer.addView(footer)
        contentContainer.addView(bottomContainer)
        addView(contentContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        headerView.closeButton.setOnClickListener { closeSurveyHandler?.invoke() }
        headerView.onLanguageSelected = { languageSelectedHandler?.invoke(it) }
        submitView!!.onSubmit = { submitHandler?.invoke() }
        submitView.onBack = { backHandler?.invoke() }
        // The external handler runs first, then completeness is recomputed with the checkbox's new
        // state and the submit bar is rebound.
        disclaimerView!!.onToggle = { checked ->
            disclaimerToggleHandler?.invoke(checked)
            updateSubmitView()
        }
        footer!!.onPoweredByClick = { poweredByHandler?.invoke() }
    }

    fun setOnCloseSurveyClick(listener: () -> Unit) { closeSurveyHandler = listener }
    fun setOnSubmitClick(listener: () -> Unit) { submitHandler = listener }
    /**
     * Sets the back action both for the bottom bar (through backHandler) and for the adapter's
     * rows.
     */
    fun setOnBackClick(listener: () -> Unit) {
        backHandler = listener
        adapter.onBackClick = listener
    }
    fun setOnPoweredByClick(listener: () -> Unit) { poweredByHandler = listener }
    fun setOnDisclaimerToggle(listener: (Boolean) -> Unit) { disclaimerToggleHandler = listener }
    fun setOnLanguageSelected(listener: (String) -> Unit) { languageSelectedHandler = listener }

    /** The page is complete when every question is and a required disclaimer is ticked. */
    private fun isPageComplete(configuration: PageConfiguration): Boolean {
        val disclaimer = configuration.disclaimerSettings
        // The live checkbox state wins; the configuration's stored flag is used only when there is
        // no disclaimer view.
        val accepted = disclaimerView?.isChecked ?: configuration.disclaimerAccepted
        // Satisfied when there are no disclaimer settings, the checkbox is hidden, or it is
        // optional; e.g. visible and required but unticked gives false whatever the questions say.
        val disclaimerSatisfied = disclaimer == null || !disclaimer.checkboxVisible || !disclaimer.checkboxRequired || accepted
        // An empty item list counts as all valid.
        return configuration.items.all { it.isValid() } && disclaimerSatisfied
    }

    /** The bottom bar's buttons follow the page's texts and whether it is complete (returned). */
    fun updateSubmitView(): Boolean {
        val configuration = pageConfiguration ?: return false
        val complete = isPageComplete(configuration)
        // The submit bar gets the page's submit texts together with the freshly computed
        // completeness.
        submitView?.bind(configuration.submit, complete)
        return complete
    }

    /** The rows of the list: the questions, plus the bottom rows when the page has no bottom bar. */
    fun buildItems(configuration: PageConfiguration): List<SurveyPageItem> {
        val items = ArrayList<SurveyPageItem>()
        // Questions come first, in configuration order.
        configuration.items.mapTo(items) { SurveyPageItem.Question(it) }
        // With a bottom block present the list holds only questions; otherwise disclaimer (when
        // settings exist), submit and footer (when showFooter) rows follow in that order.
        if (bottomContainer == null) {
            configuration.disclaimerSettings?.let { items.add(SurveyPageItem.Disclaimer(it, configuration.disclaimerAccepted)) }
            items.add(SurveyPageItem.Submit(configuration.submit, isPageComplete(configuration)))
            if (configuration.showFooter) items.add(SurveyPageItem.Footer)
        }
        return items
    }

    /** The state saved when the page was shown before (null the first time). */
    fun setPrevAnswerState(state: Bundle?) {
        prevAnswerState = state
        // Storing the state is followed by a refresh of the submit bar's completeness.
        updateSubmitView()
    }
}

/**
 * The footer takes the page scheme's background and answer colours as its micro scheme.
 */
internal fun MicroSurveyFooter.applyTheme(colorScheme: ColorScheme) {
    applyColorScheme(MicroColorScheme(colorScheme.background, colorScheme.answer))
}
