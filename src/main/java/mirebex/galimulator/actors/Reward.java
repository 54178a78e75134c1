/*
 * A neutral, non-hostile bonus token that enters at the map edge and drifts, bouncing off the
 * borders and slowly curving. When it dies it sets an unlock flag named after its RewardData and
 * triggers that data's death effect ten times. activity lets the state machine move it while its
 * movement state is not idle, and otherwise drifts it on velocity. draw paints it twice, the
 * second time as a squashed, spinning, translucent copy. The constructor stops early when there is
 * no neutral empire, leaving velocity and rewardData unset.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.ConfigHolder;
import game.core.Game;
import game.core.orders.FlagshipOrder;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.RewardData;
import mirebex.galimulator.effects.AuraEffect;

public class Reward extends StateActor {
    public static final long serialVersionUID = 1L;
    
    /**
     * Change in drift heading per call, in radians. It is re-rolled within [-0.005, 0.005] with a
     * 1% chance per call.
     */
    private float turnRate = 0;
    
    /**
     * Spin phase of the overlay copy, rising by 0.01 per call.
     */
    public float alpha = 0.011f;
    public Vector2 velocity;
    public RewardData rewardData;
    
    @Override
    public void activity() {
        alpha += 0.01f;
        // Every 1000 turns a green aura of twice the token's width is spawned.
        if (Game.turn % 1000 == 0) {
            AuraEffect aura = new AuraEffect(getX(), getY(), getWidth() * 2f, false, getWidth() / 100f, 100, GalColor.GREEN);
            Game.effects.add(aura);
        }
        
        // The drift heading is saved before super.activity may change angle. When idle it is
        // restored, so the sprite faces the way it drifts.
        float oldAngle = velocity.angleRad();
        
        super.activity();
        if (!(movementState.isIdle())) {
            // While moving under a state, velocity follows the heading so the drift later carries
            // on in the same direction.
            velocity.setAngleRad(angle);
            return;
        }
        angle = oldAngle;
        
        // Drift freely and bounce off the map edges
        x += velocity.x;
        y += velocity.y;
        if (x > Game.mapHalfWidth()) {
            // Velocity is reversed only while it still points outward, so a token past the edge
            // does not flip every call. rotate takes degrees, so 180 negates both parts: (0.0013,
            // 0) becomes (-0.0013, 0).
            if (velocity.x > 0) {
                velocity.rotate(180);
            }
        }
        if (x < -Game.mapHalfWidth()) {
            if (velocity.x < 0) {
                velocity.rotate(180);
            }
        }
        if (y > Game.mapHalfHeight()) {
            if (velocity.y > 0) {
                velocity.rotate(180);
            }
        }
        if (y < -Game.mapHalfHeight()) {
            if (velocity.y < 0) {
                velocity.rotate(180);
            }
        }
        if (MathUtils.randomBoolean(0.01f)) {
            turnRate = MathUtils.random(-0.005f, 0.005f);
        }
        // The turn rate is applied every drifting call, bending the path into slow arcs.
        velocity.setAngleRad(velocity.angleRad() + turnRate);
        
    }
    
    @Override
    public void draw() {
        super.draw();
        float oldAngle = angle;
        angle = alpha;
        // Width is scaled by cos(alpha) and height by sin(alpha), then divided back after the
        // second pass. At alpha = π/4 both become about 0.707 of their size.
        this.width *= Math.cos(alpha);
        this.height *= Math.sin(alpha);
        setColor(GalColor.SEMI_OPAQUE);
        super.draw();
        this.width /= Math.cos(alpha);
        this.height /= Math.sin(alpha);
        angle = oldAngle;
        // The colour is set back to green after the translucent pass.
        setColor(GalColor.GREEN);
    }
    
    @Override
    public String getDescription() {
        return "A token of the eternal gratitude of Tarnwick";
    }
    
    @Override
    public Vector<Order> getOrders() {
        Vector<Order> orders = new Vector<Order>();
        orders.add(new FlagshipOrder());
        return orders;
    }
    
    @Override
    public boolean isBuildable() {
        return false;
    }
    
    @Override
    public boolean isHostile(Actor other) {
        return false;
    }
    
    @Override
    public void onDeath() {
        super.onDeath();
        // The unlock flag is written before the death effects fire.
        ConfigHolder.setFlag(ConfigHolder.UNLOCK_PREFIX + rewardData.getRewardName(), true);
        for (int i = 0; i < 10; i++) {
            rewardData.triggerDeath(getX(), getY());
        }
    }
    
    public Reward(RewardData data) {
        super(null, "bonus.png", 0.1f, 0.1f, 0.0044f, AStarPathfinder.createAStarIfPossible(), "Reward", 1, true, true, false);
        setName(data.getRewardName() + " Unlocker");
        if (Game.neutralEmpire == null) {
            return;
        }
        setOwner(Game.neutralEmpire);
        this.setColor(GalColor.GREEN);
        // The token starts on an ellipse with the map's half-sizes. At angle π/2 it sits at (0,
        // mapHalfHeight), and velocity turned by -π/2 is (0, -0.0013), moving inward.
        x = Math.cos(angle) * Game.mapHalfWidth();
        y = Math.sin(angle) * Game.mapHalfHeight();
        velocity = new Vector2(0.0013f, 0);
        velocity.rotateRad(-angle);
        this.rewardData = data;
        data.activate();
    }
    
}
