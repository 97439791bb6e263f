// Stands in for the data binding runtime (androidx.databinding:databinding-runtime), not served here.
package androidx.databinding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates data binding layouts and picks their binding through the app's mapper
 * (com.solvirel.app.reader0.DataBinderMapperImpl) and the mappers it depends on.
 */
public class DataBindingUtil {
    private static final String APP_MAPPER = "com.solvirel.app.reader0.DataBinderMapperImpl";
    private static List<DataBinderMapper> sMappers;

    private DataBindingUtil() {
    }

    /** The app's mapper followed by its dependencies, each class once, loaded on first use. */
    private static synchronized List<DataBinderMapper> mappers() {
        if (sMappers == null) {
            List<DataBinderMapper> result = new ArrayList<>();
            try {
                add(result, (DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No data binding mapper " + APP_MAPPER, e);
            }
            sMappers = result;
        }
        return sMappers;
    }

    private static void add(List<DataBinderMapper> result, DataBinderMapper mapper) {
        for (DataBinderMapper known : result) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        result.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            add(result, dependency);
        }
    }

    /**
     * Inflates layoutId and binds it. With attachToParent the views land in parent, and the ones
     * added by this call are bound (several roots go to the View[] form).
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (!useChildren) {
            return (T) bind(null, view, layoutId);
        }
        int added = parent.getChildCount() - startChildren;
        if (added == 1) {
            return (T) bind(null, parent.getChildAt(startChildren), layoutId);
        }
        View[] children = new View[added];
        for (int i = 0; i < added; i++) {
            children[i] = parent.getChildAt(startChildren + i);
        }
        return (T) bind(null, children, layoutId);
    }

    /**
     * Binds a view inflated elsewhere. The layout comes from the root's tag, which has the form
     * "<resource folder>/<layout name>_0".
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        String name = (String) tag;
        int slash = name.indexOf('/');
        int suffix = name.lastIndexOf("_0");
        if (slash < 0 || suffix <= slash) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        Resources resources = root.getResources();
        int layoutId = resources.getIdentifier(name.substring(slash + 1, suffix), "layout",
                root.getContext().getPackageName());
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return (T) bind(null, root, layoutId);
    }

    static ViewDataBinding bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, root, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    static ViewDataBinding bind(DataBindingComponent bindingComponent, View[] roots, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, roots, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
