package actor.behavior;

import game.core.Game;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.StateActor;
import mirebex.galimulator.effects.AuraEffect;

/**
 * An ActorState for an Actor that is mind-controlling another Actor.
 */
public class MindControlState extends ActorState {
    public final StateActor captive;

    /**
     * Create a mind control state. The captive is removed from their owner
     * and given to the neutral empire.
     * @param actor        : the Actor that performs mind control
     * @param captive      : the Actor that is captured
     */
    public MindControlState(StateActor actor, StateActor captive) {
        super(actor, "Mind control unit");

        this.captive = captive;
        // The captive must be removed from its old owner before setOwner(); reversed, the removal
        // would be made on the neutral empire.
        captive.getOwner().removeStateActor(captive);
        captive.setOwner(Game.neutralEmpire);
        captive.moveInWideningCircles();
    }

    @Override
    public ActorState update() {
        // When the captive dies the controller falls back to its default state. The captive is not
        // given back to its former owner.
        if(!captive.isAlive()) {
            return actor.getDefaultState();
        }

        // A pulse is shown once every 120 turns.
        if(Game.turn % 120 == 0) {
            AuraEffect aura = new AuraEffect(actor.getX(),actor.getY(),actor.getWidth(), true, actor.getWidth()/100.0F, 100, GalColor.LIGHT_GRAY);
            Game.effects.add(aura);
        }

        return this;
    }
}
