/*
 * Defines a dragon monster built as a single chain. Each segment carries a missile launcher and
 * the head carries a breath weapon. When the segment ahead of a large enough segment dies, that
 * segment becomes the anchor of a new Wyvern, which takes the rest of the chain as its first
 * tentacle. Cutting the body can therefore split it into separate monsters, each handed to
 * GalaxyManager.pendingActors.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.Vector2;

import app.combat.DragonMissileLauncher;
import app.combat.DragonsBreathWeapon;
import game.core.GalaxyManager;
import game.pathfinding.AStarPathfinder;

import mirebex.galimulator.GalColor;

public class Wyvern extends TentacleMonster {


  /**
   * Builds a Wyvern at the position and heading of a dying segment. this() runs first, so the
   * breath weapon and base setup are in place before these fields are overwritten. A null
   * predecessor leaves the first tentacle slot as the base constructor set it.
   */
  public Wyvern(Tentacle root, Tentacle predecessor) {
    this();
    this.x = root.getX();
    this.y = root.getY();
    this.angle = root.getAngle();
    if (predecessor != null) {
      this.tentacles[0] = predecessor;
      predecessor.promoteToFirst(this);
    }
  }

  @Override
  public void activity() {
    super.activity();
  }

  @Override
  public Tentacle createTentacle(TentacleMonster root, Tentacle predecessor, float angle, int depth) {
    return new Tentacle(root, predecessor, angle, depth) {

      @Override
      public void initialize() {
        this.weapons.add(new DragonMissileLauncher(this));
      }

      @Override
      public void previousDead() {
        // Only segments with size above 0.5 spawn a new head, so the chain can split only where it
        // is thick enough. The first entry of next, if there is one, becomes the new Wyvern's
        // first tentacle.
        if (this.size > 0.5F) {
          Wyvern newWyvern = new Wyvern(this, this.next.isEmpty() ? null : this.next.get(0));
          GalaxyManager.pendingActors.add(newWyvern);
        }
        this.alive = false;
      }

      @Override
      public void triggerCollisions() {}

    };
  }

  @Override
  public int getDesiredArmCount() {
    return 1;
  }

  @Override
  public Vector2 getArmPosition(int number, int depth) {
    return new Vector2(0, 0);
  }

  @Override
  public String getMainTentacleImage(int number, int depth) {
    return "dragonnode3.png";
  }

  @Override
  public String getDescription() {
    return "Awakened by the activity of life in this galaxy, the Wyvern seeks to study the creatures here, and kill them";
  }

  @Override
  public float getHeightRatio(int number, int depth) {
    return 0.6F;
  }

  /**
   * The depth-1 segment points straight back (-PI), trailing behind the head; every other depth
   * gets 0.
   */
  @Override
  public float getArmAngle(int number, int depth) {
    if (depth == 1) {
      return (float) (-Math.PI);
    } else {
      return 0;
    }
  }

  @Override
  public float getBaseAngle(int number, int depth) {
    return 0;
  }

  @Override
  public float getArmSize(int number) {
    return 1;
  }

  @Override
  public float getArmSwing(int number, int depth) {
    return 0.33F;
  }


  @Override
  public boolean isMonster() {
    return true;
  }




  public static final long serialVersionUID = 1L;
  public Wyvern() {
    super(null, "dragonhead3.png", 0.1F, 0.1F, 0.0014F, AStarPathfinder.createAStarIfPossible(), "Wyvern", 1, true, true);
    this.weapons.add(new DragonsBreathWeapon(this, GalColor.LIGHT_GRAY));

  }
}
