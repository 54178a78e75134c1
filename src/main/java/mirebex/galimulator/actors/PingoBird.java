/*
 * A religious ship that spreads Pingoism through ReligionSpreader and, on rare activity calls,
 * adds a Warbird Cultist near itself while fewer than five underlings are listed. Dead underlings
 * are pruned after the spawn check on each call, so a dead one still counts toward the cap until
 * the next call.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;

import game.core.Game;
import game.core.Star;
import app.combat.CollisionWeapon;

import java.util.ArrayList;
import java.util.Iterator;

import mirebex.galimulator.Religion;

public class PingoBird extends ReligionSpreader {
    public static final long serialVersionUID = 1L;
    public ArrayList<Actor> underlings = new ArrayList();

    private void spawnUnderling() {
        Actor child = new Cultist(getLocation(), this, "small-bird.png", 0.02f, 0.03f, 0.001f, "Warbird");
        Game.pendingActors.add(child);
        // The child is placed at a random offset of up to one ship width on each axis.
        child.x = getX() + MathUtils.random(-getWidth(), getWidth());
        child.y = getY() + MathUtils.random(-getWidth(), getWidth());
        underlings.add(child);
    }

    @Override
    public void activity() {
        super.activity();
        
        // A 0.1% chance per call gives about one spawn per 1000 calls, ten times rarer than the
        // Overlord's.
        if (MathUtils.randomBoolean(0.001f) && underlings.size() < 5) {
            spawnUnderling();
        }
        for (Iterator<Actor> i = underlings.iterator(); i.hasNext(); ) {
            Actor currentUnderling = i.next();
            if (!currentUnderling.isAlive()) {
                i.remove();
            }
        }
    }
    
    public PingoBird(Star starToStartAt) {
        // Delegates with fleetable set to true.
        this(starToStartAt, true);
    }
    
    public PingoBird(Star starToStartAt, boolean fleetable) {
        super(starToStartAt, "pingo-bird.png", 0.06f, 0.08f, 0.001f,
            "Olive Branch Dove", 1, fleetable, true, Religion.PINGOISM);
        setUncoloredTextureName("pingo-bird-nocol.png");
        name = generateShipName();
        supportBonus = 1;
        weapons.add(new CollisionWeapon(this, 0.04f));
        
        underlings = new ArrayList();
    }
    
}
