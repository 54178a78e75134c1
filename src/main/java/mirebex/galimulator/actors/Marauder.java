/*
 * A neutral monster that enters at a star found near (-mapHalfWidth, -mapHalfHeight) and heads for
 * a star found near the opposite corner, armed with a planetary nuclear missile launcher. It posts
 * a notification when created and is hostile to every empire except the neutral one. It stops
 * being alive when it reaches its destination, loses its hit points or its guide gives up.
 */
package mirebex.galimulator.actors;

import game.core.Empire;
import game.core.Game;
import game.core.GameMessage;
import game.core.Star;
import actor.behavior.IdleState;
import app.combat.PlanetaryNuclearMissileLauncher;
import game.pathfinding.GreedyPathfinder;

import java.io.Serializable;

import mirebex.namegenerator.NameGenerator;

public class Marauder extends StateActor implements Serializable {
   public static final long serialVersionUID = 1L;

   public Marauder() {
      super(Game.findStarWithin(-Game.mapHalfWidth(), -Game.mapHalfHeight(), 20.0D, (Star)null), "hunter-col.png", 0.08F, 0.065F, 0.0043F, new GreedyPathfinder(), "Marauder", 10, false, true, false);
      GameMessage message = new GameMessage("A Marauder has entered the galaxy! Run to the hills!");
      Game.notifications.add(message);
      // Everything after the notification depends on a neutral empire existing; without one, no
      // weapon, owner or destination is set here.
      if(Game.neutralEmpire != null) {
         this.setUncoloredTextureName("hunter-nocol.png");
         this.setFinalDestination(Game.findStarWithin(Game.mapHalfWidth(), Game.mapHalfHeight(), 20.0D, (Star)null));
         this.strategicState = new IdleState();
         this.setOwner(Game.neutralEmpire);
         this.name = NameGenerator.getRandomCuteName();
         this.weapons.add(new PlanetaryNuclearMissileLauncher(this, 0.5F));
      }

   }

   @Override
   public void activity() {
      super.activity();
   }

   @Override
   public String getDescription() {
      return "Visitors from another galaxy on a joyous rampage of destruction tourism";
   }

   @Override
   public boolean isAlive() {
      boolean alive;
      // Dies when its pathfinding guide gives up, when hit points reach zero or below, or once its
      // current star is the final destination.
      if(this.getGuide().hasGivenUp()) {
         alive = false;
      } else if(this.hitPoints <= 0.0F) {
         alive = false;
      } else if(this.location == this.getFinalDestination()) {
         alive = false;
      } else {
         alive = true;
      }

      return alive;
   }

   @Override
   public boolean isBuildable() {
      return true;
   }

   @Override
   public boolean isHostile(Empire empire) {
      boolean hostile;
      // Hostile to every empire but the neutral one, which is the empire it belongs to.
      if(empire != Game.neutralEmpire) {
         hostile = true;
      } else {
         hostile = false;
      }

      return hostile;
   }

   @Override
   public boolean isMonster() {
      return true;
   }
}
