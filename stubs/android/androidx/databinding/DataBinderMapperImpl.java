// Stands in for the data binding runtime (androidx.databinding:databinding-runtime), which is not served,
// and for the layout-to-binding table that the data binding compiler generates for the app.
package androidx.databinding;

import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates the binding class of a data binding layout. The table names each of the app's data
 * binding layouts with its binding implementation; classes are loaded by name, so a binding that is
 * not built yet fails only when its layout is bound.
 */
class DataBinderMapperImpl {
    private static final String APP_PACKAGE = "ro.ppcenergy.myppc";
    private static final Map<String, String> BINDINGS = new HashMap<>();

    static {
        BINDINGS.put("fragment_dashboard", "app.binding.DashboardBindingImpl");
        BINDINGS.put("dialog_card_details", "app.binding.ConsentDialogBindingImpl");
        BINDINGS.put("dialog_update_username", "app.binding.PaymentFormBinding");
        BINDINGS.put("dialog_update_info_client", "app.binding.LoaderDialogBindingImpl");
        BINDINGS.put("dialog_sales_campaigns", "app.binding.TabbedCampaignsBinding");
        BINDINGS.put("include_loader_db", "app.binding.ProgressWheelBinding");
    }

    private DataBinderMapperImpl() {
    }

    /** The layout id named by a root tag "layout/NAME_0", or 0. */
    static int getLayoutId(View root, String tag) {
        if (!tag.startsWith("layout/")) {
            return 0;
        }
        String name = tag.substring("layout/".length());
        int end = name.lastIndexOf('_');
        if (end > 0) {
            name = name.substring(0, end);
        }
        if (!BINDINGS.containsKey(name)) {
            return 0;
        }
        return root.getResources().getIdentifier(name, "layout", APP_PACKAGE);
    }

    static ViewDataBinding getDataBinder(DataBindingComponent component, View root, int layoutId) {
        String layoutName = root.getResources().getResourceEntryName(layoutId);
        String className = BINDINGS.get(layoutName);
        if (className == null) {
            throw new IllegalArgumentException("No data binding for layout " + layoutName);
        }
        Object tag = root.getTag();
        if (!("layout/" + layoutName + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: " + tag);
        }
        try {
            Class<?> type = Class.forName(className);
            Constructor<?> constructor = type.getConstructor(DataBindingComponent.class, View.class);
            return (ViewDataBinding) constructor.newInstance(component, root);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException("Cannot create " + className, cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }
}
