/*
 * A large, very slow, neutral tree monster built with no star, so it spawns on the map edge. It
 * has five branches and asks for two children per segment, and from depth 3 its segments become
 * square leaves. Every segment dies to a single hit and is worth 1 XP.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.Vector2;

import game.pathfinding.AStarPathfinder;

public class Treetacle
  extends TentacleMonster
{
  public static final long serialVersionUID = 1L;
  
  public Treetacle()
  {
    super(null, "treebody.png", 0.12F, 0.12F, 0.0001F, AStarPathfinder.createAStarIfPossible(), "Yggdrasil", 20, true, true);
  }
  
  @Override
  public boolean isMonster()
  {
    return true;
  }
  
  @Override
  public int getDesiredArmCount()
  {
    return 5;
  }
  
  @Override
  public float getArmSize(int arm)
  {
    return 1.0F;
  }
  
  @Override
  public String getDescription()
  {
    return "Tree of Life, that reaches out the Eternal Sky";
  }
  
  @Override
  public int getTentacleChildren(int arm, int depth)
  {
    return 2;
  }
  
  @Override
  public void activity()
  {
    super.activity();
  }
  
  @Override
  public Vector2 getArmPosition(int arm, int segment)
  {
    float radius = getWidth() * 0.25F;
    // With width 0.12 the radius is 0.03, and an arm size of 1 keeps each arm root at that
    // distance.
    float distance = getArmSize(arm) * radius;
    Vector2 position = new Vector2(distance, 0.0F);
    // getArmAngle(-arm) places the arms clockwise: arm 1 sits at -2π/5, about -1.257 rad, and the
    // five roots are 72° apart.
    position.rotateRad(getArmAngle(-arm, 0));
    return position;
  }
  
  @Override
  public float getArmAngle(int arm, int segment)
  {
    // arm/5 of a full turn; for example, arm 2 gives 0.8π.
    return (float)arm / getDesiredArmCount() * 6.2831855F;
  }
  
  @Override
  public float getBaseAngle(int arm, int child)
  {
    // Child 0 branches 0.5 rad to one side, and every other child branches 0.5 rad to the other.
    if (child == 0) {
      return -0.5F;
    }
    return 0.5F;
  }
  
  @Override
  public float getArmSpeed()
  {
    return 0.05F;
  }
  
  @Override
  public float getHeightRatio(int depth, int arm)
  {
    if (depth >= 3) {
      return 1.0F;
    }
    return 0.3F;
  }
  
  @Override
  public String getMainTentacleImage(int arm, int depth)
  {
    if (depth < 3) {
      return "treetentacle.png";
    } else {
      return "treeleave.png";
    }
  }
  
  @Override
  public Tentacle createTentacle(TentacleMonster monster, Tentacle parent, float sizeFactor, int index)
  {
    Tentacle tentacle = new Tentacle(monster, parent, sizeFactor, index)
    {
      @Override
      public void triggerCollisions()
      {
        // Leaves are drawn square
        if (depth >= 3) {
          // This override replaces the base collision handling and only makes leaf segments
          // square.
          height = width;
        }
      }
      
      @Override
      public boolean receiveFire(int damage, float force)
      {
        // Any hit kills the segment, whatever the damage.
        alive = false;
        return true;
      }

			@Override
			public int getXPValue() {
				// 1 XP keeps segments below the XP > 2 threshold in findEnemyTarget.
				return 1;
			}

			@Override
			public boolean isMonster() {
				return false;
			}
    };
    return tentacle;
  }
}
