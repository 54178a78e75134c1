/*
 * Draws a slowly turning cloud sprite of fixed size and tint that follows an actor. Each tick,
 * activity copies the actor's position into x and y, and draw renders the sprite there. Once
 * activity finds the actor no longer alive, the effect marks itself dead and stops following it.
 */
package mirebex.galimulator.effects;

import game.core.Dockable;
import game.core.Renderer;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.Actor;

public class ActorPlumeEffect extends Dockable {

    public float rotation = 1;
    private Actor actor;
    private boolean alive = true;
    private GalColor color;
    private final float size;
    public ActorPlumeEffect(Actor actor, GalColor color, float size){
        setActor(actor);
        this.color = color;
        this.size = size;
    }

    @Override
    public void draw() {
        Renderer.setBlending(false);
        Renderer.drawRegionSquare(Renderer.getRegion("cloud.png"), x, y, size, rotation, color);
        Renderer.setBlending(true);

    }

    @Override
    public void activity() {
        // Rotation advances 0.001 radians per tick, so one full turn takes about 6283 ticks.
        rotation += 0.001f;
        if (!actor.isAlive()){
            setAlive(false);
            return;
        }

        x = actor.getX();
        y = actor.getY();
    }

    @Override
    public boolean isAlive() {
        return alive;
    }

    public void setActor(Actor actor) {
        this.actor = actor;
    }

    public void setAlive(boolean b) {
        this.alive = b;
    }
}
