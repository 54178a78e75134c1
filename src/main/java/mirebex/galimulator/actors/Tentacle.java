package mirebex.galimulator.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import actor.behavior.IdleState;
import game.core.ActorType;
import game.core.GalaxyManager;
import game.core.Renderer;
import game.core.orders.FlagshipOrder;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import mirebex.galimulator.Debris;
import mirebex.galimulator.GalColor;

/**
 * A tentacle.
 */
public class Tentacle extends StateActor {
    public static final long serialVersionUID = 1L;
    public int branchNumber;
    private String image;
    public final String mainImage;
    public final String tipImage;

    public float baseAngle;
    public TentacleMonster root;

    public Tentacle previous = null;

    public float anglePhase = 0;
    public float angleSpeed = 0;
    public float size;

    public float sizeFactor;

    public int depth;

    public float rootOffset = 0;

    /** The children of the tentacle. */
    public ArrayList<Tentacle> next;

    /** The maximum number of children. */
    public int maxChildren;

    public int birthTimer;

    public Vector2 endPoint = new Vector2();

    /**
     * Creates a tentacle attached to the previous tentacle, or to the root
     * body if there is no previous tentacle.
     *
     * @param root
     *            the root (main body) of the monster.
     * @param size
     *            the size factor of this tentacle.
     */
    public Tentacle(TentacleMonster root, Tentacle previous, float size, int branchNum) {
        super(null,
                root.getMainTentacleImage(branchNum, previous == null ? 0 : previous.depth + 1),
                size * 0.1f, root.getHeightRatio(previous == null ? 0 : previous.depth + 1, branchNum) * 0.1f * size,
                0.0025f, AStarPathfinder.createAStarIfPossible(), "Tentacle", 1, true, true, false);

        branchNumber = branchNum;

        sizeFactor = size;

        // A random phase in [0, 2π), so segments do not swing in step.
        anglePhase = MathUtils.random(6.2831853f);
        float as = MathUtils.random(0.01f, 0.05f);
        // Swing speed is the root's arm speed scaled by 0.01 to 0.05.
        angleSpeed = root.getArmSpeed() * as;

        this.root = root;
        this.previous = previous;

        if (previous == null) {
            // First segments have depth 1, and each level down adds one.
            depth = 1;
        } else {
            depth = previous.getDepth() + 1;

            // Start at the end of the previous tentacle
            x = previous.endX();
            y = previous.endY();
        }

        mainImage = root.getMainTentacleImage(branchNum, depth);
        tipImage = root.getTipTentacleImage(branchNum, depth);

        baseAngle = root.getArmAngle(branchNum, depth);
        setOwner(root.getOwner());

        setColor(GalColor.WHITE);

        // Size starts at 0.05 and grows 0.001 per tick. It stays untouchable until 0.2, about 150
        // ticks, and reaches 1.0 after about 950 ticks.
        this.size = 0.05f;

        // Start at a small random angle
        angle = MathUtils.random(-3.1415927f / 10, 3.1415927f / 10);

        strategicState = new IdleState();

        birthTimer = 0;

        next = new ArrayList<Tentacle>();
        maxChildren = root.getTentacleChildren(depth, branchNum);
        type = ActorType.TENTACLE;

        // Hook called last, once all fields are set; empty here.
        initialize();
    }

    /**
     * Creates an offspring tentacle. Creates a tentacle whose parent is another.
     *
     * @param tentacle the tentacle whose children this actor is.
     */
    public Tentacle(Tentacle tentacle, int pos) {
        this(tentacle.getRoot(), tentacle, tentacle.sizeFactor, tentacle.branchNumber);
    }

    public void activity() {
        super.activity();

        // A first tentacle should be known to the root body
        if (previous == null) {
            if (!root.containsTentacle(this)) {
                System.out.println("What the heck is going on?" + this);
            }
        }

        // Follow the previous tentacle, or the root body if first
        if (previous != null) {
            swing();
        } else {
            rootSwing();
        }

        // Phase shift
        anglePhase += angleSpeed;

        // Wither and die while root body dies
        if (!root.isAlive() && previous == null) {
            // Only first segments die with the root. Deeper segments die through previousDead as
            // their parent dies.
            alive = false;
        }

        // Remove any dead next
        for (Iterator it = next.iterator(); it.hasNext();) {
            Tentacle c = (Tentacle) it.next();

            if (!c.isAlive()) {
                it.remove();
            }
        }

        // Die when the previous tentacle is dead
        if (previous != null) {
            if (!previous.isAlive()) {
                previousDead();
            }
        }

        // Check if tentacle should spawn!
        if (next.size() < maxChildren && size > 0.5f) {
            birthTimer += root.getBirthSpeed();
        }

        // Grow
        if (size < 1.0f) {
            if (previous == null) {
                size = size + getSizeIncrease();
            } else if (size < tentacleChildSizeCap() * previous.size) {
                size = size + getSizeIncrease();
            }
        }

        // Past 240 accumulated, births happen at birthSpeed × 0.05 per tick; a birthSpeed of 1
        // gives 5%.
        if (birthTimer > 240 && MathUtils.randomBoolean(root.getBirthSpeed() * 0.05f)) {
            // Spawn new tentacle!
            Tentacle child = root.createTentacle(this, next.size());

            birthTimer = 0;
            next.add(child);

            // The child is linked into next right away but handed to the galaxy through
            // pendingActors.
            GalaxyManager.pendingActors.add(child);
        }

        triggerCollisions();
    }

    @Override
	public void draw() {
        // Childless segments draw the tip image.
        TextureRegion r = Renderer.getRegion(next.isEmpty() ? tipImage : mainImage);

        Renderer.drawRegion(r, x, y, width * size, height * size, angle, color == null ? GalColor.WHITE : color, false);
    }

    public float endX() {
        // Ends at 90% of the drawn length, so a child segment overlaps its parent slightly.
        return (float) (x + Math.cos(angle) * (getWidth() * size * 0.9f));
    }

    public float endY() {
        return (float) (y + Math.sin(angle) * (getWidth() * size * 0.9f));
    }

    public int getDepth() {
        return depth;
    }

	public Tentacle getFirstChild() {
        if (next.isEmpty()) {
            return null;
        } else {
            return next.get(0);
        }
    }

    @Override
    public String getName() {
        return root.getName();
    }

    @Override
	public Vector<Order> getOrders() {
        Vector<Order> o = new Vector<Order>();

        o.add(new FlagshipOrder());

        return o;
    }

    public TentacleMonster getRoot() {
        return root;
    }

    public float getSize() {
        return size;
    }

    @Override
    public boolean insertAtBottom() {
        return true;
    }

    @Override
	public boolean isFleetable() {
        return false;
    }

    @Override
    public boolean isHostile(Actor actor) {
        if (actor.getOwner() != owner) {
            // Attack any actor that belongs to another
            // empire.
            return true;
        }

        // Owners are equal past the first check. A non-neutral owner spares all its actors; a
        // neutral one spares only its own root and segments.
        if (getOwner() != GalaxyManager.neutralEmpire && getOwner() == actor.getOwner()) {
            return false;
        }

        if (actor == root) {
            return false;
        }

        if (actor.getActorType() == ActorType.TENTACLE) {
            if (((Tentacle) actor).root == root) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean isMonster() {
        // Without a root, count as a monster
        if (root == null) {
            return true;
        } else {
            return root.isMonster();
        }
    }

    public boolean isUntouchable() {
        // Young segments below size 0.2 cannot be hit.
        return size < 0.2f;
    }

    @Override
	public void moveToPoint(Vector2 destination) {
        // Movement orders go to the root body.
        root.moveToPoint(destination);
    }

    /**
     * Called when the previous tentacle dies. Kills this tentacle.
     */
    public void previousDead() {
        alive = false;
    }

    /**
     * Makes this tentacle a first tentacle of the given root body.
     *
     * @param firstTentacle the new root body.
     */
    public void promoteToFirst(TentacleMonster firstTentacle) {
        // Without a previous segment it now uses rootSwing and dies with the new root. baseAngle
        // is reset to the root's angle for arm 0.
        previous = null;

        propagateNewRoot(firstTentacle);

        baseAngle = root.getArmAngle(0, 0);
    }

    /**
     * Makes this tentacle and all its children owned by the given root body.
     *
     */
    public void propagateNewRoot(TentacleMonster firstTentacle) {
    	// Recurses through the whole subtree so every segment shares the new root and name.
    	this.root = firstTentacle;
    	name = firstTentacle.getName();

        // Children follow the new root body too
        for (Tentacle child : next) {
            child.propagateNewRoot(firstTentacle);
        }
    }

    public void rootSwing() {
        // Eases rootOffset by 1/100 of the gap toward the root's heading each tick; a 1.0 rad gap
        // moves it 0.01.
        float goalAngle = root.getAngle() - baseAngle;

        float length = goalAngle - rootOffset;

        // Wrapping the gap into [-π, π] makes it turn the short way.
        if (length > Math.PI) {
            length = (float) (length - 2 * Math.PI);
        }

        if (length < -Math.PI) {
            length = (float) (length + 2 * Math.PI);
        }

        rootOffset += length / 100;

        float in = (float) Math.sin(anglePhase);
        angle = rootOffset + root.getArmSwing(branchNumber, depth) * in;
    }

    public void swing() {
        // Anchor at end of previous
        x = previous.endX();
        y = previous.endY();

        // Oscillate
        angle = (float) ((previous.getAngle() + baseAngle) + Math.sin(anglePhase) * root.getArmSwing(branchNumber, depth));
    }

    /**
     * Triggers collisions.
     */
    public void triggerCollisions() {
        // Figure out end point of this tentacle
        endPoint.set(getWidth() * size, 0);
        // The strike point is at the full drawn length, unlike endX and endY, which use 90%.
        endPoint.setAngleRad(angle);
        endPoint.add(getX(), getY());

        // Tips strike more often than inner segments
        float p = next.isEmpty() ? 0.1f : 0.01f;
        if (MathUtils.randomBoolean(p)) {
            Actor enemy = GalaxyManager.findHostileActorNear(endPoint.x, endPoint.y, this, 0.02f);
            if (enemy != null) {
                // Debris spawns only when receiveFire reports a hit, sprayed along the direction
                // from the enemy toward the root.
                if (enemy.receiveFire(getOwner().empireId, 1.0f)) {
                    // Create 'splatter' of particles
                    float a = (float) Math.atan2(root.getY() - enemy.getY(), root.getX() - enemy.getX());
                    for (int i = 0; i < 20; i++) {
                        Debris f = new Debris(enemy.getX(), enemy.getY(), enemy.getDecorativeColor(), a, 0.4f);
                        GalaxyManager.effects.add(f);
                    }
                }
            }
        }
    }

    public float getSizeIncrease() {
        return 0.001f;
    }

    public float tentacleChildSizeCap() {
        return 0.8f;
    }

	@Override
	public int getXPValue() {
		return 3;
	}

    public void initialize() {
    }
}
