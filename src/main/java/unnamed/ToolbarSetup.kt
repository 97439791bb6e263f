package unnamed

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * Makes [toolbar] the screen's action bar, bare: no title, no home or up button. Screens that
 * draw their own header over it use this.
 */
fun AppCompatActivity.configureToolbar(toolbar: Toolbar) {
    if (supportActionBar == null) {
        setSupportActionBar(toolbar)
    }
    supportActionBar?.apply {
        setDisplayShowTitleEnabled(false)
        setDisplayShowHomeEnabled(false)
        setDisplayHomeAsUpEnabled(false)
    }
}
