/*
 * A neutral sweeper that crosses the map from left to right along y = 0 and neutralizes stars in a
 * vertical band around its x position. Each activity tick advances a decorative spin and moves the
 * actor. On every tenth game turn it also strips ownership from nearby stars, blocks them and
 * spawns debris. It draws as a column of sprites spanning the full map height and stops being
 * alive once it passes the right edge.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.Game;
import game.core.Renderer;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.IdleState;
import game.pathfinding.GreedyPathfinder;

import mirebex.galimulator.Debris;
import mirebex.galimulator.GalColor;

public class LifeWiper extends StateActor {
   public static final long serialVersionUID = 1L;
   public float decorativeAngle = 0.0F;

   public LifeWiper() {
      super(null, "quiscer2.png", Star.SIZE * 6.0F, Star.SIZE * 6.0F, 0.013F, new GreedyPathfinder(), "Quiescer", 2, true, true, false);
      // Starts a tenth of a half-width beyond the left edge, so it enters from off the map; its
      // movement target lies one unit past the right edge.
      this.x = (double)(-Game.mapHalfWidth() * 1.1F);
      this.y = 0.0D;
      this.name = this.generateShipName();
      this.supportBonus = 0;
      this.setOwner(Game.neutralEmpire);
      this.setColor(GalColor.WHITE);
      this.moveToPoint(new Vector2(1.0F + Game.mapHalfWidth(), 0.0F));
   }

   @Override
   public void activity() {
      this.decorativeAngle += 0.04F;
      super.activity();
      // Any non-neutral star whose x lies within two star sizes of the sweeper's x is hit,
      // whatever its y.
      if(Game.turn % 10 == 0) {
         // Neutralize and block every star the sweep passes over
         for(Star star : Game.stars) {
            if(star.getOwner() != Game.neutralEmpire && Math.abs(star.x - this.x) < Star.SIZE * 2.0F) {
               star.setOwner(Game.neutralEmpire);
               // MathUtils.random(int, int) includes both ends, so the blocker gets a value from
               // 180 to 1000; it is queued in pendingActors rather than added to the stars
               // directly.
               StarBlocker blocker = new StarBlocker(star, MathUtils.random(180, 1000));
               Game.pendingActors.add(blocker);

               for(int i = 0; i < 10; ++i) {
                  Debris debris = new Debris((float)star.x, (float)star.y, GalColor.DARK_ORANGE);
                  Game.effects.add(debris);
               }
            }
         }
      }

   }

   @Override
   public void draw() {
      // Steps by 0.8 of the sprite height, so neighbouring copies overlap by a fifth. Each copy's
      // rotation adds ten times atan(y times x) to the spin, so the twist varies along the column
      // and shifts as x changes.
      for(float drawY = -Game.mapHalfHeight(); drawY < Game.mapHalfHeight(); drawY += 0.8F * this.getHeight()) {
         TextureRegion region = Renderer.getRegion(this.textureName);
         double drawX = this.x;
         double y = (double)drawY;
         double regionWidth = (double)this.width;
         double regionHeight = (double)this.height;
         double rotation = this.decorativeAngle + Math.atan(y * drawX) * 10.0D;
         GalColor drawColor = this.color;
         if(drawColor == null) {
            drawColor = GalColor.WHITE;
         }

         Renderer.drawRegion(region, drawX, y, regionWidth, regionHeight, rotation, drawColor, true);
      }

   }

   @Override
   public ActorState getShipDefaultState() {
      return new IdleState();
   }

   @Override
   public boolean isAlive() {
      boolean alive;
      // Alive only while left of the right map edge, so it vanishes before reaching its movement
      // target.
      if(this.x < (double)Game.mapHalfWidth()) {
         alive = true;
      } else {
         alive = false;
      }

      return alive;
   }

   @Override
   public String getDescription() {
      return "Creates a lovely calm";
   }

   @Override
   public boolean isBuildable() {
      return true;
   }
}
