// Stand-in for the data binding runtime's DataBinderMapper (androidx.databinding:databinding-runtime, not
// served): turns a layout id and its inflated root into that layout's binding. The app's own mapper is
// the class androidx.databinding.DataBinderMapperImpl (generated code in a real build), which
// DataBindingUtil looks up by that name.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /** The binding for the layout, or null when this mapper does not know the layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);
}
