/*
 * Checks three helpers under Robolectric: an AppSetIdParcel survives a write and a read through
 * its CREATOR, a CallbackTask hands its id and payload to the callback stored in the request
 * manager, and PackageUtils finds the running app's own package.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Parcel;

import com.google.android.gms.internal.ads.Rn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.identity.AppSetIdParcel;
import app.util.Callback;
import app.util.CallbackTask;
import app.util.PackageUtils;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void appSetIdParcelComesBackFromTheParcel() {
        Parcel parcel = Parcel.obtain();
        new AppSetIdParcel("id-1234", 2).writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data; rewinding to 0 lets the creator
        // start at the object header.
        parcel.setDataPosition(0);
        AppSetIdParcel read = AppSetIdParcel.CREATOR.createFromParcel(parcel);
        assertEquals("id-1234", read.appSetId);
        assertEquals(2, read.scope);
        parcel.recycle();
    }

    @Test
    public void callbackTaskDispatchesIdAndResponse() {
        List<Object> received = new ArrayList<>();
        Rn requestManager = new Rn();
        requestManager.l = new Callback() {
            @Override
            public void dispatch(int id, Object data) {
                received.add(id);
                received.add(data);
            }

            @Override
            public void release() {
            }
        };
        // run is called on the test thread, so the callback has filled the list before the
        // assertion.
        new CallbackTask(requestManager, 7, "response").run();
        assertEquals(List.of(7, "response"), received);
    }

    @Test
    public void packageInfoIsThisApps() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric registers the app under test with the package manager, so its own name must
        // come back.
        assertEquals(context.getPackageName(),
                PackageUtils.getInstalledPackageInfo(context.getPackageManager(), context).packageName);
    }
}
