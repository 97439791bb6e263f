package com.solvirel.app.features

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.ui.BaseActivity
import com.solvirel.dataviewer.DataViewerActivity
import di.AppComponent
import unnamed.DevFeaturesCategoryListNavGraph

/**
 * The dev settings' first page: the categories of dev features (DevSettings' toggles, its choices,
 * and the data tools); a tap opens the category's features in [DevFeaturesCategoryActivity].
 */
class DevFeaturesCategoryListActivity : BaseActivity() {
    lateinit var navGraph: DevFeaturesCategoryListNavGraph

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponent.get().inject(this)
        title = "Dev settings"

        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = DevFeaturesCategoryListAdapter(categories(this), object : DevFeaturesCategoryListAdapter.OnItemClickListener {
            override fun onClick(category: DevFeatureCategory) {
                navGraph.navigate(this@DevFeaturesCategoryListActivity,
                    DevFeaturesCategoryActivity.intent(this@DevFeaturesCategoryListActivity, category.title))
            }
        })
        setContentView(list)
    }

    companion object {
        /** The preferences files the data viewer opens on (the app's own stores). */
        private val DATA_VIEWER_FILES = listOf(
            "solvirel_preferences",
            "fontSizeStyleTheme",
            "fontSizeStyleTheme_EPUB",
            "fontSizeStyleTheme_PDF",
            "app_updates_preferences",
            "FILENAME_KEYS",
            "no_backup",
            "dev_settings"
        )

        /**
         * The dev feature categories; the tools' actions open their screens from [activity]. The
         * features themselves are DevSettings', so a change made on a category's page is stored there.
         */
        @JvmStatic
        fun categories(activity: Activity): List<DevFeatureCategory> {
            val features = DevSettings.Features
            val dataViewer = DevFeatureAction("Data viewer", "Browse the app's preferences files and storage", IDevFeature.State.Debug)
            dataViewer.actionListener = object : DevFeatureAction.ActionListener {
                override fun onAction(feature: DevFeatureAction) {
                    DataViewerActivity.start(activity, DATA_VIEWER_FILES,
                        ArrayList(listOfNotNull(activity.filesDir.absolutePath, activity.getExternalFilesDir(null)?.absolutePath)))
                }
            }
            val experimentation = DevFeatureAction("Experimentation", "The A/B tests and the variant each is in", IDevFeature.State.Debug)
            experimentation.actionListener = object : DevFeatureAction.ActionListener {
                override fun onAction(feature: DevFeatureAction) {
                    activity.startActivity(android.content.Intent(activity,
                        com.solvirel.presentation.dev.experimentation.ExperimentationDevActivity::class.java))
                }
            }
            return listOf(
                DevFeatureCategory("Features", listOf(
                    features.ugcOnly, features.alwaysShowAppIntro, features.reducePromptDisplayTime,
                    features.discoverSandbox, features.forceShowRatingNag, features.bookPageRequest,
                    features.displayModuleTypes, features.adyenPaymentOverride, features.forceShowAnnualPlanPromo,
                    features.fakeSamsungPromoEligibility, features.apiCrashIfNoEligiblePlans, features.logRoomQueries,
                    features.cycleHeroDocument, features.homeRequest
                )),
                DevFeatureCategory("Choices", listOf(
                    features.mockUserFreeTrialDays, features.bookReadingTimeThreshold, features.basePlanTest,
                    features.loggerFatalBehavior
                )),
                DevFeatureCategory("Data", listOf(dataViewer, experimentation))
            )
        }
    }
}
