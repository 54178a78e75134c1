/*
 * A missile that flies towards a target and bursts into a ring of smaller missiles once it starts
 * getting further away. The distance check in activity calls outOfFuel. The override of outOfFuel
 * adds an aura effect and queues the new missiles with the same shooter and owner.
 */
package mirebex.galimulator.actors;

import game.core.Empire;
import game.core.Game;

import mirebex.galimulator.effects.AuraEffect;

public class MIRVMissile extends Missile {
   public static final long serialVersionUID = 1L;
   private float lastDistance;
   private Actor target;

   public MIRVMissile(float x, float y, float angle, StateActor shooter, Actor target, Empire owner) {
      super(x, y, angle, 0.006F, shooter, owner, 120, false, true, false, 0.3F, false);
      this.color = shooter.getOwner().getDarkColor();
      // Large starting value, so a first measured distance below 100 does not trigger a split at
      // once.
      this.lastDistance = 100.0F;
      this.target = target;
   }

   @Override
   public void activity() {
      super.activity();
      // Split once the missile starts moving away from its target
      float distanceToActor = this.getDistanceToActor(this.target);
      if(distanceToActor > this.lastDistance) {
         this.outOfFuel();
      }

      this.lastDistance = distanceToActor;
   }

   @Override
   public void outOfFuel() {
      // Every call to outOfFuel causes the burst, not only calls from the distance check.
      super.outOfFuel();
      Game.effects.add(new AuraEffect(this.x, this.y, 0.003D, true, 1.0E-4D, 50, this.owner.getDarkColor()));

      // Release six missiles spread evenly around the circle
      for(float angle = 0.0F; (double)angle < 6.283185307179586D; angle = (float)((double)angle + 1.0471975511965976D)) {
         Game.pendingActors.add(new Missile(this.getX(), this.getY(), angle, 0.006F, this.shooter, this.owner, 20, false, true, false, 1.0F, false));
      }

   }
}
