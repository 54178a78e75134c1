/*
 * Base for a weapon mounted on an actor. tick counts the cooldown down and drops a target that
 * died or left range. findTarget looks for an enemy near the owner. fireAt restarts the reload,
 * turns the owner toward the point and notifies the effect and every shot listener. isReady and
 * describe report whether the battery is enabled and cooled down.
 */
package app.combat;

import game.core.Callbacks;
import game.core.Game;

import java.io.Serializable;
import java.util.Vector;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.StateActor;

public abstract class Battery implements Serializable {

    public Vector<ShotListener> listeners;
    public StateActor owner;
    /**
     * The 10 applies only with the no-argument constructor; the full constructor resets it to 0,
     * so a new battery can fire at once.
     */
    public int cooldown = 10;
    public int reloadTime;
    /**
     * Transient, so a deserialized battery has no target until setTarget is called.
     */
    public transient Actor target;
    public String name;
    public float range;
    public boolean disabled;
    public Callbacks.EffectType listener;
    public float accuracy;

    public Battery(String name, StateActor owner, int reloadTime, Callbacks.EffectType listener, float range) {
        this.name = name;
        this.owner = owner;
        this.reloadTime = reloadTime;
        this.range = range;
        this.listener = listener;
        cooldown = 0;
        this.listeners = new Vector<ShotListener>();
        accuracy = 0.99f;
    }

    public Battery() {}

    public void tick() {

        if (cooldown > 0){
            cooldown --;
        }

        // Drop current target if out of range or dead
        if (target != null) {
            if (!target.isAlive()) {
                target = null;
            }
            else if (owner.getDistanceToActor(target) > range) {
                target = null;
            }
        }
    }

    public Actor findTarget() {
        // With no positive range, it searches a radius of 0.5 around the owner instead.
        return Game.findEnemyActorNear(owner.getX(), owner.getY(), this.owner, this.range > 0 ? this.range : 0.5f);
    }

    public void fireAt(float targetX, float targetY) {

        // isReady now stays false for reloadTime ticks: with reloadTime 3, three tick calls bring
        // the cooldown back to 0.
        cooldown = reloadTime;
        owner.setAttentionTarget(targetX, targetY);
        if (listener != null){
            listener.trigger(owner.getX(), owner.getY());
        }

        if (listeners != null){
            for(ShotListener listener : listeners){
                listener.onFiredAt(targetX, targetY);
            }
        }
    }

    public void draw() {}

    public void update(float seconds) {}

    public void setTarget(Actor targetActor) {
        this.target = targetActor;
    }
    public boolean isReady() {
        if (disabled) return false;
        return cooldown == 0;
    }

    public String describe()
    {
        return name + "  " + "" + (this.isReady() ? "[BLUE]Ready[]" : "[RED]Hot[]");
    }
}
