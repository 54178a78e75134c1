/*
 * Drives an actor off the map and, once it is past an edge, plays a short departure effect before
 * marking it as gone and saving its empire's descriptor. The base update runs onEnter on the first
 * call, which starts the outward movement. After that, each update either runs down the departure
 * countdown or checks the map bounds to start it. When the countdown reaches zero, the state hands
 * over to a QuestState.
 */
package actor.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.AchievementTable;
import game.core.Empire;
import game.core.Game;
import game.core.Star;

import java.util.Vector;

import mirebex.galimulator.EmpireDescriptor;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.StateActor;
import mirebex.galimulator.effects.AuraEffect;

/**
 * The actor moves past the edge of the map and leaves the galaxy. The descriptor of its empire is stored for later use.
 */
public class LeaveGalaxyState extends ActorState {
    /**
     * Transient, so these are null after deserialization; the null check in update guards for
     * that.
     */
    transient public AuraEffect innerAura = null;
    transient public AuraEffect outerAura = null;

    /**
     * Zero means the actor is not yet past the edge; a positive value counts the updates left
     * before departure.
     */
    public int countdown = 0;

    public LeaveGalaxyState(StateActor actor) {
        super(actor, "Leave the Galaxy");
    }

    public ActorState update() {
        super.update();

        if(countdown > 0) {
            if(innerAura != null) {
                innerAura.setPosition(actor.getX(), actor.getY());
                outerAura.setPosition(actor.getX(), actor.getY());
            }

            countdown--;

            if(countdown == 0) {
                actor.setLeftGalaxy(true);
                Empire emp = actor.getOwner();
                if(emp != Game.neutralEmpire) {
                    EmpireDescriptor descriptor = new EmpireDescriptor(emp);
                    boolean okayToAdd = true;
                    // Names are compared without case, so an empire already saved under any casing
                    // is not added again and gets no milestone.
                    for(EmpireDescriptor existingDescriptor: Game.descriptors) {
                        if(existingDescriptor.getName().equalsIgnoreCase(descriptor.getName())) {
                            okayToAdd = false;
                            break;
                        }
                    }

                    if(okayToAdd) {
                        // Keeps the list at ten or fewer: with ten entries, a random index from 0
                        // to 9 is dropped before the new descriptor is added.
                        if(Game.descriptors.size() >= 10) {
                            Game.descriptors.remove(MathUtils.random(Game.descriptors.size()-1));
                        }

                        emp.addMilestone(AchievementTable.Achievement.COLONISTS);

                        Game.descriptors.add(descriptor);
                    }
                }
                return new QuestState(actor);
            }
        }

        /* Check if we're in a position to leave the galaxy in an interesting way, and
         * start preparations if we are. */
        if(countdown == 0) {
            boolean offBoundaries = false;
            Vector2 pos = new Vector2(actor.getX(), actor.getY());
            Vector<Star> stars = Game.stars;

            if(pos.x < -Game.mapHalfWidth() || pos.x > Game.mapHalfWidth()) {
                offBoundaries = true;
            }

            if(pos.y < -Game.mapHalfHeight() || pos.y > Game.mapHalfHeight()) {
                offBoundaries = true;
            }

            if(offBoundaries) {
                // Set here and first decremented on the next update, so departure comes 50 updates
                // later; returning the QuestState at zero keeps this check from arming again.
                countdown = 50;
                innerAura = new AuraEffect(actor.getX(),actor.getY(),0.22, true, -0.002,50, GalColor.LIGHT_GRAY);
                outerAura = new AuraEffect(actor.getX(),actor.getY(),0.18, true, -0.002,50, GalColor.BLUE);
                Game.effects.add(innerAura);
                Game.effects.add(outerAura);
            }
        }

        return this;
    }

    public void onEnter() {
        actor.moveOutOfGalaxy();
    }

    public boolean canBeInterrupted() {
        return false;
    }
}
