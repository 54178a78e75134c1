/*
 * Rebuilds a GameRequestEntity from a Parcel by walking tagged fields up to the end position given
 * by the header, then passing every collected value to the constructor. Fields may arrive in any
 * order, and a repeated id keeps its last value. An id that never appears leaves its local at the
 * default set here, so a missing 7 yields 0 and a missing 11 yields a null Bundle.
 */
package games.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import common.parcel.util.ParcelReader;

import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.request.GameRequestEntity;

import java.util.ArrayList;

public final class GameRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The loop below reads fields only while the parcel position is before this end position.
        int end = ParcelReader.readHeader(parcel);
        int intField7 = 0;
        long longField9 = 0;
        long longField10 = 0;
        int intField12 = 0;
        GameEntity gameEntity = null;
        PlayerEntity playerEntity = null;
        byte[] byteArrayField3 = null;
        String stringField4 = null;
        ArrayList players = null;
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            // Each field starts with an int header, and the char cast keeps only its low 16 bits
            // as the field id, so a header of 0x00080007 selects case 7.
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    gameEntity = ParcelReader.readParcelable(parcel, readInt, GameEntity.CREATOR);
                    break;
                case 2:
                    playerEntity = ParcelReader.readParcelable(parcel, readInt, PlayerEntity.CREATOR);
                    break;
                case 3:
                    byteArrayField3 = ParcelReader.readByteArray(parcel, readInt);
                    break;
                case 4:
                    stringField4 = ParcelReader.readString(parcel, readInt);
                    break;
                case 5:
                    players = ParcelReader.readTypedList(parcel, readInt, PlayerEntity.CREATOR);
                    break;
                case 7:
                    intField7 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 9:
                    longField9 = ParcelReader.readLong(parcel, readInt);
                    break;
                case 10:
                    longField10 = ParcelReader.readLong(parcel, readInt);
                    break;
                case 11:
                    bundle = ParcelReader.readBundle(parcel, readInt);
                    break;
                case 12:
                    intField12 = ParcelReader.readInt(parcel, readInt);
                    break;
                // Ids 6 and 8, and any other id not listed above, are passed to skipField instead
                // of being stored.
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        // Uses the same end as the loop and runs only after every field has been read.
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order (1, 2, 3, 4, 5, 7, 9, 10, 11, 12), not the order in
        // which the fields were read.
        return new GameRequestEntity(gameEntity, playerEntity, byteArrayField3, stringField4, players, intField7, longField9, longField10, bundle, intField12);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array has the requested length, so a length of 0 gives an empty array.
        return new GameRequestEntity[i];
    }
}
