package game.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.StateActor;

/**
 * A group of an empire's ships under one leader. Ships join a fleet when they get an owner
 * (StateActor.setOwner); the owner's update (Empire.update) picks the leader, brings the fleet to
 * its destination and lets it engage or break off. The members follow the leader through
 * FleetState.
 */
public class Fleet implements Serializable
{
    public static final long serialVersionUID = 1L;

    /**
     * What the fleet does. Empire.update switches on the ordinals: 0 holds a star, 1 travels to
     * the destination, 2 chases a target. STATIONED, MOVING and ENGAGE_ENEMY are the names the
     * empire uses for the same three.
     */
    public enum FleetState
    {
        DEFEND, ARRIVE_AND_ORBIT, CHASE;

        public static final FleetState STATIONED = DEFEND;
        public static final FleetState MOVING = ARRIVE_AND_ORBIT;
        public static final FleetState ENGAGE_ENEMY = CHASE;
    }

    private static final String[] ORDINALS = {"1st", "2nd", "3rd"};

    public final int id;
    public String name;
    public final Vector<StateActor> members = new Vector<>();
    /**
     * The members under the name the war room uses.
     */
    public final Vector<StateActor> ships = members;
    public StateActor leader;
    public FleetState stance;
    /**
     * The star the fleet travels to or holds.
     */
    public Star destination;
    public Actor target;
    public Link.EmpireLink owner;
    /**
     * The empire the fleet is being handed to, if any.
     */
    public Link.EmpireLink pendingOwner;
    /**
     * The empire whose war the fleet is assigned to in the war room, if any.
     */
    public Governor governor;
    /**
     * Ticks to rest after arriving before the fleet may break off again.
     */
    public int cooldown = 0;
    /**
     * True until the fleet first reaches its destination.
     */
    public boolean newlyArrived = true;
    /**
     * The lowest top speed among the members that joined.
     */
    public float slowestSpeed = Float.MAX_VALUE;

    /**
     * A new fleet gathers at its empire's headquarters.
     */
    public Fleet(Empire owner)
    {
        this.id = Empire.randomId();
        int number = owner.fleets.size() + 1;
        this.name = number + ((number % 100) / 10 == 1 || number % 10 == 0 || number % 10 > ORDINALS.length ? "th" : ORDINALS[number % 10 - 1].substring(1)) + " Fleet";
        this.owner = new Link.EmpireLink(owner);
        this.stance = FleetState.MOVING;
        this.destination = owner.getHeadquarters();
    }

    public void removeMember(StateActor actor)
    {
        members.remove(actor);
    }

    /**
     * Sends the fleet after an actor: the leader chases it and the members defend the leader.
     */
    public void engage(Actor enemy)
    {
        this.target = enemy;
        this.stance = FleetState.ENGAGE_ENEMY;
        for (StateActor member : new ArrayList<>(members)) {
            if (member == leader) {
                member.chaseActor(enemy);
            } else {
                member.strategicState = member.getDefaultState();
            }
        }
    }

    /**
     * Breaks off whatever the fleet was doing and sends it back to gather at its empire's
     * headquarters.
     */
    public void dissolve()
    {
        Empire empire = owner.get();
        this.target = null;
        this.pendingOwner = null;
        this.newlyArrived = true;
        if (empire != null && empire.systemCount > 0) {
            this.destination = empire.getHeadquarters();
        }
        sail();
    }

    /**
     * After a change in the war room: a fleet assigned to a war goes to the owner's star nearest
     * the enemy's headquarters; an unassigned one goes home.
     */
    public void refresh()
    {
        Empire enemy = governor == null ? null : governor.getEmpire();
        Empire empire = owner.get();
        if (enemy == null || empire == null || enemy.systemCount == 0) {
            dissolve();
            return;
        }
        Star front = enemy.getHeadquarters();
        Star best = null;
        float bestDistance = 0;
        for (Star star : empire.ownedSystems) {
            float distance = star.distanceTo((float) front.x, (float) front.y);
            if (best == null || distance < bestDistance) {
                best = star;
                bestDistance = distance;
            }
        }
        if (best != null) {
            this.destination = best;
            this.target = null;
            sail();
        }
    }

    /**
     * Sets the fleet moving to its destination: the leader flies there and the others follow it.
     */
    private void sail()
    {
        this.stance = FleetState.MOVING;
        for (StateActor member : new ArrayList<>(members)) {
            if (member == leader && destination != null) {
                member.moveToAndOrbit(destination);
            } else if (member != leader) {
                member.strategicState = member.getDefaultState();
            }
        }
    }

    @Override
    public String toString()
    {
        return name;
    }
}
