/*
 * Orbits a target star while a countdown runs, then gives the star to the actor's owner and awards
 * one XP. A visual invasion effect lasting the same countdown is created with the state. The state
 * returns the default state early if the actor dies or its owner already holds the star. An owner
 * in the ALL_WILL_BE_ASHES phase dances instead of invading.
 */
package actor.behavior;

import game.core.EmpirePhase;
import game.core.Game;
import game.core.Star;

import mirebex.galimulator.actors.StateActor;
import mirebex.galimulator.effects.InvasionEffect;

public class InvadeState extends ActorState
{
    public Star target;
    public InvasionEffect effect;

    public int invasionTimer;

    public InvadeState(StateActor actor, Star target)
    {
        super(actor, "Invade star");

        this.target = target;

        // Higher levels invade faster, capped at 60 off: level 0 waits 130 updates, level 1 110,
        // level 2 90, level 3 and above 70.
        invasionTimer = 130 - Math.min(60, actor.getLevel() * 20);

        effect = new InvasionEffect(target, actor.getDecorativeColor(), invasionTimer);
        Game.effects.add(effect);
    }

    @Override
    public ActorState update() {
        super.update();

        invasionTimer--;

        // Only the exact zero triggers the outcome, and it requires a living actor.
        if (invasionTimer == 0 && actor.isAlive())
        {
            if (actor.getOwner().state != EmpirePhase.ALL_WILL_BE_ASHES)
            {
                actor.addXP(1);

                target.invade(actor.getOwner());

                effect.kill();
            }
            else
            {
                return new DanceState(actor);
            }

            return actor.getDefaultState();
        }

        else if (!actor.isAlive())
        {
            // The effect is removed and the invasion ends.
            effect.kill();

            return actor.getDefaultState();
        }
        if (target.getOwner() == actor.getOwner())
        {
            effect.kill();

            return actor.getDefaultState();
        }

        return this;
    }

    @Override
    public void onEnter()
    {
        actor.orbitCurrentStar();
    }
}
