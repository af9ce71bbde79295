// Stands in for the layout-to-binding table that the data binding compiler generates for the app
// (androidx.databinding.DataBinderMapperImpl); DataBindingUtil looks it up by that name.
package androidx.databinding;

import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates the binding class of each of the app's data binding layouts. Classes are loaded by name,
 * so a binding that is not built yet fails only when its layout is bound.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final Map<String, String> BINDINGS = new HashMap<>();

    static {
        BINDINGS.put("fragment_dashboard", "app.binding.DashboardBindingImpl");
        BINDINGS.put("dialog_card_details", "app.binding.ConsentDialogBindingImpl");
        BINDINGS.put("dialog_update_username", "app.binding.PaymentFormBinding");
        BINDINGS.put("dialog_update_info_client", "app.binding.LoaderDialogBindingImpl");
        BINDINGS.put("dialog_sales_campaigns", "app.binding.TabbedCampaignsBinding");
        BINDINGS.put("include_loader_db", "app.binding.ProgressWheelBinding");
    }

    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String layoutName = view.getResources().getResourceEntryName(layoutId);
        String className = BINDINGS.get(layoutName);
        if (className == null) {
            return null;
        }
        Object tag = view.getTag();
        if (!("layout/" + layoutName + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: " + tag);
        }
        try {
            Class<?> type = Class.forName(className);
            Constructor<?> constructor = type.getConstructor(DataBindingComponent.class, View.class);
            return (ViewDataBinding) constructor.newInstance(component, view);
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
