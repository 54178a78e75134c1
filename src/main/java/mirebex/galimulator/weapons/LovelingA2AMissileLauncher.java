/*
 * A missile launcher that fires a heart-textured, red missile from its owner's position toward the
 * target. The aim has a small random spread, and the speed and time to live are fixed.
 */
package mirebex.galimulator.weapons;

import com.badlogic.gdx.math.MathUtils;

import app.combat.AntiShipMissileLauncher;
import game.core.Empire;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.Missile;
import mirebex.galimulator.actors.StateActor;

public class LovelingA2AMissileLauncher extends AntiShipMissileLauncher {
    public LovelingA2AMissileLauncher(StateActor owner) {
        super(owner);
    }

    @Override
    public Missile createMissile(Actor target) {
        float x = this.owner.getX();
        float y = this.owner.getY();
        // atan2 of the y and x differences gives the heading to the target in radians. The random
        // offset that follows spreads shots by up to 0.1 radians either way.
        float angle = (float) Math.atan2(target.getY() - this.owner.getY(), target.getX() - this.owner.getX());
        angle += MathUtils.random(-0.1f, 0.1f);
        float speed = 0.0044f;
        int ttl = 60;
        boolean canCrossOuterReachOfStar = false;
        float pointDefenseVulnerability = 1f;

        StateActor missileCreator = owner;
        Empire missileCreatorFactionId = owner.getOwner();

        // The anonymous subclass's instance initializer runs after the Missile constructor, so the
        // texture and colour set there override the defaults.
        Missile missile = new Missile(x, y, angle, speed, missileCreator, missileCreatorFactionId, ttl, canCrossOuterReachOfStar, true, true, pointDefenseVulnerability, false) {
            {
                this.missileTexture = "heart.png";
                setColor(GalColor.RED);
            }
        };

        return missile;
    }
}
