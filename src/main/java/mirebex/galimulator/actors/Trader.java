/*
 * A neutral, untouchable trade ship that picks distant stars by an economic score and travels to
 * them in a TradeState. Its pathfinder is chosen from the INTELLIGENT_TRADERS setting each time
 * one is built, and recreateGuide rebuilds it mid-trip so a changed setting takes effect. It takes
 * no damage, has no orders and is not drawn when SHOW_TRADERS is off.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.ActorType;
import game.core.GalaxyManager;
import game.core.Settings;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.TradeState;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;
import game.pathfinding.GreedyPathfinder;
import game.pathfinding.PathFinder;

import java.util.Vector;

public class Trader
  extends StateActor
{
  public static final long serialVersionUID = 1L;
  
  public Trader() {}
  
  private static PathFinder buildGuide()
  {
    if (((Boolean)Settings.INTELLIGENT_TRADERS.getValue()).booleanValue()) {
      // Prefers paths through poorer stars
      return new AStarPathfinder()
      {
        @Override
        public float getRemainingEstimate(Star from, Star to)
        {
          // Adding wealth/7 to the estimate makes rich stars look farther away: a star with wealth
          // 14 adds 2.
          float estimate = super.getRemainingEstimate(from, to);
          float wealthPenalty = from.wealth / 7.0F;
		return estimate + wealthPenalty;
        }
      };
    }
    return new GreedyPathfinder();
  }
  
  public Trader(Star star)
  {
    super(star, "trader.png", 0.05F, 0.025F, 0.003F, buildGuide(), "Trader6", 1, false, false, false);
    setOwner(GalaxyManager.neutralEmpire);
    supportBonus = 0;
    type = ActorType.TRADER;
  }
  
  @Override
  public void draw()
  {
    if (Settings.SHOW_TRADERS.getValue() == Boolean.FALSE) {
      return;
    }
    super.draw();
  }
  
  @Override
  public Star findStarOfInterest()
  {
    new Vector<>();
    Star best = null;
    int bestHype = 0;
    // Samples 20 stars at random, possibly repeating, and keeps the highest score; ties keep the
    // earlier sample.
    for (int i = 0; i < 20; i++)
    {
      Star candidate = (Star)GalaxyManager.stars.elementAt(MathUtils.random(GalaxyManager.stars.size() - 1));
      int hype = getEconomicHype(candidate);
      if ((best == null) || (hype > bestHype))
      {
        best = candidate;
        bestHype = hype;
      }
    }
    return best;
  }
  
  private int getEconomicHype(Star star)
  {
    // Stars within a quarter of the map half-width score 0, so nearby stars lose to almost any
    // distant one.
    if (star.exactDistanceTo(getX(), getY()) < GalaxyManager.mapHalfWidth() / 4.0F) {
      return 0;
    }
    int hype = 0;
    // Example: population 8, random roll 4, fortified and wealth 3 give 8 + 4 + 5 - 3 = 14. A
    // legacy adds 10, the home system 5 and a nebula 20.
    hype = (int)(hype + star.population);
    hype += MathUtils.random(10);
    if (star.getLegacy() != null) {
      hype += 10;
    }
    if (star.isFortified()) {
      hype += 5;
    }
    if (star.getOwner().getHomeSystem() == star) {
      hype += 5;
    }
    // Wealth lowers the score by at most 5.
    hype -= Math.min(star.wealth, 5);
    if (star.nebula != null) {
      hype += 20;
    }
    return hype;
  }
  
  @Override
  public void activity()
  {
    super.activity();
    // When the pathfinder gives up, the strategic state is replaced with the default state.
    if (getGuide().hasGivenUp()) {
      strategicState = getDefaultState();
    }
  }
  
  @Override
  public Vector<Order> getOrders()
  {
    return new Vector<>();
  }
  
  @Override
  public String getDescription()
  {
    return "Creates wealth in the galaxy";
  }
  
  @Override
  public boolean isUntouchable()
  {
    return true;
  }
  
  @Override
  public boolean isBuildable()
  {
    return false;
  }
  
  @Override
  public ActorState getShipDefaultState()
  {
    // Each call creates a fresh TradeState headed for a newly scored star.
    return new TradeState(this, findStarOfInterest());
  }
  
  @Override
  public void onDeath()
  {
    super.onDeath();
  }
  
  @Override
  public void danceForJoy() {}
  
  @Override
  public boolean receiveFire(int damage, float force)
  {
    // Returning false with no other effect leaves the trader undamaged.
    return false;
  }
  
  public void recreateGuide()
  {
    PathFinder pathFinder = buildGuide();
    // The new guide starts from the current star and position and heads for the same final
    // destination.
    pathFinder.setPath(location, null, getFinalDestination(), new Vector2(getX(), getY()));
    guide = pathFinder;
  }
}
