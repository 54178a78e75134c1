/*
 * Implements the larva stage: a small three-armed tentacle creature that wanders until a star lies
 * within 0.04 units, then attaches to it and orbits it. After LEECH_REQUIRED ticks of leeching it
 * dies and leaves a chrysalis at its position, which later hatches an adult Anneverworm. The larva
 * keeps the mater of the egg it came from, so each stage of a brood reports the same Anneverworm.
 */
package mirebex.galimulator.actors.anneverworm;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.ActorType;
import game.core.GalaxyManager;
import game.core.Star;
import game.pathfinding.AStarPathfinder;

import mirebex.galimulator.actors.Tentacle;
import mirebex.galimulator.actors.TentacleMonster;

public class AnneverLarvae extends TentacleMonster implements AnneverSomething {

  public AnneverLarvae(AnneverEgg egg) {
    super(null, "wormlarvae1.png", 0.012f, 0.018f,
        0.0004f, AStarPathfinder.createAStarIfPossible(), "Anneverworm Larvae", 1, true, true);
    this.mater = egg.getMater();
    this.x = egg.x;
    this.y = egg.y;
    this.type = ActorType.ANNEVERSOMETHING;
  }

  public static enum LarvaeState {
    SEARCHING, LEECHING
  }

  /**
   * activity sets this to LEECHING once a star is found and never sets it back.
   */
  public LarvaeState state = LarvaeState.SEARCHING;

  private int leechCounter = 0;
  private static final int LEECH_REQUIRED = 1200;

  @Override
  public void activity() {
    super.activity();
    switch (this.state) {
      case SEARCHING:
        // A null result keeps the larva searching; the first star found fixes its location and
        // starts the orbit.
        final Star nearestStar = GalaxyManager.findStarWithin(this.getX(), this.getY(), 0.04f, null);
        if (nearestStar != null) {
          this.state = LarvaeState.LEECHING;
          this.setLocation(nearestStar);
          this.orbitCurrentStar();
        }
        break;
      case LEECHING:
        this.leechCounter++;
        // The chrysalis is built from this larva, so it takes the larva's mater and position.
        // onDeath checks the same count to skip base death handling when the larva pupates.
        if (this.leechCounter >= LEECH_REQUIRED) {
          this.alive = false;
          AnneverEgg egg = new AnneverEgg(this, AnneverEgg.EggType.CHRYSALIS);
          GalaxyManager.pendingActors.add(egg);
        }
        break;
    }
  }

  @Override
  public Tentacle createTentacle(TentacleMonster root, Tentacle predecessor, float angle, int depth) {
    return new Tentacle(root, predecessor, angle, depth) {
      {
        // Each segment gets its own random swing speed in [0.02, 0.025], scaled by the owner's arm
        // speed.
        float angleSpeed = MathUtils.random(0.02f, 0.025f);
        this.angleSpeed = angleSpeed * root.getArmSpeed();
        this.type = ActorType.ANNEVERSOMETHING;
      }

      @Override
      public boolean isUntouchable() {
        return true;
      }

      @Override
      public float endX() {
        // The end point lies at 0.8 of the scaled width along the segment's angle, so the next
        // segment starts inside this one and the body looks joined.
        return (float) (this.x + this.getWidth() * this.size * 0.8f * Math.cos(this.angle));
      }

      @Override
      public float endY() {
        return (float) (this.y + this.getWidth() * this.size * 0.8f * Math.sin(this.angle));
      }


      @Override
      public float tentacleChildSizeCap() {
        return 1;
      }


      @Override
      public float getSizeIncrease() {
        return super.getSizeIncrease() * 8;
      }

      @Override
      public void triggerCollisions() {}

      @Override
      public void rootSwing() {
        // Branch 0 turns by 4% of the wrapped gap toward the direction opposite the head on each
        // call. For example, with the head at 0 and the segment at PI/2, d is PI/2 and the angle
        // grows by about 0.063.
        if (this.branchNumber == 0) {
          final double mod = this.root.getAngle() + Math.PI;
          float d = (float)(mod - this.angle);
          // Wrap the difference into [-PI, PI]
          if (d > Math.PI) {
            d -= (Math.PI * 2);
          }
          if (d < -Math.PI) {
            d += (Math.PI*2);
          }
          this.angle += d*0.04f;
        } else
          super.rootSwing();
      }

      @Override
      public void onDeath() {}

      @Override
      public void swing() {
        // Branch-0 segments attach to the end of their predecessor and ease toward its angle by
        // the same 4% rule, giving a trailing body; other branches use the base swing.
        if (this.branchNumber == 0) {
          this.x = predecessor.endX();
          this.y = predecessor.endY();
          float d = (float)(predecessor.getAngle() - this.angle);
          if (d > Math.PI) {
            d -= (Math.PI * 2);
          }
          if (d < -Math.PI) {
            d += (Math.PI*2);
          }
          this.angle += d*0.04f;
        } else
          super.swing();
      }
    };
  }

  @Override
  public int getDesiredArmCount() {
    return 3;
  }

  /**
   * Arm 0 is the body, set slightly behind the centre; arms 1 and 2 are the horns at the centre,
   * angled at +PI/2 and -PI/2 by getArmAngle.
   */
  @Override
  public Vector2 getArmPosition(int number, int depth) {
    if (number == 1) {
      return new Vector2(0,0);
    }
    if (number != 0) {
      return new Vector2(0,-0f);
    }
    return new Vector2(-0.0025f, 0);
  }

  @Override
  public String getMainTentacleImage(int number, int depth) {
    if (number == 1) {
      return "wormhorn.png";
    }
    if (number != 0) {
      return "wormhorn2.png";
    }
    // Body segments pick their image by depth: depths 3 and 4 have their own images, and every
    // other depth uses wormlarvae2.
    if (depth == 3) {
      return "wormlarvae3.png";
    } else if (depth == 4) {
      return "wormlarvae4.png";
    } else {
      return "wormlarvae2.png";
    }
  }

  @Override
  public float getHeightRatio(int number, int depth) {
    if (depth == 0) {
      return 1.2f;
    }
    return 0.4f;
  }

  @Override
  public float getArmAngle(int number, int depth) {
    if (number == 1) {
      return (float)(Math.PI * 0.5);
    }
    if (number != 0) {
      return (float)(-Math.PI * 0.5);
    }
    return (float) (-Math.PI*1);
  }

  @Override
  public float getBaseAngle(int number, int depth) {
    return 0;
  }

  @Override
  public float getArmSize(int number) {
    if (number == 0) {
      return 0.16f;
    }
    return 0.2f;
  }

  @Override
  public float getArmSwing(int number, int depth) {
    return 0.6f;
  }


  @Override
  public int getBirthSpeed() {
    return 13;
  }

  @Override
  public boolean isBuildable() {
    return false;
  }

  @Override
  public boolean isMonster() {
    return true;
  }

  public static final int TAIL_POSITION = 4;

  /**
   * Only depth-0 tentacles get children, three each, unless the arm number equals TAIL_POSITION.
   */
  @Override
  public int getTentacleChildren(int number, int depth) {
    if (depth > 0) {
      return 0;
    }
    if (number == TAIL_POSITION) {
      return 0;
    }
    return 3;
  }

  private Anneverworm mater;

  @Override
  public Anneverworm getMater() {
    return this.mater;
  }

  @Override
  public void onDeath() {
    if (this.leechCounter >= LEECH_REQUIRED) {
      return;
    }
    super.onDeath();
  }

  /**
   * The heading wanders along a sine of age, and turnRate peaks at 0.01 radians per tick. For
   * example, at age 126, sin(1.575) is about 1, and the cycle repeats roughly every 503 ticks.
   */
  @Override
  public void turn() {
    this.turnRate = (float) (Math.sin(this.getAge() / 80f) * 0.01f);
    this.velocity.setAngleRad(this.velocity.angleRad() + this.turnRate);
  }
}
