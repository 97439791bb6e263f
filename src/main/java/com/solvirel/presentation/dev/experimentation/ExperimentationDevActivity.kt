package com.solvirel.presentation.dev.experimentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import unnamed.ActivitySetup
import unnamed.ExperimentationDevScreen

class ExperimentationDevActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Configured before setContent, so the screen is composed on an activity that has already
        // been set up.
        ActivitySetup.configure(this)
        setContent {
            ExperimentationDevScreen(this)
        }
    }
}
