/*
 * A delegate holding one untyped value. Each write first goes to shouldChange, which can veto it,
 * and afterChange runs only after an accepted write.
 */
package app.delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableProperty(private var value: Any?) : ReadWriteProperty<Any?, Any?> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, newValue: Any?) {
        val oldValue = value
        // On a veto the stored value stays unchanged and afterChange is skipped.
        if (!shouldChange(property, oldValue, newValue)) {
            return
        }
        value = newValue
        afterChange(property, oldValue, newValue)
    }

    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }

    protected open fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {}

    protected abstract fun shouldChange(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean
}
