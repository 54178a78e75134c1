/*
 * A neutral guardian tied to one star that has a legacy. It defends only that star, treats every
 * other actor as hostile, heals a little each tick and counts as dead once the star's legacy is
 * gone. Its name and colour come from the legacy's creator.
 */
package mirebex.galimulator.actors;

import game.core.GalaxyManager;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.DefendState;
import app.combat.DragonMissileLauncher;
import app.combat.LaserWeapon;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.util.Vector;

import util.text.Strings;

public class Warden
  extends StateActor
{
  public static final long serialVersionUID = 1L;
  private Star home;
  
  public Warden(Star home)
  {
    super(home, "ballmonster.png", 0.12F, 0.07F, 0.0004F, AStarPathfinder.createAStarIfPossible(), "Warden", 4, false, true, false);
    // home must be non-null and have a legacy, because its creator is read next.
    this.home = home;
    setOwner(GalaxyManager.neutralEmpire);
    name = Strings.concat(new StringBuilder(), home.getLegacy().getCreator().name, " Warden");
    setColor(this.home.getLegacy().getCreator().getEffectiveColor());
    supportBonus = 3;
    // The warden is armed with two missile launchers and two lasers.
    weapons.add(new DragonMissileLauncher(this));
    weapons.add(new DragonMissileLauncher(this));
    weapons.add(new LaserWeapon(this, 60));
    weapons.add(new LaserWeapon(this, 60));
  }
  
  @Override
  public boolean isMonster()
  {
    return false;
  }
  
  @Override
  public String getDescription()
  {
    return "Protects the legacy of their creators";
  }
  
  @Override
  public void activity()
  {
    super.activity();
    smallHeal();
  }
  
  @Override
  public float getOrbitDistance()
  {
    return 1.4F;
  }
  
  @Override
  public boolean isBuildable()
  {
    return false;
  }
  
  @Override
  public ActorState getShipDefaultState()
  {
    return new DefendState(this);
  }
  
  @Override
  public ActorState getAppropriateNewStateFor(Star star)
  {
    // Any star other than home gets no new state.
    if (star == home) {
      return new DefendState(this);
    }
    return null;
  }
  
  @Override
  public Star findStarOfInterest()
  {
    return home;
  }
  
  @Override
  public boolean isHostile(Actor actor)
  {
    // Every actor except itself is hostile, including other neutral actors.
    if (actor == this) {
      return false;
    }
    return true;
  }
  
  @Override
  public boolean isAlive()
  {
    // The warden disappears once the legacy it protects is gone
    if ((home != null) && (home.getLegacy() == null)) {
      return false;
    }
    return super.isAlive();
  }
  
  @Override
  public Vector<Order> getOrders()
  {
    Vector<Order> orders = new Vector<>();
    Strings.addOrders(orders);
    return orders;
  }
}
