/*
 * A CompoundButton that installs a CheckedChangeDispatcher as its real checked-change listener in
 * every constructor. Any listener set from outside is kept in checkedChangeListener instead of
 * being passed to the superclass.
 */
package component

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import unnamed.CheckedChangeDispatcher

class PillToggleButton : CompoundButton {
    var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
        private set

    constructor(context: Context) : super(context) {
        super.setOnCheckedChangeListener(CheckedChangeDispatcher(1, this))
    }

    constructor(context: Context, attrSet: AttributeSet?) : super(context, attrSet) {
        super.setOnCheckedChangeListener(CheckedChangeDispatcher(1, this))
    }

    constructor(context: Context, attrSet: AttributeSet?, defStyleAttr: Int) : super(context, attrSet, defStyleAttr) {
        super.setOnCheckedChangeListener(CheckedChangeDispatcher(1, this))
    }

    /**
     * Only stores the listener, so the superclass keeps the dispatcher installed at construction.
     */
    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this.checkedChangeListener = listener
    }
}
