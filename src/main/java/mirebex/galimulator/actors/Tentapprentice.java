/*
 * A small two-armed tentacle ship that acts like an empire's warship. It patrols by default,
 * defends its owner's stars and treats every actor of another owner as hostile. Its arms use
 * megatentacle segments that end in plain tentacle tips.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.Vector2;

import game.core.GalaxyManager;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.DefendState;
import actor.behavior.PatrolState;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.util.Vector;

import util.text.Strings;

public class Tentapprentice
  extends TentacleMonster
{
  public static final long serialVersionUID = 1L;
  
  public Tentapprentice(Star star)
  {
    // Slow, with speed 0.0004, and level 3. When a star is given, the base constructor's neutral
    // setup is skipped, and the patrol state set below replaces the base's IdleState.
    super(star, "tentapprentice.png", 0.064F, 0.047F, 0.0004F, AStarPathfinder.createAStarIfPossible(), "Tentapprentice", 3, true, false);
    setUncoloredTextureName("tentapprentice-nocol.png");
    name = generateShipName();
    supportBonus = 1;
    strategicState = getShipDefaultState();
  }
  
  @Override
  public boolean isMonster()
  {
    return false;
  }
  
  @Override
  public int getDesiredArmCount()
  {
    return 2;
  }
  
  @Override
  public float getArmSize(int arm)
  {
    return 0.5F;
  }
  
  @Override
  public void activity()
  {
    super.activity();
  }
  
  @Override
  public Vector2 getArmPosition(int arm, int segment)
  {
    // Arms sit a fifth of the body width from the centre.
    Vector2 position = new Vector2(getWidth() * 0.2F, 0.0F);
    // Arm 0 sits at 0.3 rad and arm 1 at -0.3 rad, each on the side its tentacle points to.
    position.rotateRad(-getArmAngle(arm, 0));
    return position;
  }
  
  @Override
  public float getArmAngle(int arm, int segment)
  {
    // Any arm other than 0 or 1 gets angle 0.
    switch (arm)
    {
    case 0: 
      return -0.3F;
    case 1: 
      return 0.3F;
    }
    return 0.0F;
  }
  
  @Override
  public String getMainTentacleImage(int arm, int depth) {
		return "megatentacle.png";
	}
  
  @Override
  public String getTipTentacleImage(int arm, int depth)
  {
    return "tentacle.png";
  }
  
  @Override
  public float getSupportRange()
  {
    return getWidth() * 3.0F;
  }
  
  @Override
  public boolean isBuildable()
  {
    return true;
  }
  
  @Override
  public ActorState getShipDefaultState()
  {
    return new PatrolState(this);
  }
  
  @Override
  public ActorState getDefaultState()
  {
    return super.getDefaultState();
  }
  
  @Override
  public Star findStarOfInterest()
  {
    // First choice is the queued system nearest to this ship, skipping the star it is at; ties
    // keep the earlier one.
    Star nearest = null;
    if (owner.systemQueue.isEmpty() == false)
    {
      float nearestDistance = 0.0F;
      for (Star candidate : owner.systemQueue)
      {
        if (candidate != location)
        {
          float distance = candidate.distanceTo(getX(), getY());
          if (((nearest == null) || (distance < nearestDistance)))
          {
            nearest = candidate;
            nearestDistance = distance;
          }
        }
      }
    }
    if (nearest != null) {
      return nearest;
    }
    
    // Otherwise a uniformly random owned star, or null when the owner has none.
    Vector<Star> ownedStars = GalaxyManager.starsOf(owner);
    if (ownedStars.isEmpty()) {
      return null;
    }
    return ownedStars.elementAt((int)(Math.random() * ownedStars.size()));
  }
  
  @Override
  public ActorState getAppropriateNewStateFor(Star star)
  {
    // Only stars of this ship's owner get a DefendState; any other star, or null, gives null.
    if ((star != null) && (star.isOwnedBy(getOwner()))) {
      return new DefendState(this);
    }
    return null;
  }
  
  @Override
  public Vector<Order> getOrders()
  {
    Vector<Order> orders = new Vector<>();
    Strings.addOrders(orders);
    return orders;
  }
  
  @Override
  public boolean isHostile(Actor actor)
  {
    // Unlike TentacleMonster, actors with the same owner are never hostile, including other
    // monsters' tentacles.
    return actor.getOwner() != getOwner();
  }
}
