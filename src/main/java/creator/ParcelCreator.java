/*
 * Rebuilds an AppSetIdParcel from a parcel by reading one field header at a time until the end
 * position given by the object header; if a field id appears twice, the later value wins.
 */
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.identity.AppSetIdParcel;

/**
 * Reads back the tagged object that AppSetIdParcel.writeToParcel writes: field 1 the id string,
 * field 2 the scope; other fields are skipped.
 */
public final class ParcelCreator implements Parcelable.Creator<AppSetIdParcel> {
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final AppSetIdParcel createFromParcel(Parcel source) {
        // The returned end is an absolute parcel position, so the loop compares dataPosition
        // against it instead of counting fields.
        int end = SafeParcelReader.validateObjectHeader(source);
        // A field absent from the parcel leaves the id null and the scope 0.
        String appSetId = null;
        int scope = 0;
        while (source.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1 -> appSetId = SafeParcelReader.createString(source, header);
                case 2 -> scope = SafeParcelReader.readInt(source, header);
                default -> SafeParcelReader.skipUnknownField(source, header);
            }
        }
        // Fails with a parse error when reading did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(source, end);
        return new AppSetIdParcel(appSetId, scope);
    }

    @Override
    public final AppSetIdParcel[] newArray(int size) {
        return new AppSetIdParcel[size];
    }
}
