package com.solvirel.app.features

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.ui.BaseActivity
import di.AppComponent
import unnamed.DevFeaturesNavGraph

/**
 * One dev features category (named by its title in the intent): its features, a row each, set
 * straight on DevSettings' features through [DevFeaturesAdapter]. An unknown category closes the page.
 */
class DevFeaturesCategoryActivity : BaseActivity() {
    lateinit var navGraph: DevFeaturesNavGraph

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponent.get().inject(this)

        val name = intent.getStringExtra(EXTRA_CATEGORY)
        val category = DevFeaturesCategoryListActivity.categories(this).firstOrNull { it.title == name }
        if (category == null) {
            finish()
            return
        }
        title = category.title

        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = DevFeaturesAdapter(category.features)
        setContentView(list)
    }

    companion object {
        const val EXTRA_CATEGORY = "dev_features_category"

        @JvmStatic
        fun intent(context: Context, categoryTitle: String): Intent =
            Intent(context, DevFeaturesCategoryActivity::class.java).putExtra(EXTRA_CATEGORY, categoryTitle)
    }
}
