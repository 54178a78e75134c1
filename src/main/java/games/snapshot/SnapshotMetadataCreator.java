/*
 * Rebuilds a SnapshotMetadataEntity from a Parcel that holds up to fourteen tagged fields. These
 * are game and player entities decoded through their own creators, several strings, a Uri, three
 * longs, a float and a boolean. The loop stores each recognised field by id whatever its position,
 * so a later duplicate overwrites an earlier one, and hands all other ids to skipField. Primitive
 * fields missing from the parcel default to 0, 0.0f or false and object fields to null before the
 * constructor is called with arguments in field-id order.
 */
package games.snapshot;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import common.parcel.util.ParcelReader;

import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;

public final class SnapshotMetadataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // These defaults are used when the matching id never appears; for example, a parcel
        // without field 14 passes 0 for it.
        long longField9 = 0;
        long longField10 = 0;
        long longField14 = 0;
        GameEntity gameEntity = null;
        PlayerEntity playerEntity = null;
        String stringField3 = null;
        Uri uri = null;
        String stringField6 = null;
        String stringField7 = null;
        String stringField8 = null;
        String stringField12 = null;
        String stringField15 = null;
        float floatField11 = 0.0f;
        // Stays false unless field 13 is present.
        boolean booleanField13 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id.
            switch ((char) readInt) {
                case 1:
                    gameEntity = ParcelReader.readParcelable(parcel, readInt, GameEntity.CREATOR);
                    break;
                case 2:
                    playerEntity = ParcelReader.readParcelable(parcel, readInt, PlayerEntity.CREATOR);
                    break;
                case 3:
                    stringField3 = ParcelReader.readString(parcel, readInt);
                    break;
                // There is no case 4, so a field with id 4 goes to the default branch and is
                // skipped.
                case 5:
                    uri = ParcelReader.readParcelable(parcel, readInt, Uri.CREATOR);
                    break;
                case 6:
                    stringField6 = ParcelReader.readString(parcel, readInt);
                    break;
                case 7:
                    stringField7 = ParcelReader.readString(parcel, readInt);
                    break;
                case 8:
                    stringField8 = ParcelReader.readString(parcel, readInt);
                    break;
                case 9:
                    longField9 = ParcelReader.readLong(parcel, readInt);
                    break;
                case 10:
                    longField10 = ParcelReader.readLong(parcel, readInt);
                    break;
                case 11:
                    floatField11 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 12:
                    stringField12 = ParcelReader.readString(parcel, readInt);
                    break;
                case 13:
                    booleanField13 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 14:
                    longField14 = ParcelReader.readLong(parcel, readInt);
                    break;
                case 15:
                    stringField15 = ParcelReader.readString(parcel, readInt);
                    break;
                // Unlisted ids are consumed by skipField rather than stored.
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        // Runs once the loop has reached the end position returned by readHeader.
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments run in id order 1, 2, 3, 5 through 15, which matches the order of the cases
        // above.
        return new SnapshotMetadataEntity(gameEntity, playerEntity, stringField3, uri, stringField6, stringField7, stringField8, longField9, longField10, floatField11, stringField12, booleanField13, longField14, stringField15);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SnapshotMetadataEntity[i];
    }
}
