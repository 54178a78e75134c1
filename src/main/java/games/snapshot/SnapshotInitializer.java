package games.snapshot;

import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;

public interface SnapshotInitializer {
    // Runs initialize() once when the interface is initialized.
    boolean INITIALIZED = initialize();

    static boolean initialize() {
        // The object is discarded. If this constructor throws, the interface fails to initialize.
        new SnapshotMetadataChangeEntity(null, null, null, null, null);
        return true;
    }
}
