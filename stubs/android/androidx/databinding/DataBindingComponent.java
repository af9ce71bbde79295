// Stands in for the data binding runtime (androidx.databinding:databinding-runtime), which is not served.
package androidx.databinding;

/**
 * The component a binding may carry for binding adapters that need an instance. This app binds
 * with static adapters only, so the component is a marker; bindings pass it through unchanged.
 */
public interface DataBindingComponent {
}
