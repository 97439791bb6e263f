/*
 * Declares a module list screen that reuses ModuleListFragment with its own container layout,
 * dividers turned on, and an InterestListViewModel built from the fragment arguments or from an
 * empty Bundle.
 */
package com.solvirel.presentation.discover

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.modules.ModuleListFragment
import unnamed.BundleArgs
import unnamed.InterestListViewModel

class InterestListFragment: ModuleListFragment() {

    override val layoutId: Int = R.layout.interest_list_modules_container

    override val showDividers: Boolean = true

    override val viewModel: InterestListViewModel by viewModels { BundleArgs(0, arguments ?: Bundle()) }

}
