/*
 * Shows the experimentation developer screen as the whole content of an edge-to-edge activity,
 * passing the activity itself to the composable.
 */
package com.solvirel.presentation.dev.experimentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import unnamed.ExperimentationDevScreen

class ExperimentationDevActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            ExperimentationDevScreen(this)
        }
    }
}
