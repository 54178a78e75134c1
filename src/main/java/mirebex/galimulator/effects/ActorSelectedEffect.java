/*
 * Marks a selected actor. Each tick, activity moves the effect onto the actor. draw then renders
 * an optional dot, the actor's support range, a centred label and, for state actors, a movement
 * guide. The effect dies once activity sees the actor dead, and stays dead unless setAlive is
 * called.
 */
package mirebex.galimulator.effects;

import com.badlogic.gdx.math.Vector3;

import game.core.Dockable;
import game.core.Renderer;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.StateActor;

public class ActorSelectedEffect extends Dockable {

    private String text;
    private int textSize;
    private boolean alive = true;
    private Actor actor;
    private boolean drawCircle;

    public ActorSelectedEffect(Actor actor, String text, boolean drawCircle) {
        this.actor = actor;
        this.drawCircle = drawCircle;
        setText(text);
    }

    @Override
    public void draw() {
        Renderer.setBlending(false);
        if (drawCircle) {
            Renderer.drawCircle(x, y, 0.1f, actor.getDecorativeColor(), true, false);
        }
        // The range ring is drawn only for a positive support range, so a zero or negative range
        // draws nothing.
        if (actor.getSupportRange() > 0) Renderer.drawCircle(x, y, actor.getSupportRange(), GalColor.SEMI_OPAQUE, false, true);

        Vector3 coords = new Vector3(getX(), getY(), 0);
        Renderer.toScreenCoords(coords);

        // Shifting left by half the measured width centres the label over the actor, 20 screen
        // units above its projected position.
        Renderer.drawText(coords.x - textSize / 2f, coords.y + 20, text, GalColor.WHITE, Renderer.FontKind.MONOTYPE_DEFAULT);
        Renderer.applyCamera();
        Renderer.setBlending(true);
        //draw fleet guide
        if(actor.isStateActor()){
            StateActor sa = (StateActor) actor;
            //in a fleet, draw the leader's guide
            if(sa.getFleet() != null){
                // A fleet member shows its leader's guide rather than its own. If the fleet has no
                // leader, no guide is drawn.
                if(sa.getFleet().leader != null)
                    sa.getFleet().leader.getGuide().draw();
            }
            else{
                sa.getGuide().draw();
            }
        }

    }

    @Override
    public void activity() {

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

    public void setText(String text) {
        this.text = text;
        // The width is cached here so that draw does not measure the text every frame.
        textSize = Renderer.measureTextWidth(text, Renderer.FontKind.MONOTYPE_DEFAULT);
    }
}
