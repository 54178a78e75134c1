package game.core;

import java.util.Vector;

import mirebex.galimulator.AllianceDescriptor;
import mirebex.galimulator.EmpireDescriptor;
import mirebex.galimulator.MapData;

/**
 * The classic start: no set empires or alliances, so the galaxy founds its first empires at
 * random.
 */
public enum ClassicSource implements ScenarioSource {
    CLASSIC;

    @Override
    public Vector<EmpireDescriptor> getEmpires(MapData map) {
        return new Vector<>();
    }

    @Override
    public Vector<AllianceDescriptor> getAlliances(MapData map) {
        return new Vector<>();
    }

    @Override
    public MapData getRecommendedMap() {
        return null;
    }

    @Override
    public void injectScenario() {
        // Nothing is set up in advance
    }

    @Override
    public void onSelected() {
        // A random start needs nothing prepared
    }

    @Override
    public String toString() {
        return "Classic";
    }
}
