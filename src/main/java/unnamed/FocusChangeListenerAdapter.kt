package unnamed

import android.view.View
import com.solvirel.app.search.SearchFragment

/** When the results area takes focus, the search field's keyboard and drop-down close. */
class FocusChangeListenerAdapter(private val fragment: SearchFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) return
        fragment.searchView?.dismissDropDown()
        ActivityNavigator.hideKeyboard(fragment.activity)
    }
}
