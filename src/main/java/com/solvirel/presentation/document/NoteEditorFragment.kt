/*
 * A fragment that edits a single note. In onViewCreated it gives the view model its repositories,
 * asks it to load the note and wires the toolbar, buttons, text watcher and scroll shadows. The
 * view model's LiveData then push the note text, title and document theme back into the views. A
 * successful save, a back press and the toolbar navigation icon all close the editor through
 * endFragment. Both bindings exist only between onCreateView and onDestroyView, so every view
 * access goes through them with nullable calls.
 */
package com.solvirel.presentation.document

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.solvirel.app.reader0.docs.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import unnamed.ActivityUtils
import unnamed.AppInjection
import unnamed.ThemeContentType as ContentType
import unnamed.ThemeManagerImpl as DefaultThemeManager
import unnamed.ThemeContentType as DocumentFormat
import unnamed.DocumentTheme
import com.solvirel.app.reader0.docs.databinding.FragmentReaderNoteEditorNewBinding
import unnamed.FragmentNavigation as FragmentUtils
import com.solvirel.app.reader0.docs.databinding.NoteEditorContentBinding
import unnamed.NoteEditorViewModel
import unnamed.ThemeData as ReaderTheme
import unnamed.ThemeData as ReaderThemeImpl
import unnamed.ThemeBuilder
import unnamed.ThemeColor
import unnamed.ThemeManager
import unnamed.ThemeRequest as ThemeParams
import unnamed.ThemeUtils as ThemeStyling
import unnamed.ViewUtils

class NoteEditorFragment : Fragment() {

    private val viewModel: NoteEditorViewModel by viewModels()
    /**
     * Assigned in onCreateView; onThemeChanged casts it to DefaultThemeManager, so it must already
     * be set and must be that class.
     */
    lateinit var themeManager: ThemeManager
    /**
     * Assigned only in onThemeChanged, so calling setupTheme before the first documentTheme
     * emission throws UninitializedPropertyAccessException.
     */
    lateinit var theme: ReaderTheme

    var whenLastKeyPressedMillis = 0L

    /**
     * Becomes true once note text arrives; it picks the toolbar title and is passed to
     * deleteOrEmptyNote so the view model can choose between deleting and emptying.
     */
    private var isDeletable = false

    private var binding: FragmentReaderNoteEditorNewBinding? = null
    /**
     * Bound to the same root view as binding; both are cleared together in onDestroyView.
     */
    private var innerBinding: NoteEditorContentBinding? = null

    // Makes the note text focusable once the editor has had time to settle
    val focusDeferred = CoroutineScope(Dispatchers.Main).async {
        // The job starts when the fragment object is constructed, not when the view exists; if
        // innerBinding is still null after the delay, nothing changes.
        delay(UI_INTERACT_DELAY_MILLIS)
        innerBinding?.textContent?.isFocusableInTouchMode = true
    }

    /**
     * Enabled from the start; endFragment removes it so the callback stays registered no longer
     * than the fragment is shown.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            endFragment()
        }
    }

    private fun showNoteTitle(title: String) {
        innerBinding?.textHighlight?.text = title
        // The title view is made visible only when a title is delivered.
        innerBinding?.textHighlight?.let { ViewUtils.setVisible(it, true) }
    }

    /**
     * Receiving any text marks the note as existing and relabels the button from the Cancel set in
     * onViewCreated.
     */
    private fun showNoteText(text: String) {
        isDeletable = true
        innerBinding?.textContent?.setText(text)
        binding?.buttonDelete?.text = getString(R.string.delete)
    }

    /**
     * The back callback is removed first, then the fragment is popped. Any pending focus job is
     * cancelled, and the activity is notified only while the fragment is still attached.
     */
    fun endFragment() {
        backPressedCallback.remove()
        FragmentUtils.popFragment(this)
        focusDeferred.cancel()
        activity?.let { ActivityUtils.onNoteEditorClosed(it) }
    }

    private fun onSaveClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        // If the field has no Editable, nothing is sent to the view model.
        innerBinding?.textContent?.text?.let { text ->
            viewModel.saveNote(text.toString())
        }
    }

    private fun onDeleteClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        viewModel.deleteOrEmptyNote(isDeletable)
    }

    private fun onNavigationClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        endFragment()
    }

    private fun onFinishRequested(shouldFinish: Boolean) {
        // Only true closes the editor; false leaves it open so the user can keep editing.
        when {
            shouldFinish -> endFragment()
        }
    }

    private fun onThemeChanged(newTheme: DocumentTheme) {
        // ContentType and DocumentFormat alias the same enum, so each constant maps to itself.
        val format = when (newTheme.format) {
            ContentType.EPUB -> DocumentFormat.EPUB
            ContentType.PDF -> DocumentFormat.PDF
            ContentType.ARTICLE -> DocumentFormat.ARTICLE
            ContentType.AUDIO -> DocumentFormat.AUDIO
            ContentType.OTHER -> DocumentFormat.OTHER
        }
        // Builds a new theme from the document's format, theme option and dark flag, then restyles
        // all views with it.
        theme = ThemeBuilder(
            ThemeParams(format, newTheme.themeOption, newTheme.isDarkTheme),
            (themeManager as DefaultThemeManager).themeSource
        ).build()
        setupTheme()
    }

    private fun setupButtons() {
        binding?.buttonDelete?.setOnClickListener(::onDeleteClicked)
        // Save stays disabled until the text watcher sees non-empty text.
        binding?.buttonSave?.isEnabled = false
        binding?.buttonSave?.setOnClickListener(::onSaveClicked)

        // A true value from the save result closes the editor.
        viewModel.saveToShowSuccessSnackBar.observe(viewLifecycleOwner) { success ->
            onFinishRequested(success)
        }
    }

    private fun setupScroll() {
        innerBinding?.scrollView?.setOnScrollListener { scrollY, _, _ ->
            innerBinding?.scrollShadowTop?.isVisible = innerBinding?.scrollView?.canScrollVertically(-1) ?: false
            innerBinding?.scrollShadowBottom?.isVisible = scrollY != (innerBinding?.scrollView?.maxScrollAmount ?: 0)
        }
    }

    private fun setupTextBoxes() {
        innerBinding?.textContent?.let { textContent ->
            textContent.isLongClickable = false
            textContent.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(e: Editable?) {
                    // Any edit, including setText from showNoteText, cancels the deferred focus
                    // job; once the job has finished, cancelling does nothing.
                    focusDeferred.cancel()
                    // A null Editable reports size 0.
                    viewModel.updateContentSize(e?.length ?: 0)
                    innerBinding?.textContent?.let {
                        // An empty field disables Save; loading an existing note through setText
                        // enables it.
                        binding?.buttonSave?.isEnabled = it.length() > 0
                    }
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            })
        }
    }

    private fun setupToolbar() {
        binding?.let { bnd ->
            bnd.toolbar.apply {
                // The title is chosen once, when setupToolbar runs in onViewCreated.
                title = if (isDeletable) {
                    getString(R.string.notes_edit_title)
                } else {
                    getString(R.string.notes_title)
                }
                onNavigationIconClickListener = View.OnClickListener(::onNavigationClicked)
            }
        }
    }

    private fun animateIn() {
        binding?.root?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fly_in_from_top))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentReaderNoteEditorNewBinding.inflate(inflater, container, false)
        // Injected before the observers in onViewCreated can deliver a theme to onThemeChanged.
        themeManager = AppInjection.injector.themeManager()
        binding?.let {
            innerBinding = NoteEditorContentBinding.bind(it.root)
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        innerBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The repositories are assigned before loadNote so that loading can use them.
        viewModel.apply {
            val injector = AppInjection.injector
            contentEntitlement = injector.contentEntitlement()
            repo = injector.uiStateRepository()
            apiLibsRepo = injector.apiNotesRepo()
            databaseLibsRepo = injector.databaseNotesRepo()
            databasePrefsRepo = injector.databasePreferencesRepo()

            loadNote()
        }

        setupToolbar()
        setupButtons()
        setupTextBoxes()
        setupScroll()

        animateIn()

        FragmentUtils.addOnBackPressedCallback(backPressedCallback, this)

        // Shows Cancel until showNoteText replaces it with the delete label.
        binding?.buttonDelete?.text = getString(R.string.Cancel)

        // All three observers follow viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.noteText.observe(viewLifecycleOwner, ::showNoteText)
        viewModel.noteTitle.observe(viewLifecycleOwner, ::showNoteTitle)
        viewModel.documentTheme.observe(viewLifecycleOwner, ::onThemeChanged)
    }

    fun setupTheme() {
        // Despite its name, textColorPrimary holds the theme background and is applied to the root
        // and note layout backgrounds.
        val textColorPrimary = (theme as ReaderThemeImpl).background
        val textColorSecondary = (theme as ReaderThemeImpl).textSecondary

        binding?.noteEditorRoot?.let { NotesBannerView -> ThemeStyling.applyBackground(NotesBannerView, textColorPrimary) }
        binding?.let { noteEditorNewBinding -> ThemeStyling.applyBackground(noteEditorNewBinding.layoutNote, textColorPrimary) }

        binding?.toolbar?.theme = theme
        innerBinding?.let { ThemeStyling.applyTextColor(it.textHighlight, textColorSecondary, null) }
        innerBinding?.let { ThemeStyling.applyTextColor(it.textContent, textColorSecondary, null) }

        // The accent tints the text field background, while the stroke colour outlines the input
        // box.
        val error: ThemeColor = (theme as ReaderThemeImpl).accent
        val secondaryTextColor = textColorSecondary.toColorInt()
        val errorColor = (theme as ReaderThemeImpl).stroke.tintList
        val hintColor = textColorSecondary.tintList
        innerBinding?.textContentLayout?.defaultHintTextColor = hintColor
        innerBinding?.textContentLayout?.setBoxStrokeColorStateList(errorColor)

        innerBinding?.textContent?.setTextColor(secondaryTextColor)
        innerBinding?.textContent?.backgroundTintList = error.tintList

        // Save uses the accent with the background colour; Delete uses the secondary background
        // only.
        binding?.buttonSave?.let {
            ThemeStyling.applyButtonColors(it, theme.accent, theme.background)
        }
        binding?.buttonDelete?.let { ThemeStyling.applyButtonColors(it, (theme as ReaderThemeImpl).secondaryBackground, null) }
    }

    companion object {
        const val UI_INTERACT_DELAY_MILLIS = 500L
    }
}
