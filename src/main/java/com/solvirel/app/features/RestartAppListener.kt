/*
 * A state listener that restarts the app whenever the feature changes, running the restart in the
 * app's coroutine scope.
 */
package com.solvirel.app.features

import com.solvirel.app.SolvirelApp
import javax.inject.Inject
import unnamed.AppCoroutineScope
import unnamed.AppRestartCase
import kotlinx.coroutines.launch
import unnamed.getDependencyInjectionComponent

class RestartAppListener @Inject constructor(): DevFeature.OnStateListener {

    @Inject
    lateinit var appRestartCase: AppRestartCase

    override fun isOn(feature: IDevFeature): Boolean {
        return super.isOn(feature)
    }

    override fun onChanged(feature: IDevFeature, isOn: Boolean) {
        // The injected constructor does not fill appRestartCase, so injection must run here before
        // the launch. Otherwise the lateinit field would throw when read.
        getDependencyInjectionComponent().inject(this)
        AppCoroutineScope.instance.launch {
            // With no app context, the restart is skipped.
            SolvirelApp.getAppContext()?.let {
                appRestartCase.restart(it)
            }
        }
    }
}
