package game.core;

import java.util.Vector;

import mirebex.galimulator.AllianceDescriptor;
import mirebex.galimulator.EmpireDescriptor;
import mirebex.galimulator.MapData;

/**
 * Where a new galaxy's starting empires, alliances and actors come from: a scenario, or the
 * classic random start.
 */
public interface ScenarioSource {
    Vector<EmpireDescriptor> getEmpires(MapData map);

    Vector<AllianceDescriptor> getAlliances(MapData map);

    /**
     * The map the scenario was made on, or null if any map will do.
     */
    MapData getRecommendedMap();

    /**
     * Puts the scenario's empires, alliances and actors into the new galaxy.
     */
    void injectScenario();

    /**
     * Called when the source is chosen for the next galaxy.
     */
    void onSelected();
}
