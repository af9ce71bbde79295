// Stands in for the data binding runtime (androidx.databinding:databinding-runtime), which is not served.
package androidx.databinding;

/** Called when a two-way bound view attribute changed, so the binding writes it back to the model. */
public interface InverseBindingListener {
    void onChange();
}
