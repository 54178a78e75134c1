/*
 * A neutral monster that starts on a random star and patrols stars within 0.3 of that starting
 * point, keeping up to five Cultist underlings near it. The starting point is fixed in epicenter
 * at construction, so findStarOfInterest searches the same area wherever the ship has drifted.
 * activity spawns underlings at random and prunes the dead ones from the list. draw paints two
 * turning six-spoke wheels, driven by wheelAlpha, under the sprite.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.Game;
import game.core.Renderer;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.PatrolState;
import app.combat.PlanetaryNuclearMissileLauncher;
import app.combat.SpreadMissileLauncher;
import game.pathfinding.GreedyPathfinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.namegenerator.NameGenerator;

public class Overlord extends StateActor {
    
    /**
     * Wheel spin in radians. It grows by 0.06 per activity call and is added to the heading in
     * draw.
     */
    public float wheelAlpha = 0;
    /**
     * Underlings spawned by this ship. Dead ones are removed on each activity call.
     */
    public ArrayList<Actor> underlings = new ArrayList();
    private final Vector2 epicenter;
    
    public static final long serialVersionUID = 1L;
    
    private void spawnUnderling() {
        Actor child = new Cultist(getLocation(), this, "nmling.png", 0.0336f, 0.0203f, 0.001f, "Nox Miles Underling");
        // The child is queued in Game.pendingActors, then placed at a random offset of up to one
        // ship width on each axis.
        Game.pendingActors.add(child);
        child.x = getX() + MathUtils.random(-getWidth(), getWidth());
        child.y = getY() + MathUtils.random(-getWidth(), getWidth());
        underlings.add(child);
    }
    
    @Override
    public void activity() {
        super.activity();
        
        wheelAlpha += 0.06f;
        
        // A 1% chance per call gives about one spawn per 100 calls while fewer than five are
        // listed. Pruning runs after this check, so a freshly dead underling still counts toward
        // the cap until the next call.
        if (MathUtils.randomBoolean(0.01f) && underlings.size() < 5) {
            spawnUnderling();
        }
        // Iterator.remove lets entries be dropped during the loop without a
        // ConcurrentModificationException.
        for (Iterator<Actor> i = underlings.iterator(); i.hasNext(); ) {
            Actor currentUnderling = i.next();
            if (!currentUnderling.isAlive()) {
                i.remove();
            }
        }
        
    }
    
    @Override
    public void draw() {
        // The wheel hubs sit 0.205 widths ahead of the centre and 0.27 widths behind it, both
        // turned to the heading.
        Vector2 frontWheelOffset = new Vector2(getWidth() * 0.205f, 0);
        Vector2 backWheelOffset = new Vector2(-getWidth() * 0.27f, 0);
        frontWheelOffset.rotateRad(angle);
        backWheelOffset.rotateRad(angle);
        
        Vector2 wheel = new Vector2(getWidth() * 0.23f, 0);
        // Spokes are 0.23 widths long. Heading plus wheelAlpha sets the first spoke, so both
        // wheels turn in step.
        wheel.rotateRad(angle + wheelAlpha);
        
        // Six spokes per wheel, each rotated a sixth of a full turn
        for (int u = 0; u < 6; u++) {
            wheel.rotateRad((float) (Math.PI * 2 / 6));
            Renderer.drawLine(x + frontWheelOffset.x, y + frontWheelOffset.y, x + frontWheelOffset.x + wheel.x, y
                    + frontWheelOffset.y + wheel.y, getWidth() * 0.014f, GalColor.VERY_OPAQUE);
            Renderer.drawLine(x + backWheelOffset.x, y + backWheelOffset.y, x + backWheelOffset.x + wheel.x, y
                    + backWheelOffset.y + wheel.y, getWidth() * 0.014f, GalColor.VERY_OPAQUE);
        }
        
        // The sprite is drawn last so it covers the wheel hubs.
        super.draw();
    }
    
    @Override
    public Star findStarOfInterest() {
        // A random star within 0.3 of the spawn point, or null once none is left there.
        Vector<Star> near = Game.starsInRadius(epicenter.x, epicenter.y, 0.3f);
        return near.isEmpty() ? null : near.get(MathUtils.random(near.size() - 1));
    }

    @Override
    public ActorState getDefaultState() {
        return new PatrolState(this);
    }

    @Override
    public String getDescription() {
        return "Relentlessly patrols a small part of the galaxy";
    }
    
    public Overlord() {
        super(null, "mc.png", 0.072f, 0.05136f, 0.0005f, new GreedyPathfinder(), "Nox Miles Overlord", 5, true, false, false);
        weapons.add(new SpreadMissileLauncher(this));
        weapons.add(new PlanetaryNuclearMissileLauncher(this, getWidth() * 20));
        Star randomStar = Game.randomStar();
        x = randomStar.x;
        y = randomStar.y;
        setLocation(randomStar);
        // epicenter keeps the starting coordinates for the rest of the ship's life.
        epicenter = new Vector2((float)x, (float)y);
        setOwner(Game.neutralEmpire);
        this.setColor(GalColor.WHITE);
        this.setName(NameGenerator.getRandomCuteName());
    }

    @Override
    public boolean isMonster() {
        return true;
    }
    
}
