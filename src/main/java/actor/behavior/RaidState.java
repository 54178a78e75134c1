package actor.behavior;

import com.badlogic.gdx.math.MathUtils;

import util.text.Strings;

import game.core.EmpireNotification;
import game.core.Game;
import game.core.Star;

import mirebex.galimulator.Debris;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.StateActor;

/**
 * The Actor force travels to a Star and raids every Star it arrives at that is owned by an empire it is not at peace with.
 * A raid may also destroy what is built on the Star.
 */
public class RaidState extends ForcedTravelState {
    /**
     * Configure a RaidState for an Actor.
     * @param actor          : the Actor that raids
     * @param destination    : the Star to raid
     */
    public RaidState(StateActor actor, Star destination) {
        super(actor, destination);
    }

    @Override
    public ActorState onArrival(Star s) {
        // Stars of the raider's own empire and of empires at peace with it are skipped.
        if(s.getOwner() != actor.getOwner() && !actor.getOwner().isAtPeaceWith(s.getOwner())) {
            s.strength = 0;
            for(int i = 0; i < 3; i++) {
                Debris d = new Debris((float)s.x,(float)s.y,GalColor.RED);
                Game.effects.add(d);
            }

            // A star with a structure has a 30% chance per raid of losing it.
            if(s.getStructure() != null && MathUtils.randomBoolean(0.3f)) {
                for(int i = 0; i < 100; i++) {
                    Debris d = new Debris((float)s.x,(float)s.y,actor.getOwner().getEffectiveColor());
                    Game.effects.add(d);
                }

                // The description is read before setStructure(null) clears the structure, so this
                // must stay first.
                EmpireNotification msg = new EmpireNotification(actor.getOwner(), Strings.builder("Raided and destroyed: ").append(s.getStructure().getDescription()).toString());
                Game.notifications.add(msg);
                s.setStructure(null);
            }
        }

        // Checked after the raid, so the final star is raided as well.
        if(s == actor.getFinalDestination()) {
            actor.setFinalDestination(null);
            return actor.getDefaultState();
        }
        return this;
    }
}
