/* Stand-in for the Play Store app under Robolectric: its install-referrer service answers referrer. */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.robolectric.RuntimeEnvironment;

public final class PlayStore {

    public static void install(String referrer) {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        ServiceInfo service = new ServiceInfo();
        service.packageName = store.packageName;
        service.name = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
        store.services = new ServiceInfo[] {service};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        ComponentName component = new ComponentName(store.packageName, service.name);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(component, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle answer = new Bundle();
                // Only the referrer string is answered in this stub; the real service's bundle
                // also carries referrer click and install begin timestamps.
                answer.putString("install_referrer", referrer);
                return answer;
            }
        });
    }
}
