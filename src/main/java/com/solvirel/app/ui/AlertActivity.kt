package com.solvirel.app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * A window-less screen that only shows an alert over the previous screen (it runs with the
 * transparent theme). It has no content view and opens and closes without animation.
 */
open class AlertActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}
