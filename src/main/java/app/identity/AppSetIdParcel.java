/*
 * Serializes an app set ID string and its scope into a Parcel in SafeParcelable layout. It writes
 * an object header, field 1 as the string and field 2 as the int, then closes the header; CREATOR
 * reads the parcel back.
 */
package app.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import creator.ParcelCreator;

public final class AppSetIdParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AppSetIdParcel> CREATOR = new ParcelCreator(22);
    public final String appSetId;
    public final int scope;

    public AppSetIdParcel(String appSetId, int scope) {
        this.appSetId = appSetId;
        this.scope = scope;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned start position lets finishObjectHeader write the total length afterwards,
        // so the two calls must stay paired.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // With the final argument false, a null ID leaves field 1 out instead of writing a null
        // marker.
        SafeParcelWriter.writeString(dest, 1, appSetId, false);
        // Header for field 2 with a 4-byte payload, then the int itself.
        SafeParcelWriter.writeInt(dest, 2, scope);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
