package mirebex.galimulator.actors;

import game.core.GalaxyManager;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.DefendState;
import actor.behavior.PatrolState;
import game.core.orders.DefaultOrder;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.AuraEffect;

/**
 * A ship that, on reaching a foreign non-neutral star, blocks it and removes itself. Over its own
 * stars it clears factions.
 */
public class Terror
  extends StateActor
{
  public static final long serialVersionUID = 1L;
  
  public Terror() {}
  
  public Terror(Star star)
  {
    super(star, "terror-col.png", 0.07F, 0.036F, 0.0008F, AStarPathfinder.createAStarIfPossible(), "Terror ship", 2, true, true, false);
    setUncoloredTextureName("terror-nocol.png");
    name = generateShipName();
    supportBonus = 1;
  }
  
  @Override
  public void activity()
  {
    super.activity();
    // Blocks a foreign, non-neutral star and destroys itself
    if ((isOrbiting()) && (location.getOwner() != owner) && (location.getOwner() != GalaxyManager.neutralEmpire))
    {
      // The aura and flash both cover 12 default star radii around the star.
      AuraEffect effect = new AuraEffect(location.getX(), location.getY(), Star.defaultRadius * 12.0F, true, -Star.defaultRadius / 10.0F, 60, GalColor.YELLOW);
      GalaxyManager.effects.add(effect);
      GalaxyManager.flashArea(location.getX(), location.getY(), Star.defaultRadius * 12.0F);
      StarBlocker blocker = new StarBlocker(location, 600);
      GalaxyManager.pendingActors.add(blocker);
      // The rest of this tick still runs, including smallHeal. The faction check below cannot
      // match, because this star is foreign.
      alive = false;
    }
    // Orbiting one of its own stars that has a faction removes that faction.
    if ((isOrbiting()) && (location.getOwner() == owner) && (location.faction != null)) {
      location.setFaction(null);
    }
    smallHeal();
  }
  
  @Override
  public String getDescription()
  {
    return "Faction eliminator";
  }
  
  @Override
  public float getOrbitDistance()
  {
    return 2.0F;
  }
  
  @Override
  public boolean isSpaceSuperiorityUnit()
  {
    return false;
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
  public Star findStarOfInterest()
  {
    // The home system is returned only while the empire still owns it.
    if (owner.getHomeSystem().getOwner() == owner) {
      return owner.getHomeSystem();
    }
    Vector<Star> ownedStars = GalaxyManager.starsOf(owner);
    if (ownedStars.isEmpty()) {
      return null;
    }
    return (Star)ownedStars.elementAt((int)(Math.random() * ownedStars.size()));
  }
  
  @Override
  public ActorState getAppropriateNewStateFor(Star star)
  {
    // The star must be non-null here.
    if (star.getOwner() == getOwner()) {
      return new DefendState(this);
    }
    return null;
  }
  
  @Override
  public Vector<Order> getOrders()
  {
    Vector<Order> orders = new Vector<>();
    orders.add(new DefaultOrder());
    return orders;
  }
}
