package app.identity;

import android.os.Parcel;
import android.os.Parcelable;

import creator.ParcelCreator;
import parcelable.ParcelableBase;
import parcelwriter.ParcelWriter;

/**
 * Written as a tagged object: field 1 is the id string and field 2 is the scope.
 */
public final class AppSetIdParcel extends ParcelableBase {
    public static final Parcelable.Creator<AppSetIdParcel> CREATOR = new ParcelCreator(22);
    public final String appSetId;
    public final int scope;

    public AppSetIdParcel(String appSetId, int scope) {
        this.appSetId = appSetId;
        this.scope = scope;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned start position is needed to back-fill the object length when it is
        // finished.
        int start = ParcelWriter.beginObject(dest, 20293);
        ParcelWriter.writeString(dest, 1, appSetId);
        // Header for field 2 with a 4-byte payload, matching the single int written next.
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(scope);
        ParcelWriter.finishObject(dest, start);
    }
}
