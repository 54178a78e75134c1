/*
 * A one-use invasion pod that trails a comet tail, patrols near its owner's stars and invades the
 * first star it weighs whose owner differs and is not at peace with its own. Once
 * getAppropriateNewStateFor hands back an invasion, troopsDeployed is set, and the next call to
 * findStarOfInterest marks the pod dead. Any hit kills it at once with a white aura effect,
 * whatever the damage. The tail grows while the pod travels and shrinks while it orbits.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import game.core.Game;
import game.core.Job;
import game.core.Renderer;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.InvadeState;
import actor.behavior.PatrolState;
import game.pathfinding.DirectPathfinder;

import java.util.List;
import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.AuraEffect;

public class Pod extends StateActor {
    public static final long serialVersionUID = 1L;
    
    /**
     * One region shared by all pods. It is transient, so it is not serialized, and it is loaded on
     * the first draw.
     */
    private static transient TextureRegion tail;
    
    private float decorativeAngle;
    private boolean troopsDeployed = false;
    private float tailWidth = 0.001f;
    
    public Pod(){
    }
    
    private void loadTail() {
        tail = Renderer.getRegion("comettail.png");
        Texture texture = tail.getTexture();
        // Linear filtering smooths the tail texture when it is stretched.
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }
    
    @Override
    public void activity() {
        super.activity();
        if (isOrbiting()) {
            // The tail shrinks 2% per call in orbit. A tail of 0.1 falls to about 0.013 after 100
            // calls (0.98^100 ≈ 0.133).
            tailWidth *= 0.98f;            
        } else {
            // The tail grows by 0.001 per call until it reaches three widths. For a width of 0.05
            // the cap is 0.15, reached after about 150 travelling calls, and the last step can
            // overshoot by up to 0.001.
            if (tailWidth < this.width * 3) {
                tailWidth += 0.001f; 
            }
        }
    }
    
    @Override
    public void draw() {
        if (tail == null) {
            loadTail();
        }
        // The tail is drawn before super.draw, so the pod sprite sits on top of it.
        Renderer.drawRegion(tail, x, y, -tailWidth, height / 2f, angle, GalColor.WHITE, false);
        
        super.draw();
    }
    
    @Override
    public Star findStarOfInterest() {
        if (troopsDeployed){
            this.alive = false;
            return null;
        }
        // A star within distance 2 for the owner is preferred. Otherwise a random star of the
        // owner is used, and null is returned when the owner has none.
        Star starOfInterest = Game.findStarWithin(getX(), getY(), 2d, getOwner());
       if (starOfInterest == null) {
          Vector<Star> starsOfEmpire = Game.starsOf(getOwner());
          if (starsOfEmpire.size() == 0){
              return null;
          }
          starOfInterest = starsOfEmpire.elementAt(MathUtils.random(starsOfEmpire.size() - 1));
       }
       return starOfInterest;
    }
    
    @Override
    public ActorState getAppropriateNewStateFor(Star star) {
        if (star.getOwner() != getOwner()) {
            if (!getOwner().isAtPeaceWith(star.getOwner())) { 
                // The flag is set before the state is returned, so the pod is spent as soon as it
                // commits to an invasion.
                troopsDeployed = true;
                return new InvadeState(this, star);
            }
        }
        return null;
    }
    
    @Override
    public ActorState getShipDefaultState() {
        return new PatrolState(this);
    }
    
    @Override
    public boolean receiveFire(int damage, float frequencyCorrectness) {
        // damage and frequencyCorrectness are ignored. The pod always dies and reports true.
        AuraEffect mindElimination = new AuraEffect(x, y, 0.005, true, 0.001, 100, GalColor.WHITE);
        Game.effects.add(mindElimination);
        this.alive = false;
        return true;
    }

    public Pod(Star location) {
        super(location, "pod-col.png", 0.05f, 0.05f, 0.002f, new DirectPathfinder(), "Mind Control Pod", 1, true, false, false);
        setUncoloredTextureName("pod-nocol.png");
        name = generateShipName();
        supportBonus = 0;
        fleetable = false;
    }
    
    @Override
    public String getDescription() {
        return "Mind Control Pod";
    }

    @Override
    public List<Job.JobRank> getJobTypes() {
        return null;
    }
    
    @Override
    public int getXPValue() {
        return 2;
    }
}
