/*
 * Decodes a SnapshotEntity by reading field 1 as metadata and field 3 as contents, each through
 * its own CREATOR, so the nested objects are fully decoded before the entity is built. Ids other
 * than 1 and 3, including 2, are skipped, and an absent field stays null.
 */
package games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

import common.parcel.util.ParcelReader;

import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;

public final class SnapshotCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        SnapshotMetadataEntity snapshotMetadataEntity = null;
        SnapshotContentsEntity snapshotContentsEntity = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 1) {
                snapshotMetadataEntity = ParcelReader.readParcelable(parcel, readInt, SnapshotMetadataEntity.CREATOR);
            } else if (c != 3) {
                ParcelReader.skipField(parcel, readInt);
            } else {
                snapshotContentsEntity = ParcelReader.readParcelable(parcel, readInt, SnapshotContentsEntity.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Either argument may be null when its field was missing from the parcel.
        return new SnapshotEntity(snapshotMetadataEntity, snapshotContentsEntity);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SnapshotEntity[i];
    }
}
