/*
 * Reads a PlayerStatsEntity from a Parcel with eleven tagged fields: seven floats, three ints at
 * ids 3 to 5, and a Bundle at id 8. Fields are matched by id in any order, a repeated id keeps its
 * last value, and absent fields stay 0, 0.0f or null. When the loop reaches the end position from
 * the header, the values go to the constructor in id order.
 */
package games.stats;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import common.parcel.util.ParcelReader;

import com.google.android.gms.games.stats.PlayerStatsEntity;

public final class PlayerStatsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields are read only while the parcel position is before this end position.
        int end = ParcelReader.readHeader(parcel);
        int intField3 = 0;
        int intField4 = 0;
        int intField5 = 0;
        float floatField1 = 0.0f;
        float floatField2 = 0.0f;
        float floatField6 = 0.0f;
        float floatField7 = 0.0f;
        float floatField9 = 0.0f;
        float floatField10 = 0.0f;
        float floatField11 = 0.0f;
        // Remains null if no field with id 8 is present.
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header select the case, so the upper bits never affect which
            // field is chosen.
            switch ((char) readInt) {
                case 1:
                    floatField1 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 2:
                    floatField2 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 3:
                    intField3 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    intField4 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 5:
                    intField5 = ParcelReader.readInt(parcel, readInt);
                    break;
                case 6:
                    floatField6 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 7:
                    floatField7 = ParcelReader.readFloat(parcel, readInt);
                    break;
                // The Bundle sits at id 8, between the float fields, and is read through
                // readBundle instead of readFloat.
                case 8:
                    bundle = ParcelReader.readBundle(parcel, readInt);
                    break;
                case 9:
                    floatField9 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 10:
                    floatField10 = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 11:
                    floatField11 = ParcelReader.readFloat(parcel, readInt);
                    break;
                // Ids 0 and 12 or higher have no slot and are skipped.
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        // Uses the same end position as the loop condition.
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments run from id 1 to 11 in order, with the Bundle in the eighth position.
        return new PlayerStatsEntity(floatField1, floatField2, intField3, intField4, intField5, floatField6, floatField7, bundle, floatField9, floatField10, floatField11);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of the requested length, which is empty for 0.
        return new PlayerStatsEntity[i];
    }
}
