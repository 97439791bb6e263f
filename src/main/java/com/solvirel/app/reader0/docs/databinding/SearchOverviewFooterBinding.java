package com.solvirel.app.reader0.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solvirel.app.reader0.docs.R;

/**
 * Binding over layout/search_overview_footer.xml: the views with an id, looked up once from the root.
 */
public class SearchOverviewFooterBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatButton btnViewAll;

    public SearchOverviewFooterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.btnViewAll = (androidx.appcompat.widget.AppCompatButton) root.findViewById(R.id.btnViewAll);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return (android.widget.FrameLayout) super.getRoot();
    }

    public static SearchOverviewFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout and lets the app's mapper pick the binding for the copy in use. */
    public static SearchOverviewFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.search_overview_footer, parent, attachToParent);
    }

    public static SearchOverviewFooterBinding bind(View root) {
        return DataBindingUtil.bind(root);
    }
}
