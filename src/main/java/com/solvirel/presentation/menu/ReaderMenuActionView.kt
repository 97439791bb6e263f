/*
 * A menu item view backed by a ReaderViewHolder inflated from menu_audioplayer_overflow_item.
 * Theme, enabled state, content description and icon are written straight to the holder's title,
 * icon and item view. Every holder access goes through getReaderViewHolder, so createViewHolder,
 * or another assignment of viewHolder, must happen before any setter or member that touches it.
 * Lifecycle ON_START and ON_STOP events are forwarded to the presenter.
 */
package com.solvirel.presentation.menu

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import drawables.DrawableUtils
import f.a_2
import holders.ReaderViewHolder
import menus.MenuItem2
import menus.MenuPresenter
import menus.MenuView
import theming.Theme
import theming.applyBackground
import theming.applyTextColor
import theming.applyTint
import theming.backgroundTint
import theming.color
import views.makeVisible

class ReaderMenuActionView: MenuView, LifecycleObserver {

    override var viewHolder: RecyclerView.ViewHolder? = null

    private lateinit var presenter: MenuPresenter

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        presenter.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        presenter.onStop()
    }

    /**
     * A later positive iconResId makes the icon visible again.
     */
    override fun hideIcon() {
        getReaderViewHolder().icon?.setVisibility(View.GONE)
    }

    /**
     * Null unless the holder's context is a FragmentActivity; CombinedActionPresenter.bind then
     * skips its lifecycle hookup.
     */
    override val activity: FragmentActivity?
        get() = getReaderViewHolder().itemView.context as? FragmentActivity

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup?): RecyclerView.ViewHolder {
        val v = inflater.inflate(R.layout.menu_audioplayer_overflow_item, parent, false)
        viewHolder = ReaderViewHolder(v)
        // A theme stored earlier is applied to the freshly inflated holder.
        val thm = theme
        if (thm != null) {
            applyTheme(thm)
        }
        return getReaderViewHolder()
    }

    /**
     * Without a theme only the flag is stored. Re-enabling reapplies the full theme.
     */
    override var isEnabled: Boolean = true
        set(value) {
            field = value
            val thm = theme
            if (thm != null) {
                if (value) {
                    applyTheme(thm)
                } else {
                    // The disabled look tints title and icon with disabledColor and sets the item
                    // background from thm.background instead of a tint list.
                    val disabledColor = thm.disabledColor
                    getReaderViewHolder().title?.let {
                        it.applyTextColor(disabledColor.color())
                    }
                    getReaderViewHolder().icon?.let {
                        it.applyTint(disabledColor)
                    }
                    getReaderViewHolder().itemView.let {
                        it.applyBackground(thm.background)
                    }
                }
            }
        }

    override var theme: Theme? = null
        set(value) {
            // A null value is ignored and the previous theme stays. A non-null theme is applied at
            // once, which needs the holder.
            if (value != null) {
                field = value
                applyTheme(value)
            }
        }

    private fun applyTheme(theme: Theme) {
        val textColor = theme.textColor
        val iconColor = theme.iconColor

        getReaderViewHolder().icon?.setTintColor(iconColor.color().resolve())
        getReaderViewHolder().title?.setTextColor(textColor.color().resolve())
        // The background uses a tint list derived from the whole theme, unlike the disabled
        // state's plain background.
        getReaderViewHolder().itemView.backgroundTintList = theme.backgroundTint().resolve()
    }

    override fun menuItem(): MenuItem2? {
        return getReaderViewHolder().menuItem
    }

    override fun itemView(): View {
        return getReaderViewHolder().itemView
    }

    override var contentDescription: String = ""
        set(value) {
            field = value
            getReaderViewHolder().itemView.setContentDescription(value)

            // The same string also becomes the visible title text.
            getReaderViewHolder().title?.setText(value)
        }

    override var iconResId: Int? = 0
        set(value) {
            field = value
            val icRes = value
            // Only positive ids load an icon; null or 0, the default, leave the current icon
            // untouched.
            if (icRes != null && icRes > 0) {
                // The context must be an Activity, otherwise this cast throws.
                val activity = getReaderViewHolder().itemView.context as Activity
                var menuIcon = a_2.b(activity, icRes)
                val thm = theme
                if (thm != null) {
                    // The icon is tinted with iconColor here, as in applyTheme.
                    menuIcon = DrawableUtils.tint(menuIcon, thm.iconColor.color().resolve())
                }

                getReaderViewHolder().icon?.let {
                    // Showing the icon undoes an earlier hideIcon.
                    it.makeVisible()
                }
                getReaderViewHolder().icon?.setImageDrawable(menuIcon)
            }
        }

    private fun getReaderViewHolder(): ReaderViewHolder {
        // The cast throws if viewHolder is null or not a ReaderViewHolder.
        return viewHolder as ReaderViewHolder
    }
}
