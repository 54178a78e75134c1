/*
 * A drifting body that carries one tentacle actor per arm. The constructor fixes the arm count and
 * the body-frame arm offsets from subclass hooks. Each tick, activity moves the body, then
 * positionArms pins each live arm to the body at the current heading, and now and then
 * createMissingTentacles replaces dead arms by queuing new root tentacles. With no star the
 * monster is neutral, spawns on the map edge and steers by its own velocity, bouncing off the map
 * bounds and wandering through turn. Subclasses supply the arm geometry; the other hooks return
 * defaults.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.Empire;
import game.core.GalaxyManager;
import game.core.Star;
import actor.behavior.IdleState;
import game.core.orders.MonsterOrder;
import game.core.orders.Order;
import game.pathfinding.PathFinder;

import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.namegenerator.NameGenerator;

public abstract class TentacleMonster
  extends StateActor
{
  /**
   * Root tentacle of each arm, indexed by arm; entries stay null until the first
   * createMissingTentacles run.
   */
  public Tentacle[] tentacles;
  public int armCount;
  /**
   * Radians added to the velocity angle on each idle tick; it starts at 0, so the monster first
   * drifts in a straight line.
   */
  public float turnRate = 0.0F;
  /**
   * Heading and step per tick while idle; its angle is also the rotation used to place the arms.
   */
  public Vector2 velocity;
  /**
   * Arm offsets from the body centre in the body's own frame, taken from getArmPosition(i, 0) at
   * construction.
   */
  public Vector2[] armPositions;
  public static final long serialVersionUID = 1L;
  
  public int getBirthSpeed()
  {
    return 1;
  }
  
  public String getMainTentacleImage(int arm, int depth)
  {
    return "tentacle.png";
  }
  
  public String getTipTentacleImage(int arm, int depth)
  {
    return getMainTentacleImage(arm, depth);
  }
  
  public TentacleMonster(Star star, String texture, float width, float height, float speed, PathFinder guide, String typeName, int level, boolean primaryFlag, boolean secondaryFlag)
  {
    super(star, texture, width, height, speed, guide, typeName, level, primaryFlag, secondaryFlag, false);
    velocity = new Vector2(speed, 0.0F);
    Empire neutral = GalaxyManager.neutralEmpire;
    // Without a neutral empire the constructor stops here, leaving tentacles and armPositions
    // null.
    if (neutral == null) {
      return;
    }
    if (star == null)
    {
      setOwner(neutral);
      setColor(GalColor.WHITE);
      name = NameGenerator.getRandomCuteName();
    }
    // getDesiredArmCount and getArmPosition are subclass hooks called from this constructor, so
    // they must not depend on subclass fields, which are not yet set.
    armCount = getDesiredArmCount();
    tentacles = new Tentacle[armCount];
    strategicState = new IdleState();
    armPositions = new Vector2[armCount];
    for (int i = 0; i < armCount; i++) {
      armPositions[i] = getArmPosition(i, 0);
    }
    if (star == null)
    {
      // Spawn on the edge of the map, heading inwards
      angle = MathUtils.random(0.0F, 6.2831855F);
      // The point lies on the ellipse whose radii are the map half-extents. For angle 0 it is
      // (mapHalfWidth, 0), and rotating the (speed, 0) velocity by angle + π gives (-speed, 0),
      // pointing back toward the centre.
      x = (Math.cos(angle) * GalaxyManager.mapHalfWidth());
      y = (Math.sin(angle) * GalaxyManager.mapHalfHeight());
      velocity.rotateRad(angle + MathUtils.PI);
    }
    this.speed = speed;
  }
  
  @Override
  public void activity()
  {
    // Heading before this tick; positionArms uses it, and when idle, angle is reset to it.
    float previousAngle = velocity.angleRad();
    super.activity();
    positionArms(previousAngle);
    // With the default birth speed of 1 this is a 1% chance per tick.
    if (MathUtils.randomBoolean(getBirthSpeed() * 0.01F)) {
      createMissingTentacles();
    }
    if (this.movementState.isIdle() == false)
    {
      // While a movement state is active, the velocity direction follows the actor's angle.
      velocity.setAngleRad(this.angle);
    }
    else
    {
      // Idle: the body drifts by velocity after positionArms has already placed the arms at the
      // position from before this step.
      this.angle = previousAngle;
      this.x += this.velocity.x;
      this.y += this.velocity.y;
      // Each check flips only when the body is outside the bound and still heading outward.
      // rotate(180) reverses both components, so a velocity of (2, 1) becomes (-2, -1).
      if ((this.x > GalaxyManager.mapHalfWidth()) && (this.velocity.x > 0.0F)) {
        this.velocity.rotate(180.0F);
      }
      if ((this.x < -GalaxyManager.mapHalfWidth()) && (this.velocity.x < 0.0F)) {
        this.velocity.rotate(180.0F);
      }
      if ((this.y > GalaxyManager.mapHalfHeight()) && (this.velocity.y > 0.0F)) {
        this.velocity.rotate(180.0F);
      }
      if ((this.y < -GalaxyManager.mapHalfHeight()) && (this.velocity.y < 0.0F)) {
        this.velocity.rotate(180.0F);
      }
      turn();
    }
  }
  
  public Tentacle createTentacle(TentacleMonster monster, Tentacle parent, float sizeFactor, int index)
  {
    Tentacle tentacle = new Tentacle(monster, parent, sizeFactor, index);
    return tentacle;
  }
  
  public Tentacle createTentacle(Tentacle parent, int index)
  {
    return createTentacle(parent.getRoot(), parent, parent.sizeFactor, index);
  }
  
  public int getTentacleChildren(int arm, int depth)
  {
    return 1;
  }
  
  public float getArmSpeed()
  {
    return 1.0F;
  }
  
  public abstract float getArmSize(int arm);
  
  public abstract Vector2 getArmPosition(int arm, int segment);
  
  public abstract float getArmAngle(int arm, int segment);
  
  public float getArmSwing(int arm, int depth)
  {
    return 0.66F;
  }
  
  public float getBaseAngle(int arm, int child)
  {
    return 0.0F;
  }
  
  public float getHeightRatio(int depth, int arm)
  {
    return 0.3F;
  }
  
  public abstract int getDesiredArmCount();
  
  public void positionArms(float rotation)
  {
    for (int i = 0; i < armCount; i++) {
      if (tentacles[i] != null)
      {
        // Rotate the body-frame offset into world orientation, place the arm, then undo the
        // rotation so the stored offset stays in the body frame.
        armPositions[i].rotateRad(rotation);
        tentacles[i].x = (x + armPositions[i].x);
        tentacles[i].y = (y + armPositions[i].y);
        armPositions[i].rotateRad(-rotation);
      }
    }
  }
  
  public void createMissingTentacles()
  {
    for (int i = 0; i < armCount; i++) {
      if ((tentacles[i] == null) || (tentacles[i].isAlive() == false))
      {
        // New root arms have no parent and take their size factor from getArmSize; they are queued
        // in pendingActors rather than added directly.
        tentacles[i] = createTentacle(this, null, getArmSize(i), i);
        GalaxyManager.pendingActors.add(tentacles[i]);
      }
    }
  }
  
  public void turn()
  {
    // A 1% chance per call picks a new rate in [-0.005, 0.005] rad; otherwise the previous rate
    // keeps curving the path.
    if (MathUtils.randomBoolean(0.01F)) {
      turnRate = MathUtils.random(-0.005F, 0.005F);
    }
    velocity.setAngleRad(velocity.angleRad() + turnRate);
  }
  
  public boolean containsTentacle(Tentacle tentacle)
  {
    // Compares by reference, and only against the root arms stored in tentacles.
    Tentacle[] arms = tentacles;int count = arms.length;
    for (int i = 0; i < count; i++)
    {
      Tentacle candidate = arms[i];
      if (candidate == tentacle) {
        return true;
      }
    }
    return false;
  }
  
  public Actor findEnemyTarget()
  {
    Actor target = GalaxyManager.findEnemyActor((float)x, (float)y, getOwner(), 0.6F);
    // Targets worth 2 XP or less, such as Treetacle's segments, are ignored.
    if ((target != null) && (target.getXPValue() > 2)) {
      return target;
    }
    return null;
  }
  
  public float getLaunchAngle()
  {
    // MathUtils.random with int bounds returns -1, 0 or 1, so the launch angle is off by a whole
    // radian or not at all.
    return angle + MathUtils.random(-1, 1);
  }
  
  @Override
  public Vector<Order> getOrders()
  {
    Vector<Order> orders = new Vector<>();
    orders.add(new MonsterOrder());
    return orders;
  }
  
  @Override
  public boolean isHostile(Actor actor)
  {
    // Any actor with a different owner is hostile.
    if (actor.getOwner() != owner) {
      return true;
    }
    // An actor with the same owner is still hostile unless it is this monster or one of its
    // tentacles.
    if (actor == this) {
      return false;
    }
    if (actor instanceof Tentacle) {
      return ((Tentacle)actor).getRoot() != this;
    }
    return true;
  }
  
  @Override
  public boolean isBuildable()
  {
    return true;
  }
}
