// Stands in for the phone's search service, which the Robolectric host lacks (its SearchManager
// gives no searchable configuration): SearchManager.getSearchableInfo reads the activity's
// android.app.searchable meta-data from the manifest, as the system's search service does, so a
// SearchView set up with it sends its query as on a device. Register it with
// @Config(shadows = DeviceSearch.class).
package stubs.device;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SearchManager.class)
public class DeviceSearch {
    @Implementation
    protected SearchableInfo getSearchableInfo(ComponentName component) {
        Context context = RuntimeEnvironment.getApplication();
        try {
            return SearchableInfo.getActivityMetaData(context,
                    context.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
