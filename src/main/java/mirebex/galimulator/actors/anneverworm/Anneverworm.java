/*
 * Implements the adult Anneverworm: a head with a body arm ending in a tail at TAIL_POSITION, plus
 * two horn arms. Segment spacing ripples with the travelling cosine wave from getBunching. While
 * the worm is younger than 20000 ticks, the tail segment counts toward laying eggs; at 20000 the
 * head turns gray and the tail blue. Segments spare anything sharing this worm as mater, such as
 * its eggs, larvae and chrysalises. Worms hatched from those chrysalises report themselves as
 * mater and so count as strangers.
 */
package mirebex.galimulator.actors.anneverworm;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import app.combat.DragonMissileLauncher;
import app.combat.DragonsBreathWeapon;
import game.core.ActorType;
import game.core.GalaxyManager;
import game.pathfinding.AStarPathfinder;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.Tentacle;
import mirebex.galimulator.actors.TentacleMonster;

public class Anneverworm extends TentacleMonster implements AnneverSomething {

  public static final int MAX_FERTILE_AGE = 20000;
  public static final int TAIL_POSITION = 10;

  @Override
  public Tentacle createTentacle(TentacleMonster root, Tentacle predecessor, float angle, int depth) {
    // Captured so that swing follows the segment this one was built behind.
    final Tentacle predecessor1 = predecessor;
    return new Tentacle(root, predecessor, angle, depth) {
      public static final int GESTATION_TIME = 600;
      private int birthCounter = 0;
      @Override
      public void activity() {
        super.activity();
        // The tail turns blue only on the exact tick the worm reaches 20000; initialize covers
        // tail segments created after that.
        if (getMater().getAge() == 20000 && this.getDepth() == TAIL_POSITION) {
          this.setColor(GalColor.BLUE);
        }

        // Eggs are counted by the tail, one every 600 of its ticks, but are built from root, so
        // they appear behind the head rather than at the tail.
        if (this.getDepth() == TAIL_POSITION && getMater().getAge() < 20000) {
          this.birthCounter++;
          if (this.birthCounter == GESTATION_TIME) {
            this.birthCounter = 0;
            AnneverEgg egg = new AnneverEgg(this.root, AnneverEgg.EggType.EGG);
            GalaxyManager.pendingActors.add(egg);
          }
        }

      }

      @Override
      public float endX() {
        // Segment spacing is scaled by getBunching, so joints stretch and squeeze as the wave runs
        // down the body over time.
        return (float) (this.x + this.getWidth() * this.size * 0.8f
            * getBunching(getMater().getAge(), this.getDepth()) * Math.cos(this.angle));
      }

      @Override
      public float endY() {
        return (float) (this.y + this.getWidth() * this.size * 0.8f
            * getBunching(getMater().getAge(), this.getDepth()) * Math.sin(this.angle));
      }


      @Override
      public float tentacleChildSizeCap() {
        return 1;
      }


      @Override
      public float getSizeIncrease() {
        return super.getSizeIncrease() * 4;
      }

      @Override
      public void initialize() {
        this.weapons.add(new DragonMissileLauncher(this));
        float angleSpeed = MathUtils.random(0.02f, 0.025f);
        this.angleSpeed = angleSpeed * root.getArmSpeed();
        if (Anneverworm.this.getMater().getAge() >= 20000) {
          if (this.getDepth() == TAIL_POSITION) {
            this.setColor(GalColor.BLUE);
          }
        }
      }

      @Override
      public void triggerCollisions() {
        // Branch-0 segments never trigger collisions; other branches use the base behaviour.
        if (this.branchNumber == 0) return;
        super.triggerCollisions();
      }

      @Override
      public boolean isHostile(Actor other) {
        // A tentacle sharing this root is part of the same worm.
        if (other.getActorType() == ActorType.TENTACLE) {
          if (((Tentacle) other).root == this.root) {
            return false;
          }
        }
        if (other.getActorType() == ActorType.ANNEVERSOMETHING && other instanceof AnneverSomething) {
          // Eggs, larvae and chrysalises carry their mater, so this worm's brood is never a
          // target. An adult hatched from a chrysalis reports itself as mater and is treated as
          // hostile.
          if (((AnneverSomething) other).getMater() == getMater()) {
            return false;
          }
        }
        return true;
      }

      @Override
      public boolean isUntouchable() {
        // The two segments nearest the head, at depths 0 and 1, can never be touched.
        if (this.getDepth() < 2) {
          return true;
        }
        return super.isUntouchable();
      }

      @Override
      public void rootSwing() {
        // Branch 0 eases toward pointing behind the head by 4% of the wrapped gap per call; any
        // other branch snaps to the head's angle at once.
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
          this.angle = this.root.getAngle();
      }

      @Override
      public void swing() {
        // Every segment, on any branch, is placed at its predecessor's end and eases 4% toward its
        // angle each call.
        this.x = predecessor1.endX();
        this.y = predecessor1.endY();
        float d = (float)(predecessor1.getAngle() - this.angle);
        if (d > Math.PI) {
          d -= (Math.PI * 2);
        }
        if (d < -Math.PI) {
          d += (Math.PI*2);
        }
        this.angle += d*0.04f;
      }
    };
  }

  /**
   * Returns a spacing factor between 0.55 and 1.05: cos(depth/3 + age/50) divided by 4, plus 0.8.
   * At age 0 and depth 0 it gives 1.05. Each step of depth shifts the phase by a third of a
   * radian, so the bulge travels along the body as age grows.
   */
  public static float getBunching(int age, int depth) {
    return (float) Math.cos((float)depth/3f + (float) age/50f) / 4f + 0.8f;
  }

  @Override
  public int getDesiredArmCount() {
    return 3;
  }

  @Override
  public Vector2 getArmPosition(int number, int depth) {
    if (number == 1) {
      return new Vector2(0.03f,0.03f);
    }
    if (number != 0) {
      return new Vector2(0.03f,-0.03f);
    }
    return new Vector2(-0.02f, 0);
  }

  @Override
  public String getMainTentacleImage(int number, int depth) {
    if (number == 1) {
      return "wormhorn.png";
    }
    if (number != 0) {
      return "wormhorn2.png";
    }
    // On the body arm, the TAIL_POSITION segment draws the tail, the one before it draws the end
    // piece, and the rest draw plain segments.
    if (depth == TAIL_POSITION) {
      return "wormtail.png";
    } else if (depth == TAIL_POSITION - 1) {
      return "wormend.png";
    }
    return "wormsegment.png";
  }

  @Override
  public float getHeightRatio(int number, int depth) {
    if (depth != 0) {
      return 0.4f;
    }
    if (number == TAIL_POSITION)
      return 1.5f;
    return 1.2f;
  }

  @Override
  public float getArmAngle(int number, int depth) {
    if (number != 0) {
      return 0;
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
      return 0.5f;
    }
    return 1f;
  }

  /**
   * Swing grows linearly with depth: depth 0 gives 3/13*0.3, about 0.069, and depth 10 gives 0.3,
   * so the tail sways most.
   */
  @Override
  public float getArmSwing(int number, int depth) {
    return (depth+3)/(13f) * 0.3f;
  }


  @Override
  public int getBirthSpeed() {
    return 3;
  }
  @Override
  public int getTentacleChildren(int number, int depth) {
    if (depth > 0) {
      return 0;
    }
    if (number == TAIL_POSITION) {
      return 0;
    }
    return 1;
  }

  @Override
  public Anneverworm getMater() {
    return this;
  }

  @Override
  public void activity() {
    // The head changes color only on the exact tick it reaches age 20000.
    if (this.getAge() == 20000) {
      this.setColor(GalColor.GRAY);
    }
    super.activity();
  }

  @Override
  public boolean isMonster() {
    return true;
  }

  public Anneverworm() {
    super(null, "wormface.png", 0.1F, 0.1F, 0.0014F, AStarPathfinder.createAStarIfPossible(), "Anneverworm", 5, true, true);
    this.weapons.add(new DragonsBreathWeapon(this, GalColor.LIGHT_GRAY));
    this.type = ActorType.ANNEVERSOMETHING;
  }

  /**
   * Follows first children from the first tentacle to the last one; returns null when the worm has
   * no first tentacle.
   */
  public Tentacle getTail() {
    Tentacle tentacle = this.tentacles[0];
    while (tentacle!= null && tentacle.getFirstChild() != null) {
      tentacle = tentacle.getFirstChild();
    }
    return tentacle;
  }

  @Override
  public void draw() {

    super.draw();

  }

  @Override
  public String getTipTentacleImage(int number, int depth) {
   // Tips of the body arm show the end piece, or the tail at TAIL_POSITION; horns reuse their main
   // image.
   if (number == 0) {
    if (depth == TAIL_POSITION)
     return "wormtail.png";
    return "wormend.png";
   }
   return getMainTentacleImage(number, depth);
  }

  public Anneverworm(AnneverEgg egg) {
    this();
    this.x = egg.x;
    this.y = egg.y;
  }

  @Override
  public void turn() {
    this.turnRate = (float) (Math.sin(this.getAge() / 80f) * 0.01f);
    this.velocity.setAngleRad(this.velocity.angleRad() + this.turnRate);
    // Speed pulses with the tail's bunching wave, between 0.55 and 1.05 times the base speed.
    this.velocity.setLength((float) (this.speed * getBunching(this.getAge(), 10)));
  }

}
