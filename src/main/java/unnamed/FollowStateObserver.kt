package unnamed

import android.view.View
import androidx.lifecycle.Observer
import com.solvirel.app.ui.FollowIcon

/** Shows a follow state on its icon: the filled or empty star, its description and the label. */
class FollowStateObserver(private val icon: FollowIcon) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        icon.followed = value
        icon.iconView.setImageDrawable(if (value) icon.filledIcon else icon.emptyIcon)
        icon.iconView.contentDescription = if (value) icon.selectedDescription else icon.notSelectedDescription
        icon.followButtonText.text = if (value) icon.unfollowText else icon.followMagazineText
        icon.followButtonText.visibility = if (icon.showLabel) View.VISIBLE else View.GONE
    }
}
