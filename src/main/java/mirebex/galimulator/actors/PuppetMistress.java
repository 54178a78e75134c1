/*
 * A neutral hunter that rides a victim once it has caught one. While it holds a target it copies
 * the target's position and heading each call, drains 0.2 hit points from it every 180 turns and
 * gains 1 XP each time. caughtActor starts this by storing the target, restoring full health and
 * switching to MindControlState. At level 3 it kills the host once and spawns one child at its own
 * position, and above level 5 it dies.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;

import game.core.Game;
import actor.behavior.ActorState;
import actor.behavior.FindVictimState;
import actor.behavior.MindControlState;
import game.pathfinding.GreedyPathfinder;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.FlameEffect;

public class PuppetMistress extends StateActor implements ActorChaser {
    public static final long serialVersionUID = 1L;
    
    private StateActor target;
    /**
     * Set once the child is spawned, so each mistress reproduces at most once.
     */
    private boolean birthed = false;
    
    public PuppetMistress(PuppetMistress parent) {
        // The child starts at 0,0 from the default constructor and is then moved onto the parent.
        this();
        x = parent.getX();
        y = parent.getY();
    }
    
    @Override
    public void activity() {
        super.activity();
        
        if (target != null) {
            x = target.x;
            y = target.y;
            angle = target.angle;
        }
        
        // The drain happens only on turns divisible by 180, for example 180 and 360, and only
        // while a target is held.
        if (target != null && Game.turn % 180 == 0) {
            target.loseHitPoints(0.2f);
            addXP(1);
        }
        
        if (getLevel() > 5) {
            alive = false;
        }
        
        // The host is killed in the same call that queues the child. The ten red flames point
        // backward, at the heading ±0.8 plus π.
        if (target != null && getLevel() >= 3 && !birthed) {
            setColor(GalColor.GRAY);
            birthed = true;
            PuppetMistress child = new PuppetMistress(this);
            Game.pendingActors.add(child);
            target.alive = false;
            
            for (int i = 0; i < 10; i++) {
                FlameEffect fire = new FlameEffect(getX(), getY(), (float) (MathUtils.random(angle - 0.8f,
                        angle + 0.8f) + Math.PI), 0.002f, GalColor.RED,
                    MathUtils.random(80, 120), -1);
                Game.effects.add(fire);
            }
        }
    }
    
    @Override
    public void caughtActor(StateActor actorToCarry) {
        this.target = actorToCarry;
        this.hitPoints = maxHitPoints;
        for (int i = 0; i < 10; i++) {
            FlameEffect fire = new FlameEffect(getX(), getY(), (float) (MathUtils.random(angle - 0.8f,
                    angle + 0.8f) + Math.PI), 0.002f, GalColor.GRAY,
                MathUtils.random(80, 120), -1);
            Game.effects.add(fire);
        }
        // strategicState is replaced directly, so the target-following state starts at once.
        strategicState = new MindControlState(this, actorToCarry);
    }
    
    @Override
    public boolean isUntouchable() {
        // The mistress cannot be hit while riding a target. This ends when getShipDefaultState
        // clears the target.
        return target != null;
    }
    
    @Override
    public ActorState getShipDefaultState() {
        // Clearing the target here releases the host whenever the default state is asked for,
        // which ends the position copying and the drain.
        target = null;
        return new FindVictimState(this);
    }
    
    public PuppetMistress() {
        super(null, "puppetmistress.png", 0.03f, 0.033f, 0.0033f, new GreedyPathfinder(), "Puppet Mistress", 2, true, true, false);
        x = 0f;
        y = 0f;
        name = generateShipName();
        supportBonus = 0;
        this.setOwner(Game.neutralEmpire);
        this.setColor(GalColor.WHITE);
    }
    
    @Override
    public String getDescription() {
        return "Mind controls other ships for her own purposes";
    }
    
    @Override
    public boolean isBuildable() {
        return true;
    }
    
}
