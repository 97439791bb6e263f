/*
 * Hosts one survey's pages in a single FrameLayout. onCreate looks up the survey, wraps it in a
 * SurveyDisplayManager and SurveyFlow, and shows the first point. From then on SurveyFlow drives
 * the screen through showPoint, finishSurvey and openUrl.
 */
package com.talsano.surveys

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.solvirel.app.reader0.docs.R
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.presentation.page.SurveyPageFragment
import unnamed.PlatformCompat

/**
 * Shows one survey (intent extra SURVEY_ID, as loaded by SurveyRepository) a page at a time. A
 * survey that is no longer known closes at once.
 */
class SurveyActivity : FragmentActivity() {
    /**
     * This stays null when onCreate finishes early for an unknown or empty survey.
     */
    var surveyHost: SurveyFlow? = null
    private var containerId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives -1, and that finds nothing unless a survey has that id.
        val survey = SurveyRepository.find(intent.getLongExtra(SurveyRepository.EXTRA_SURVEY_ID, -1L))
        if (survey == null || survey.points.isEmpty()) {
            finish()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            PlatformCompat.fadeInSurvey(this)
        }
        val container = FrameLayout(this)
        container.id = R.id.survey_container
        containerId = container.id
        setContentView(container)
        surveyHost = SurveyFlow(this, SurveyDisplayManager(survey))
        // Only on a fresh start; after recreation the fragment manager restores the page that was
        // shown.
        if (savedInstanceState == null) {
            showPoint(survey.points.first())
        }
    }

    fun showPoint(point: SurveyPoint) {
        val fragment = SurveyPageFragment()
        fragment.arguments = bundleOf("SURVEY_POINT" to point)
        // commitNow replaces the page synchronously, so it is attached before showPoint returns.
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commitNow()
    }

    fun finishSurvey(completed: Boolean) {
        if (completed) {
            Toast.makeText(this, R.string.talsano_survey_completed, Toast.LENGTH_SHORT).show()
        }
        finish()
        // The slide-out is applied right after finish, as the closing transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            PlatformCompat.slideOutSurvey(this)
        }
    }

    fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
