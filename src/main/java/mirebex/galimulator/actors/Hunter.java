/*
 * A neutral ship that hunts monsters and leaves the galaxy when it finds none. The constructor
 * sets its art, owner, name and chain missile launcher. It also places the ship at a random point
 * within 0.2 of the origin, facing a random way. Each activity tick can start a single departure,
 * shown by a selected-actor effect. Once the ship has left, it is marked dead and onDeath ends
 * that effect. The default state chases the nearest monster or idles, and setLocation recomputes
 * it at each star.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.Game;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.ChaseState;
import actor.behavior.IdleState;
import actor.behavior.MoveBetweenPointsState;
import game.core.orders.FlagshipOrder;
import game.core.orders.Order;
import game.core.orders.StandardOrder;
import game.pathfinding.AStarPathfinder;
import app.combat.ChainMissileLauncher;

import java.util.Vector;

import mirebex.galimulator.effects.ActorSelectedEffect;
import mirebex.namegenerator.NameGenerator;

public class Hunter extends StateActor
{
    public static final long serialVersionUID = 1L;
    
    /** Visual effect for when leaving the galaxy */
    public ActorSelectedEffect effect;
    public boolean isLeaving = false;

    public Hunter()
    {
        super(null, "razor-col.png", 0.061f, 0.048f, 0.0025f, AStarPathfinder.createAStarIfPossible(), "Hunter", 4, true, true, false);
        // With no neutral empire yet, construction stops after the superclass call. Owner, name,
        // weapon, position and speed then stay unset.
        if (Game.neutralEmpire == null) return;

        setUncoloredTextureName("razor-nocol.png");

        setOwner(Game.neutralEmpire);

        name = NameGenerator.getRandomCuteName();

        weapons.add(new ChainMissileLauncher(this));

        x = MathUtils.random(-0.2f, 0.2f);
        y = MathUtils.random(-0.2f, 0.2f);
        // 6.2831855 is 2π, so the heading is uniform over a full turn.
        angle = MathUtils.random(0.0f, 6.2831855f);
        this.setMaxSpeed();
    }

    @Override
    public void activity()
    {
        super.activity();

        //Check if we should leave
        if (MathUtils.randomBoolean(0.01f) && Game.nearestMonster(new Vector2(getX(), getY())) == null && !isLeaving)
        {
            // Departure needs a 1-in-100 roll on this tick and no monster found. isLeaving, set
            // next, keeps the effect and leaveGalaxy from firing twice.
            leaveGalaxy();
            isLeaving = true;

            effect = new ActorSelectedEffect(this, "Meh, nothing to hunt here.", false);
            Game.effects.add(effect);
        }

        //If we've left, we die
        if (hasLeftGalaxy()) alive = false;
    }

    @Override
    public Vector<Order> getOrders()
    {
        Vector<Order> list = new Vector<Order>();

        list.add(new StandardOrder());
        list.add(new FlagshipOrder());

        return list;
    }

    @Override
    public ActorState getShipDefaultState()
    {
        Actor target = Game.nearestMonster(new Vector2(getX(), getY()));

        if (target == null)
        {
            return new IdleState();
        }
        else
        {
            // Besides returning the chase state, this replaces movementState as a side effect, so
            // merely asking for the default state changes how the ship moves.
            this.movementState = new MoveBetweenPointsState(this, target, 0.2f);
            return new ChaseState(this, target);
        }
    }

    @Override
    public String getDescription()
    {
        return "Hunter of exotic creatures";
    }

    @Override
    public boolean isHostile(Actor target)
    {
        // Only monsters count as hostile; every other actor, empire ships included, is ignored.
        if (target.isMonster()) return true;
        return false;
    }

    @Override
    public void onDeath()
    {
        super.onDeath();

        // effect is null unless a departure began, so nothing is cleared otherwise.
        if (effect != null) effect.setAlive(false);
    }

    @Override
    public void setLocation(Star star)
    {
        super.setLocation(star);

        // The chase target is re-picked each time the ship is placed at a star, so it follows
        // whichever monster is nearest then.
        strategicState = this.getShipDefaultState();
    }

    @Override
    public boolean isBuildable() {
        return true;
    }

    @Override
    public float getFreeSpaceRange() {
        return 50000;
    }
}
