/*
 * A tentacled monster with four arms set around its body at fixed angles, carrying one
 * IlluminatorWeapon. Its tentacles are untouchable, do not count as monsters and do nothing on
 * collision triggers. It cannot be built.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.Vector2;

import app.combat.IlluminatorWeapon;
import game.pathfinding.AStarPathfinder;

public class Kabandha extends TentacleMonster {
   public static final long serialVersionUID = 1L;

   public Kabandha() {
      super(null, "kabandha.png", 0.12F, 0.09F, 0.001F, AStarPathfinder.createAStarIfPossible(), "Kabandha", 5, true, true);
      this.weapons.add(new IlluminatorWeapon(this, 0.2F));
   }

   @Override
   public void activity() {
      super.activity();
   }

   @Override
   public Tentacle createTentacle(TentacleMonster monster, Tentacle parent, float length, int index) {
      // One anonymous Tentacle subclass per tentacle, with those three overrides.
      return new Tentacle(monster, parent, length, index) {
         @Override
         public boolean isMonster() {
            return false;
         }

         @Override
         public boolean isUntouchable() {
            return true;
         }

         @Override
         public void triggerCollisions() {
         }
      };
   }

   @Override
   public Vector2 getArmPosition(int arm, int segment) {
      // Each arm's root lies 0.3 of the body width from the centre, rotated by the negative of
      // that arm's angle in radians. The segment argument is ignored, and the segment-0 angle is
      // used.
      Vector2 position = new Vector2(0.3F * this.getWidth(), 0.0F);
      position.rotateRad(-this.getArmAngle(arm, 0));
      return position;
   }

   @Override
   public float getArmAngle(int arm, int segment) {
      // Arms 0 to 3 map to -1, -2, 1 and 2 radians; any other index gives 0.
      if(arm != 0) {
         if(arm != 1) {
            if(arm != 2) {
               return arm != 3?0.0F:2.0F;
            } else {
               return 1.0F;
            }
         } else {
            return -2.0F;
         }
      } else {
         return -1.0F;
      }
   }

   @Override
   public float getArmSize(int arm) {
      return 0.3F;
   }

   @Override
   public String getDescription() {
      return "Having been transformed into an ugly carnivorous demon, this entity now rages across the universe";
   }

   @Override
   public int getDesiredArmCount() {
      return 4;
   }

   @Override
   public String getMainTentacleImage(int arm, int segment) {
      return "kabandarm.png";
   }

   @Override
   public boolean isBuildable() {
      return false;
   }

   @Override
   public boolean isMonster() {
      return true;
   }
}
