/*
 * Fleet base that keeps a Hangar of interceptors at its home star: each tick it updates the hangar
 * and turns, docking is passed to the hangar, and a hostile actor within 0.6 of the base is
 * offered as target. Ships in the hangar are drawn around the base, and getLaunchAngle reports its
 * rotation.
 */
package mirebex.galimulator.artifacts;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.core.Carrier;
import game.core.Dockable;
import game.core.Empire;
import game.core.Game;
import game.core.Hangar;
import game.core.Renderer;
import game.core.Star;

import java.io.Serializable;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.Interceptor;

public class FleetArtifact extends StarArtifact implements Carrier, Serializable {
    public static final long serialVersionUID = 1L;
    private float rotation;
    /**
     * Used only to space the drawn ships evenly around the base.
     */
    private int maxHangarShips = 4;
    public Hangar hangar;
    /**
     * Transient, so it is null after deserialization and reloaded lazily in draw.
     */
    public transient TextureRegion interceptor = null;
    public transient TextureRegion textureRegion;

    public FleetArtifact(Star home) {
        super(home, home.getOwner());
        description = "Fleet Base";
        angle = 0.0d;
        hangar = new Hangar(this, 4, new HangarShipBuilder(), 60);
    }

    @Override
    public void activity() {
        super.activity();
        hangar.update();
        rotation += 0.01f;
    }

    @Override
    public void dock(Actor a) {
        hangar.dock(a);
    }

    @Override
    public void draw() {
        Renderer.drawRegion(getTextureRegion(), getCalculatedX(), getCalculatedY(), 0.062f, 0.043f,
                rotation, getCreator().getEffectiveColor(), true);

        if (interceptor == null) {
            interceptor = Renderer.getRegion("interceptor-col.png");
        }

        for (float i = 0; i < hangar.shipCount; ++i) {
            // Ships sit at equal steps of 2π/4 offset by angle + rotation, e.g. ship 1 is a
            // quarter turn past ship 0, each 0.03 from the centre.
            float iA = (float) (2 * i * Math.PI / (float) (maxHangarShips) + (angle + rotation));
            Renderer.drawRegion(interceptor, getCalculatedX() + Math.cos(iA) * 0.03f,
                    getCalculatedY() + Math.sin(iA) * 0.03d,
                    0.03f, 0.025f, iA, getOwner().getDarkColor(), true);
        }

    }

    @Override
    public float getLaunchAngle() {
        return rotation;
    }

    /**
     * Follows the star's current owner, while the base sprite still uses the creator's color.
     */
    @Override
    public Empire getOwner() {
        return home.getOwner();
    }

    @Override
    public Dockable getItem() {
        return this;
    }

    public TextureRegion getTextureRegion() {
        if(textureRegion == null) {
            textureRegion = Renderer.getRegion("fleetartifact.png");
        }

        return textureRegion;
    }

    public class HangarShipBuilder implements Hangar.ShipBuilder, Serializable {
        @Override
        public Actor buildShip(Actor ship) {
            return new Interceptor(FleetArtifact.this, ship);
        }
    }

    @Override
    public Actor findEnemyTarget() {
        return Game.findHostileActorNear((float)getCalculatedX(), (float)getCalculatedY(), home.getOwner(), 0.6f);
    }
}
