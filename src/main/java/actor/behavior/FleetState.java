/*
 * Steers an actor in formation behind either a single leader or the leader of a fleet; one
 * constructor sets the leader, the other the fleet link. An update may recompute a turn rate from
 * three blended vectors: toward the target, away from close fleet mates, and along the target's
 * heading. It then turns by a fraction of that rate and moves. When neither link yields anything,
 * the actor stops and the state becomes idle.
 */
package actor.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.Fleet;
import game.core.Governor;
import game.core.Star;

import mirebex.galimulator.actors.StateActor;

public class FleetState extends ActorState
{
    public final Governor.StarLink fleetRef;
    public final StateActor leader;

    /**
     * -12 marks a turn rate not yet computed, forcing the first update to build the vectors;
     * computed rates are wrapped into -π..π, so they never equal it.
     */
    public float turnRate = -12;

    public FleetState(StateActor actor, Fleet fleet)
    {
        super(actor, "Move in Fleet");

        fleetRef = new Governor.StarLink(fleet);
        leader = null;
    }

    public FleetState(StateActor actor, StateActor leader)
    {
        super(actor, "Move in Fleet");

        this.leader = leader;
        fleetRef = null;
    }

    @Override
    public ActorState update() {
        super.update();

        if (leader != null || fleetRef.get() != null)
        {
            // Occasionally re-build the vectors
            if (turnRate == -12 || MathUtils.randomBoolean(0.1F))
            {
                // The angle is pulled back by one full turn once past ±2π, so turns that pile up
                // over many updates stay bounded.
                if (actor.getAngle() > Math.PI * 2)
                {
                    actor.setAngle((float) (actor.getAngle() - Math.PI * 2));
                }
                else if (actor.getAngle() < -Math.PI * 2)
                {
                    actor.setAngle((float) (actor.getAngle() + Math.PI * 2));
                }

                boolean targetFleet = false;

                StateActor target = leader;
                if (target == null)
                {
                    target = fleetRef.get().leader;

                    targetFleet = true;
                }

                Vector2 position = actor.getPosition();

                Vector2 toTarget = target.getPosition().sub(position);
                toTarget.nor();

                Vector2 forwardVector = target.getAngleVector();

                Vector2 separation = new Vector2();
                if (targetFleet)
                {
                    for (StateActor ship : fleetRef.get().members)
                    {
                        float distance = ship.getDistanceToActor(actor);
                        // Mates within two units push away: subtracting their offsets gives a
                        // vector pointing away from the crowd, normalised to unit length, or zero
                        // when nobody is close.
                        if (ship != actor && distance < Star.UNIT * 2)
                        {
                            separation.sub(ship.getPosition().sub(position));
                        }
                    }
                    separation.nor();
                }

                float distance = target.getDistanceToActor(actor);
                // Within five units the actor matches the target's max speed and favours heading
                // (forward ×2, approach ×0.2, or ×0 inside one unit). Farther away it runs at full
                // speed with approach unscaled and heading ×0.2, so closing in comes first.
                if (distance < Star.UNIT * 5)
                {
                    actor.setSpeed(target.getMaxSpeed());

                    if (distance < Star.UNIT)
                    {
                        toTarget.scl(0);
                    }
                    else
                    {
                        toTarget.scl(0.2F);
                    }

                    forwardVector.scl(2);
                }
                else
                {
                    actor.setMaxSpeed();

                    forwardVector.scl(0.2F);
                }

                Vector2 t = toTarget.add(separation.add(forwardVector));
                t.nor();

                // Current heading minus desired heading, wrapped so the turn goes the short way: 3
                // - (-3) = 6 becomes 6 - 2π ≈ -0.28.
                turnRate = actor.getAngleVector().angleRad() - t.angleRad();

                if (turnRate > Math.PI)
                {
                    turnRate -= Math.PI * 2;
                }
                if (turnRate < -Math.PI)
                {
                    turnRate += Math.PI * 2;
                }
            }

            // Only 5% of the turn rate is applied per update, so the heading eases toward the
            // desired direction between recomputations.
            actor.setAngle(actor.getAngle() - turnRate * 0.05F);

            actor.move();

            if (fleetRef != null && fleetRef.get().destination != null)
            {
                // Fleet members are also carried along with the fleet's destination star when it
                // has one.
                actor.moveWithStar(fleetRef.get().destination);
            }
        }
        else
        {
            actor.stop();

            return new IdleState();
        }

        return this;
    }

    @Override
    public void onEnter()
    {
        actor.setMaxSpeed();
    }

    @Override
    public boolean isHostile() { return true; }
}
