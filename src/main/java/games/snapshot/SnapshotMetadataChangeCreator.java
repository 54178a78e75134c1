/*
 * Decodes a SnapshotMetadataChangeEntity from up to five tagged fields: a string at id 1, boxed
 * longs at ids 2 and 6, a Uri at id 4 and a BitmapTeleporter at id 5. Missing fields stay null, so
 * a change that omits a value stays distinct from one that sets it to 0.
 */
package games.snapshot;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import common.parcel.util.ParcelReader;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;

public final class SnapshotMetadataChangeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String stringField1 = null;
        Long longField2 = null;
        BitmapTeleporter bitmapTeleporter = null;
        Uri uri = null;
        // Boxed Long rather than long, so a field that is not present remains null instead of
        // becoming 0.
        Long longField6 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 1) {
                stringField1 = ParcelReader.readString(parcel, readInt);
            } else if (c == 2) {
                longField2 = ParcelReader.readLongObject(parcel, readInt);
            } else if (c == 4) {
                uri = ParcelReader.readParcelable(parcel, readInt, Uri.CREATOR);
            } else if (c == 5) {
                bitmapTeleporter = ParcelReader.readParcelable(parcel, readInt, BitmapTeleporter.CREATOR);
            } else if (c != 6) {
                ParcelReader.skipField(parcel, readInt);
            } else {
                longField6 = ParcelReader.readLongObject(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // The teleporter (id 5) is passed before the uri (id 4), so this argument order differs
        // from field-id order.
        return new SnapshotMetadataChangeEntity(stringField1, longField2, bitmapTeleporter, uri, longField6);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SnapshotMetadataChangeEntity[i];
    }
}
