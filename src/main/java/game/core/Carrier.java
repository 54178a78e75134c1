package game.core;

import com.badlogic.gdx.math.MathUtils;

import mirebex.galimulator.actors.Actor;

/**
 * Something with a Hangar that launches small craft at enemies and takes them back in: carriers,
 * the Elder thing, fleet bases and modded ships with a payload. The craft fly home to getItem()
 * and dock there.
 */
public interface Carrier {
    /** Takes a returning craft back into the hangar. */
    void dock(Actor ship);

    /** What returning craft fly to. */
    Dockable getItem();

    float getX();

    float getY();

    Empire getOwner();

    /** The heading new craft leave with; by default any direction. */
    default float getLaunchAngle() {
        return MathUtils.random(MathUtils.PI2);
    }

    /** The actor the next craft is sent at, or null when there is nothing to fight. */
    default Actor findEnemyTarget() {
        return Game.findHostileActorNear(getX(), getY(), getOwner(), 0.6f);
    }
}
