/*
 * Binding for the wide-screen copy of the article metadata layout. It adds nothing, so callers can
 * treat it as an ArticleMetadataViewBinding.
 */
package com.solvirel.app.reader0.docs.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding over layout-w760dp/article_metadata_view.xml: the root view.
 */
public class ArticleMetadataViewWideBinding extends ArticleMetadataViewBinding {
    public ArticleMetadataViewWideBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
