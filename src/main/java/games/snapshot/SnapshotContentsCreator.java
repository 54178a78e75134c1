/*
 * Reads a SnapshotContentsEntity from a Parcel, keeping only field 1 as a Contents object and
 * skipping every other id. If field 1 never appears, the entity is built with null contents.
 */
package games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

import common.parcel.util.ParcelReader;

import com.google.android.gms.drive.Contents;
import com.google.android.gms.games.snapshot.SnapshotContentsEntity;

public final class SnapshotContentsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        Contents contents = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header choose the field, so any header whose low half is
            // not 1 is skipped.
            if (((char) readInt) != 1) {
                ParcelReader.skipField(parcel, readInt);
            } else {
                contents = ParcelReader.readParcelable(parcel, readInt, Contents.CREATOR);
            }
        }
        // Runs after the loop with the same end position it used.
        ParcelReader.ensureAtEnd(parcel, end);
        return new SnapshotContentsEntity(contents);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SnapshotContentsEntity[i];
    }
}
