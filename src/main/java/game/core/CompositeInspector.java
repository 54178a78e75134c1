/*
 * Editor model for a composite galaxy: for each component it builds a type picker and a weight
 * slider, then adds add, distribute and reset actions. Every item writes to the shared galaxy and
 * then calls dispatchEvent, so listeners can react to the change.
 */
package game.core;

import app.ui.menu.EditorOption;

import util.text.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import mirebex.galimulator.GalColor;

public class CompositeInspector implements Inspectable {
    public final CompositeGalaxy galaxy;
    /**
     * Cleared by actions that add or replace components, so the item list gets rebuilt; getItems
     * sets it back.
     */
    public boolean valid;
    /**
     * Told whenever an item has changed the galaxy, for instance so that a preview samples it
     * again.
     */
    public final ArrayList<Consumer<Object>> listeners = new ArrayList<>();

    public CompositeInspector(CompositeGalaxy galaxy) {
        this.galaxy = galaxy;
        this.valid = true;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public GalColor getTitlebarColor() {
        return null;
    }

    @Override
    public ArrayList<EditorOption> getItems() {
        ArrayList<EditorOption> options = new ArrayList<>();
        // The items are rebuilt for the current components
        valid = true;

        for (int i = 0; i < galaxy.components.size(); i++) {
            GalaxyType value = galaxy.components.get(i).type;
            // Choices leave out types the selectable filter rejects and the two symmetric types,
            // which GalaxyTypeItem would turn into a round spiral anyway.
            ArrayList<GalaxyType> differentGalaxies = Arrays.stream(GalaxyType.values()).filter(GalaxyTypeFilter.selectable).collect(Collectors.toCollection(ArrayList::new));
            differentGalaxies.remove(GalaxyType.HEXAGONAL_SYMMETRIC);
            differentGalaxies.remove(GalaxyType.SQUARE_SYMMETRIC);
            GalaxyType[] options1 = new GalaxyType[differentGalaxies.size()];
            options1 = differentGalaxies.toArray(options1);

            // Both items carry the component index i, which they use to read and write that
            // component.
            options.add(new GalaxyTypeItem(this, value, options1, Strings.format("Galaxy ", i), 250, 40, i));
            options.add(new WeightItem(this, 250, 0, 1f, i));
        }


        options.add(new AddGalaxyItem(this, "Add new galaxy", GalColor.WHITE, GalColor.ORANGE, null, 500, 40));

        options.add(new DistributeItem(this, "Distribute evenly", GalColor.WHITE, GalColor.ORANGE, null, 500, 40));

        options.add(new ResetItem(this, "Reset", GalColor.WHITE, GalColor.ORANGE, null, 500, 40));

        return options;
    }

    /**
     * Every item here passes null, so listeners learn only that something changed and read the
     * galaxy themselves.
     */
    public void dispatchEvent(Object event) {
        for (Consumer<Object> listener : listeners) {
            listener.accept(event);
        }
    }

    @Override
    public boolean isAlive() {
        return true;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public int getInspectorWidth() {
        return 520;
    }
}
