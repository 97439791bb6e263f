package com.pspdfkit.jetpack.compose

import android.content.Context
import androidx.fragment.app.FragmentContainerView
import com.solvirel.app.reader0.docs.R

/*
 * Object creating a [FragmentContainerView] with a known id. This view is then used by the DocumentView
 * to host the document fragment.
 */
internal object ContainerViewFactory : (Context) -> FragmentContainerView {
    /**
     * DocumentView's fragment transaction replaces into this view by this fixed id.
     */
    override fun invoke(context: Context) = FragmentContainerView(context).apply { id = R.id.fragment_container }
}
