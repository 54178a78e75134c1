/*
 * A neutral monster that spreads from star to star. A loveling sitting on a star keeps that star
 * neutral and now and then sends a new loveling towards a neighbour. All lovelings of one outbreak
 * share a LovelineMission, which numbers their names and records the stars they have claimed. A
 * prowling loveling claims its target star on arrival, or dies if another loveling of the mission
 * got there first.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;

import game.core.Destination;
import game.core.Game;
import game.core.Star;
import game.pathfinding.AStarPathfinder;

import java.io.Serializable;
import java.util.ArrayList;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.weapons.LovelingA2AMissileLauncher;

public class Loveling extends StateActor {
   public static final long serialVersionUID = 1L;
   private Loveling.State state;
   /**
    * Set only for prowling lovelings; setLocation compares each arrival against its star.
    */
   private Destination.FactionLink destination = null;
   private final Loveling.LovelineMission mission;

   public Loveling(Star star) {
      // Creates a new mission, so each publicly created loveling starts an outbreak of its own.
      this(star, (Star)null, new Loveling.LovelineMission());
      this.state = Loveling.State.LOVING;
   }

   private Loveling(Star star, Star target, Loveling.LovelineMission mission) {
      super(star, "loveling.png", 0.08F, 0.08F, 0.0015F, AStarPathfinder.createAStarIfPossible(), "Loveling", 1, false, false, false);
      this.setOwner(Game.neutralEmpire);
      this.setColor(GalColor.WHITE);
      this.setName("Love#" + mission.requestShipId());
      this.weapons.add(new LovelingA2AMissileLauncher(this));
      this.mission = mission;
      // Without a target, the loveling stays at its start star, orbits it and claims it straight
      // away.
      if(target == null) {
         this.orbitCurrentStar();
         this.startLoving();
      } else {
         this.state = Loveling.State.PROWLING;
         this.destination = new Destination.FactionLink(target);
         this.moveToAndOrbit(target);
      }

   }

   private void startLoving() {
      this.state = Loveling.State.LOVING;
      this.mission.addOwnedStar(this.location);
   }

   @Override
   public void activity() {
      super.activity();
      if(this.state == Loveling.State.LOVING) {
         if(!this.isOrbiting()) {
            this.orbitCurrentStar();
         }

         if(this.location.getOwner() != Game.neutralEmpire) {
            this.location.setOwner(Game.neutralEmpire);
         }

         // Occasionally spawn a new loveling towards a neighbour not yet owned by the mission
         if(MathUtils.randomBoolean(0.01F) && !this.location.getNeighbors().isEmpty()) {
            // The chance is 1% per tick. MathUtils.random(int) includes its bound, so with three
            // neighbours the index is 0, 1 or 2.
            Star neighbor = (Star)this.location.getNeighbors().get(MathUtils.random(-1 + this.location.getNeighbors().size()));
            // Stars are only recorded on arrival, so several lovelings may head for the same
            // neighbour; setLocation lets the first arrival claim it and kills later ones.
            if(!this.mission.hasOwned(neighbor)) {
               Game.pendingActors.add(new Loveling(this.location, neighbor, this.mission));
            }
         }
      }

   }

   @Override
   public String getDescription() {
      return "Spreads a message of love across the galaxy";
   }

   @Override
   public boolean isMonster() {
      return true;
   }

   @Override
   public void setLocation(Star star) {
      super.setLocation(star);
      if(star != null && this.destination != null && star == this.destination.getStar()) {
         if(this.mission.hasOwned(star)) {
            this.alive = false;
         } else {
            this.startLoving();
         }
      }

   }

   public enum State {
      PROWLING,
      LOVING
   }

   public static class LovelineMission implements Serializable {
      public static final long serialVersionUID = 1L;
      public int loveShipNumber = 0;
      /**
       * Holds star ids rather than stars; hasOwned searches this list linearly.
       */
      public ArrayList<Integer> ownedStars = new ArrayList<>();

      private LovelineMission() {
      }

      private void addOwnedStar(Star star) {
         this.ownedStars.add(Integer.valueOf(star.id));
      }

      private boolean hasOwned(Star star) {
         return this.ownedStars.contains(Integer.valueOf(star.id));
      }

      private int requestShipId() {
         // Returns the current number and then increments it, so names run Love#0, Love#1 and so
         // on within one mission.
         return this.loveShipNumber++;
      }
   }
}
