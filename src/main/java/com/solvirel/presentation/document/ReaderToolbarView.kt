/*
 * Wraps an AppCompat Toolbar and a divider in a ConstraintLayout. Title, navigation icon, menu
 * resource and theme are properties whose setters push changes to the toolbar only when the value
 * differs. Initial property values bypass the setters, so each constructor applies the theme,
 * icon, click listener, title and menu itself. Child views added from layouts are redirected into
 * the toolbar once the binding exists. Setting menu inflates it before tinting, so new icons pick
 * up the accent color.
 */
package com.solvirel.presentation.document

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.solvirel.app.SolvirelApp
import com.solvirel.app.reader0.docs.R

import unnamed.MenuSequence
import com.solvirel.app.reader0.docs.databinding.ReaderToolbarViewBinding
import unnamed.Delays
import unnamed.ReaderTheme
import unnamed.ThemeData

class ReaderToolbarView: ConstraintLayout {

    private val binding = ReaderToolbarViewBinding.inflate(LayoutInflater.from(context), this)

    var title: String? = null
        set(value) {
            if (value != field) {
                field = value
                binding?.toolbar?.title = value
            }
        }

    /**
     * Changing the icon re-registers the navigation click listener, which reads
     * onNavigationIconClickListener at click time.
     */
    var navigationIcon: Int = R.drawable.pointer_back_24
        set(value) {
            if (value != field) {
                field = value
                binding?.toolbar?.apply {
                    setNavigationIcon(value)
                    setNavigationOnClickListener { onNavigationIconClickListener?.onClick(this@ReaderToolbarView) }
                }
            }
        }

    /**
     * Menu resource id. Setting null leaves the previously inflated items in place, because
     * updateMenu only acts on a non-null id.
     */
    var menu: Int? = null
        set(value) {
            if (value != field) {
                field = value
                updateMenu()
                applyTheme()
            }
        }

    /**
     * Chosen once, when the view is built, from Delays.isDarkMode on the application instance:
     * NIGHT when it is true, DAY otherwise.
     */
    var theme: ThemeData = (if (Delays.isDarkMode(SolvirelApp.instance)) ThemeData.NIGHT else ThemeData.DAY)
        set(value) {
            if (value != field) {
                field = value
                applyTheme()
            }
        }

    var onNavigationIconClickListener: OnClickListener? = null

    var onMenuItemClickListener: Toolbar.OnMenuItemClickListener? = null

    /**
     * menu is still null here, so updateMenu inflates nothing until the menu property is set.
     */
    constructor(context: Context) : super(context) {
        applyTheme()
        binding.toolbar.apply {
            setNavigationIcon(this@ReaderToolbarView.navigationIcon)
            setNavigationOnClickListener { onNavigationIconClickListener?.onClick(this@ReaderToolbarView) }
            setTitle(this@ReaderToolbarView.title)
        }
        updateMenu()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyTheme()
        binding.toolbar.apply {
            setNavigationIcon(this@ReaderToolbarView.navigationIcon)
            setNavigationOnClickListener { onNavigationIconClickListener?.onClick(this@ReaderToolbarView) }
            setTitle(this@ReaderToolbarView.title)
        }
        updateMenu()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        applyTheme()
        binding.toolbar.apply {
            setNavigationIcon(this@ReaderToolbarView.navigationIcon)
            setNavigationOnClickListener { onNavigationIconClickListener?.onClick(this@ReaderToolbarView) }
            setTitle(this@ReaderToolbarView.title)
        }
        updateMenu()
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // Once the binding exists, child views are placed into the toolbar;
        // while the superclass is still being constructed they go to this layout.
        binding?.toolbar?.addView(child, index, params) ?: super.addView(child, index, params)
    }

    fun updateMenu() {
        menu?.also { menuResId ->
            binding?.toolbar?.apply {
                // Inside the toolbar scope, menu is the toolbar's Menu. Clearing it first keeps a
                // second inflate from adding duplicate items.
                menu.clear()
                inflateMenu(menuResId)
                // Returns false when no listener is set, leaving the click unhandled.
                setOnMenuItemClickListener { onMenuItemClickListener?.onMenuItemClick(it) ?: false }
            }
        }
    }

    fun applyTheme() {
        if (!isInEditMode) {
            val theme = theme as ThemeData

            binding?.toolbar?.apply {
                setNavigationIconTint(theme.accent.resolve())
                setTitleTextColor(theme.textPrimary.resolve())
                setBackgroundColor(theme.background.resolve())
                // Here too menu means the toolbar's Menu; items without an icon are skipped.
                for (item in MenuSequence(menu)) {
                    item.icon?.setTint(theme.accent.resolve())
                }
            }

            binding?.divider?.setBackgroundColor(theme.secondaryBackground.resolve())
        }
    }

    /**
     * Does nothing when the id is not in the currently inflated menu, so it must be called after
     * menu is set.
     */
    fun setItemVisibility(itemId: Int, visibility: Boolean) {
        binding?.toolbar?.menu?.findItem(itemId)?.apply { isVisible = visibility }
    }
}
