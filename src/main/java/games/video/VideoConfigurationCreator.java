/*
 * Decodes a VideoConfiguration from two ints at ids 1 and 2 and three booleans at ids 7, 8 and 9.
 * Ids 3 to 6 and any other unlisted id are skipped. Absent ints stay 0 and absent booleans stay
 * false.
 */
package games.video;

import android.os.Parcel;
import android.os.Parcelable;

import common.parcel.util.ParcelReader;

import com.google.android.gms.games.video.VideoConfiguration;

public final class VideoConfigurationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int intField1 = 0;
        int intField2 = 0;
        boolean booleanField7 = false;
        boolean booleanField8 = false;
        boolean booleanField9 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id.
            char c = (char) readInt;
            if (c == 1) {
                intField1 = ParcelReader.readInt(parcel, readInt);
            } else if (c == 2) {
                intField2 = ParcelReader.readInt(parcel, readInt);
            } else if (c == 7) {
                booleanField7 = ParcelReader.readBoolean(parcel, readInt);
            } else if (c == 8) {
                booleanField8 = ParcelReader.readBoolean(parcel, readInt);
            } else if (c != 9) {
                ParcelReader.skipField(parcel, readInt);
            } else {
                booleanField9 = ParcelReader.readBoolean(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow id order 1, 2, 7, 8, 9.
        return new VideoConfiguration(intField1, intField2, booleanField7, booleanField8, booleanField9);
    }

    @Override
    public final Object[] newArray(int i) {
        return new VideoConfiguration[i];
    }
}
