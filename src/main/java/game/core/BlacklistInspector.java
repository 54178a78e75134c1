/*
 * Keeps a saved blacklist of artifact types, ship types and empire traits, and builds the
 * inspector panel that edits it. The object is itself the list, filled from the libGDX preferences
 * store "Blacklist", where each entry is a key set to true. The store is read lazily, on the first
 * isBlacklisted or getItems call. Buttons on the panel change the list and the store together
 * through addToBlacklist or the row remove action, and set changed so that isValid turns false and
 * the panel gets rebuilt. The dropdown choices sit in static fields, so they carry over between
 * rebuilds.
 */
package game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import app.ui.menu.ActionItem;
import app.ui.menu.EditorOption;
import app.ui.menu.InfoItem;
import app.ui.menu.VectorListDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.ShipFactory;
import mirebex.galimulator.artifacts.Artifact;

public class BlacklistInspector extends ArrayList<Object> implements Inspectable {
    /**
     * Null until loadBlacklist runs. addToBlacklist writes through it, so the list must be loaded
     * before anything is added.
     */
    public Preferences preferences;

    /**
     * Set by every add or remove and cleared when getItems rebuilds, so isValid reports whether
     * the built rows are stale.
     */
    public boolean changed = false;
    public boolean loaded = false;

    /**
     * Current dropdown choices, shared by all instances. getItems fills any null with a default so
     * that name() can be called on them.
     */
    public static ShipFactory.ShipType selectedShipType;
    public static Artifact.ArtifactType selectedArtifact;
    public static EmpireTrait selectedSpecial;

    public boolean isBlacklisted(Object object) {
        if(!loaded) {
            loadBlacklist();
            loaded = true;
        }
        // Matching goes by equals on the stored enum values, not on their names.
        return contains(object);
    }

    public final void loadBlacklist() {
        preferences = Gdx.app.getPreferences("Blacklist");
        Map<String, ?> values = preferences.get();
        Set<String> keys = values.keySet();
        // Only the keys are read and the stored values are ignored. Each key is tried against all
        // three lookups, and every match is added, so a key that is valid for two types gives two
        // entries.
        for(String key : keys) {
            Artifact.ArtifactType artifactType = Artifact.ArtifactType.fromString(key);
            if(artifactType != null) {
                add(artifactType);
            }
            ShipFactory.ShipType shipType = ShipFactory.ShipType.lookup(key);
            if(shipType != null) {
                add(shipType);
            }
            EmpireTrait empireTrait = EmpireTrait.fromString(key);
            if(empireTrait != null) {
                add(empireTrait);
            }
        }
    }

    @Override
    public ArrayList<EditorOption> getItems() {
        if(!loaded) {
            loadBlacklist();
            loaded = true;
        }

        if(selectedArtifact == null) {
            selectedArtifact = Artifact.ArtifactType.WORMHOLE_DISRUPTOR;
        }
        if(selectedShipType == null) {
            selectedShipType = ShipFactory.ShipType.MOTHERSHIP;
        }
        if(selectedSpecial == null) {
            selectedSpecial = EmpireTrait.HORDE;
        }
        ArrayList<EditorOption> items = new ArrayList<>();
        // Built anew from the list as it is now, so the panel is valid until the next change.
        changed = false;

        preferences.get();
        for(Object item : this) {
            // One row per entry. Its action removes the entry from the list and deletes the key
            // that addToBlacklist wrote, which is the same toString text.
            items.add(new InfoItem(item.toString(), "remove", null, 680, 100){
                @Override
                public boolean activate() {
                    BlacklistInspector.this.remove(item);
                    changed = true;
                    preferences.remove(item.toString());
                    // Flushes so that the removal persists at once, in the same way addToBlacklist
                    // flushes after a put.
                    preferences.flush();
                    return true;
                }
            });
        }

        // Picking a name only updates the static selection. Nothing is blacklisted until the
        // button below is clicked.
        items.add(new VectorListDialog("Artifact:", selectedArtifact.name(), Artifact.ArtifactType.toList(), null, 100, 300) {
            @Override
            public void onTextEntered(String s) {
                BlacklistInspector.selectedArtifact = Artifact.ArtifactType.fromString(s);
            }
        });
        items.add(new ActionItem("Blacklist artifact", GalColor.GREEN, GalColor.WHITE, null){
            @Override
            public void onClick() {
                BlacklistInspector.addToBlacklist(BlacklistInspector.this, BlacklistInspector.selectedArtifact);
            }
        });

        items.add(new VectorListDialog("Ships:", selectedShipType.name(), ShipFactory.getValuesAsVector(), null, 100, 300) {
            @Override
            public void onTextEntered(String s) {
                BlacklistInspector.selectedShipType = ShipFactory.ShipType.lookup(s);
            }
        });
        items.add(new ActionItem("Blacklist ship", GalColor.GREEN, GalColor.WHITE, null){
            @Override
            public void onClick() {
                BlacklistInspector.addToBlacklist(BlacklistInspector.this, BlacklistInspector.selectedShipType);
            }
        });

        items.add(new VectorListDialog("Empire specials:", selectedSpecial.name(), new Vector<Object>(Arrays.asList(EmpireTrait.values())), null, 100, 300) {
            @Override
            public void onTextEntered(String s) {
                BlacklistInspector.selectedSpecial = EmpireTrait.fromString(s);
            }
        });
        items.add(new ActionItem("Blacklist special", GalColor.GREEN, GalColor.WHITE, null){
            @Override
            public void onClick() {
                BlacklistInspector.addToBlacklist(BlacklistInspector.this, BlacklistInspector.selectedSpecial);
            }
        });

        return items;
    }

    @Override
    public GalColor getTitlebarColor() {
        return GalColor.LIGHT_GRAY;
    }

    @Override
    public boolean isValid() {
        return changed == false;
    }

    @Override
    public int getInspectorWidth() {
        return 800;
    }

    @Override
    public boolean isAlive() {
        return true;
    }

    @Override
    public String getTitle() {
        return "Blacklisted items";
    }

    /**
     * A duplicate stores nothing and only fires the UI error effect. A new entry goes into the
     * list and into the store, keyed by toString, and marks the panel stale.
     */
    public static void addToBlacklist(BlacklistInspector inspector, Object object) {
        if(!inspector.contains(object)) {
            inspector.add(object);
            inspector.preferences.putBoolean(object.toString(), true);
            inspector.preferences.flush();
            inspector.changed = true;
        } else {
            Callbacks.EffectType.UI_ERROR.trigger();
        }
    }
}
