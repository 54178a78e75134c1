package game.core;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import app.ui.panels.ReligionsPanel;

import mirebex.galimulator.GalColor;

/**
 * How the map colours its stars. The mode in use is MapMode.mode; the map mode button lists the
 * first seven modes, and the religions panel switches to RELIGION.
 */
public final class MapMode {

    public enum MapModeType {
        EMPIRES("fivestar.png", true),
        ALLIANCES("group.png", false),
        FACTIONS("factionjob.png", false),
        CULTURE("flower.png", false),
        TECHNOLOGY("beaker.png", true),
        WEALTH("coin.png", true),
        STRENGTH("starbase.png", true),
        RELIGION("holysite.png", false);

        public final transient TextureRegion icon;
        /**
         * Whether a tap on the map may pick a ship in this mode.
         */
        public final boolean actorsSelectable;

        MapModeType(String iconName, boolean actorsSelectable) {
            this.icon = Renderer.getRegion(iconName);
            this.actorsSelectable = actorsSelectable;
        }
    }

    public static MapModeType mode = MapModeType.EMPIRES;

    private MapMode() {
    }

    /**
     * The colour of a star in the current mode.
     */
    public static GalColor colorOf(Star star) {
        Empire owner = star.getOwner();
        switch (mode) {
            case ALLIANCES:
                return owner != null && owner.alliance != null ? owner.alliance.color : GalColor.GRAY;
            case FACTIONS:
                return star.faction != null ? star.faction.color : GalColor.GRAY;
            case CULTURE:
                return star.disease != null ? star.disease.color : GalColor.GRAY;
            case TECHNOLOGY:
                return owner == null || owner == Game.neutralEmpire ? GalColor.GRAY : scale(owner.techLevel / 20f);
            case WEALTH:
                return scale(star.wealth / 20f);
            case STRENGTH:
                return scale(star.strength / 10f);
            case RELIGION:
                if (ReligionsPanel.selectedReligion == null) {
                    return GalColor.GRAY;
                }
                if (star.religion == ReligionsPanel.selectedReligion) {
                    return GalColor.GREEN;
                }
                return star.pendingReligion == ReligionsPanel.selectedReligion ? GalColor.YELLOW : GalColor.GRAY;
            default:
                return owner != null ? owner.getEffectiveColor() : GalColor.GRAY;
        }
    }

    /**
     * From dark blue at 0 to bright yellow at 1 and above.
     */
    private static GalColor scale(float amount) {
        float t = MathUtils.clamp(amount, 0f, 1f);
        return new GalColor(t, t, 1f - t, 1f);
    }
}
