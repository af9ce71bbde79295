package adapters;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The data-binding text adapters (getTextString, setText, setTextWatcher) under the name the
 * bindings call them by.
 */
public class BindingAdapters extends TextViewBindingAdapter {
}
