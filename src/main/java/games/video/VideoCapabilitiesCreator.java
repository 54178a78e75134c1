/*
 * Decodes VideoCapabilities from three booleans at ids 1 to 3 and two boolean arrays at ids 4 and
 * 5, skipping any other id. Absent booleans stay false and absent arrays stay null, and a repeated
 * id keeps its last value.
 */
package games.video;

import android.os.Parcel;
import android.os.Parcelable;

import common.parcel.util.ParcelReader;

import com.google.android.gms.games.video.VideoCapabilities;

public final class VideoCapabilitiesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        boolean[] booleanArrayField4 = null;
        boolean[] booleanArrayField5 = null;
        boolean booleanField1 = false;
        boolean booleanField2 = false;
        boolean booleanField3 = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header are compared in the chain below.
            char c = (char) readInt;
            if (c == 1) {
                booleanField1 = ParcelReader.readBoolean(parcel, readInt);
            } else if (c == 2) {
                booleanField2 = ParcelReader.readBoolean(parcel, readInt);
            } else if (c == 3) {
                booleanField3 = ParcelReader.readBoolean(parcel, readInt);
            } else if (c == 4) {
                booleanArrayField4 = ParcelReader.readBooleanArray(parcel, readInt);
            } else if (c != 5) {
                ParcelReader.skipField(parcel, readInt);
            } else {
                booleanArrayField5 = ParcelReader.readBooleanArray(parcel, readInt);
            }
        }
        // Runs after the loop has moved the position to end.
        ParcelReader.ensureAtEnd(parcel, end);
        // The three single booleans come first, then the arrays for ids 4 and 5.
        return new VideoCapabilities(booleanField1, booleanField2, booleanField3, booleanArrayField4, booleanArrayField5);
    }

    @Override
    public final Object[] newArray(int i) {
        return new VideoCapabilities[i];
    }
}
