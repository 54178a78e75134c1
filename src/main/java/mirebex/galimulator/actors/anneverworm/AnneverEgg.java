/*
 * Implements the eggs and chrysalises of the Anneverworm life cycle: an egg hatches a larva, while
 * a chrysalis hatches a full worm. Each tick, activity moves the actor and decays its speed and
 * wobble. It also randomly restarts the wobble and, once past MATURE_AGE, rolls for hatching. The
 * wobble lives only in displayAngle, which draw swaps in so it never alters the movement heading.
 */
package mirebex.galimulator.actors.anneverworm;

import com.badlogic.gdx.math.MathUtils;

import actor.behavior.ActorState;
import actor.behavior.IdleState;
import util.text.Strings;
import game.core.ActorType;
import game.core.GalaxyManager;
import game.pathfinding.DirectPathfinder;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.StateActor;
import mirebex.namegenerator.NameGenerator;

public class AnneverEgg extends StateActor implements AnneverSomething {

  private final EggType eggType;
  private static final int MATURE_AGE = 1200;
  private Anneverworm mater;
  private transient boolean hatched = false;

  public static enum EggType {
    EGG, CHRYSALIS

  }

  /**
   * A chrysalis is twice the egg's size in both dimensions.
   */
  private static float getEggHeight(EggType type) {
    switch (type) {
      case EGG:
        return 0.024F;
      default:
        return 0.048F;
    }
  }

  private static float getEggWidth(EggType type) {
    switch (type) {
      case EGG:
        return 0.04F;
      default:
        return 0.08F;
    }
  }

  /**
   * Scales wobble and random nudges with age, capped at 1. At age 599 it is (1+599)/1200 = 0.5,
   * and from age 1199 on it stays 1.
   */
  private float getMovementModifier() {
    return Math.min(1, (1+this.getAge()) / (float)MATURE_AGE);
  }

  @Override
  public void activity() {
    super.activity();
    this.move();
    // Speed drops by 1% each tick, so the initial push of 0.002 fades and the egg settles.
    this.speed *= 0.99f;

    // The shake is a decaying oscillation. Each tick adds shakeSize*cos(shakeAngle) to the drawn
    // angle, shrinks shakeSize by 5% and advances the phase, and it stops once shakeSize falls to
    // 0.001.
    if (this.shakeSize > 0.001) {
      this.displayAngle += this.shakeSize * Math.cos(this.shakeAngle);
      this.shakeSize *= 0.95f;
      this.shakeAngle += 0.1f;
    }

    if (MathUtils.randomBoolean(0.01f)) {
      this.shakeSize = MathUtils.random(0.01f, 0.2f*this.getMovementModifier());
      this.angle = MathUtils.random(0, (float)(Math.PI*2));
      this.speed = Math.max(this.speed, MathUtils.random(0, 0.001f*this.getMovementModifier()));
    }

    // Hatching is a 1% roll per tick once age passes 1200, so hatch time varies. hatched is set so
    // onDeath skips its handling when the egg is replaced by its offspring.
    if (this.getAge() > MATURE_AGE && MathUtils.randomBoolean(0.01f)) {
      this.hatched = true;
      this.alive = false;
      if (this.eggType == EggType.EGG) {
        AnneverLarvae worm = new AnneverLarvae(this);
        GalaxyManager.pendingActors.add(worm);
      }
      if (this.eggType == EggType.CHRYSALIS) {
        Anneverworm worm = new Anneverworm(this);
        GalaxyManager.pendingActors.add(worm);
      }
    }
  }

  public float displayAngle;

  public float shakeSize = 0;
  public float shakeAngle = 0;

  @Override
  public void draw() {
    // The heading is saved and restored around the base draw, so the wobble only changes how the
    // egg looks.
    final float angle = this.angle;
    this.angle = this.displayAngle;
    super.draw();
    this.angle = angle;
  }

  public AnneverEgg(Actor mater, EggType eggType) {
    super(null, "wormegg.png",
        getEggWidth(eggType),
        getEggHeight(eggType),
        0.002f, new DirectPathfinder(),
        Strings.builder("Anneverworm ").append(eggType ==
            EggType.EGG ? "Egg" : "Chrysalis").toString(), 1,
        true,false, false);
    this.eggType = eggType;
    this.setOwner(GalaxyManager.neutralEmpire);
    this.setColor(GalColor.WHITE);
    // The parent must implement AnneverSomething. The egg takes the parent's mater rather than the
    // parent itself, so a whole brood shares one worm.
    this.mater = ((AnneverSomething)mater).getMater();
    float speed = 0;
    if (eggType == EggType.EGG) {
      speed = 0.002F;
    }
    this.speed = speed;
    this.name = NameGenerator.getRandomCuteName();
    if (mater != null) {
      // The egg is launched backwards from the parent, within 0.2 radians either side of directly
      // behind.
      float angle = (float) (mater.getAngle() + Math.PI);
      angle += MathUtils.random(-0.2f, 0.2f);
      this.angle = angle;

      this.x = mater.getX();
      this.y = mater.getY();
    }
    this.displayAngle = MathUtils.random(0, (float)(Math.PI*2));
    this.type = ActorType.ANNEVERSOMETHING;
  }

  @Override
  public ActorState getDefaultState() {
    return new IdleState();
  }

  @Override
  public boolean isMonster() {
    return true;
  }

  @Override
  public Anneverworm getMater() {
    return this.mater;
  }

  @Override
  public void onDeath() {
    // An egg that has hatched skips the base death handling.
    if (this.hatched) {
      return;
    }
    super.onDeath();
  }
}
