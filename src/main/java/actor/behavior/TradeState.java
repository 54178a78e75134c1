package actor.behavior;

import game.core.Game;
import game.core.Nebula;
import game.core.Settings;
import game.core.Star;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.StateActor;
import mirebex.galimulator.effects.AuraEffect;

/**
 * The actor force travels to a destination, trading with every star it arrives at. At the final destination
 * it returns to its default state.
 */
public class TradeState extends ForcedTravelState {
    /**
     * Configure a TradeState for an Actor.
     * @param actor          : the Actor that's trading
     * @param path           : the Star that will receive goods
     */
    public TradeState(StateActor actor, Star path) {
        super(actor, path);
    }


    @Override
    public ActorState onArrival(Star s) {
        // Every arrival gives 0.4, including the final one, so the final star receives 0.4 + 1.5 =
        // 1.9 in total.
        s.receiveTrade(0.4f);
        if(Settings.SHOW_TRADERS.getValue() == Boolean.TRUE) {
            AuraEffect aura = new AuraEffect(s.x,s.y,(float)Star.globalSize,false,(float)Star.globalSize/200f,100,GalColor.YELLOW);
            Game.effects.add(aura);
        }

        // The final destination is cleared before returning to the default state.
        if(s == actor.getFinalDestination()) {
            actor.setFinalDestination(null);
            s.receiveTrade(1.5f);
            if(Settings.SHOW_TRADERS.getValue() == Boolean.TRUE) {
                AuraEffect aura = new AuraEffect(s.x,s.y,(float)Star.globalSize,false,(float)Star.globalSize/200f,200,GalColor.ORANGE);
                Game.effects.add(aura);
            }

            Nebula n = s.nebula;
            if(n != null) {
                // A nebula's lifetime drops only on a final-destination arrival, once per
                // completed trade.
                n.lifetime--;
            }

            return actor.getDefaultState();
        }

        return this;
    }
}
