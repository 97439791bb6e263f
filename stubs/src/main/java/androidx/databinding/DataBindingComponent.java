// Stands in for the data binding runtime (androidx.databinding:databinding-runtime), not served here.
package androidx.databinding;

/**
 * Holder of the binding adapters a binding may use. The app declares no instance adapters, so
 * bindings receive null or an empty implementation.
 */
public interface DataBindingComponent {
}
