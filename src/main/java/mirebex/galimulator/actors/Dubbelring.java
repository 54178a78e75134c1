/*
 * Models a three-armed tentacle monster in a major or minor form, which can be paired as buddies.
 * A paired minor chases its buddy and offers no orders of its own, while the major draws a blue
 * link line to it. The body ignores every tentacle and its buddy as targets; its tentacles
 * likewise spare the buddy and the buddy's tentacles. Any hit makes it angry for 1800 ticks,
 * swapping its single missile launcher for three lasers and showing purple glows. Hits on
 * tentacles are forwarded to the body, so they also refresh the anger.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.Vector2;

import actor.behavior.ActorState;
import actor.behavior.ChaseState;
import app.combat.AntiShipMissileLauncher;
import app.combat.LaserWeapon;
import game.core.ActorType;
import game.core.Game;
import game.core.Renderer;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.util.Vector;

import mirebex.galimulator.GalColor;

public class Dubbelring extends TentacleMonster
{
    private static final float DISTANCE_LIMIT = 1.0f;
    public static final long serialVersionUID = 1L;
    /**
     * Remaining ticks of anger; 0 means calm, armed only with the missile launcher.
     */
    private int anger = 0;
    public Dubbelring buddy = null;
    
    public enum DubbelType { MAJOR, MINOR };
    
    private final DubbelType dubbelType;
    
    private void setAngryWeapons()
    {
        // Clearing first makes the swap total, so angry and calm weapon sets never mix.
        this.weapons.clear();
        this.weapons.add(new LaserWeapon(this, 60));
        this.weapons.add(new LaserWeapon(this, 60));
        this.weapons.add(new LaserWeapon(this, 60));
    }

    private void setKindWeapons()
    {
        this.weapons.clear();
        this.weapons.add(new AntiShipMissileLauncher(this));
    }

    @Override
    public void activity()
    {
        if (anger > 0)
        {
            // Kind weapons return only on the tick anger drops from 1 to 0.
            anger--;
            if (anger == 0)
            {
                this.setKindWeapons();
            }
        }
        
        // Dropping a dead buddy lets a minor regain its own orders and default state.
        if (buddy != null && !buddy.isAlive())
        {
            buddy = null;
        }
        
        super.activity();
    }
    
    @Override
    public Vector2 getArmPosition(int arm, int i)
    {
        // Arm base sits 0.3 of the width out, turned by minus the segment-1 angle. At width 0.11,
        // arm 0 lands near (0.0178, 0.0278) before any body offset is applied.
        Vector2 pos = new Vector2(this.getWidth()*0.3f, 0);
        pos.rotateRad(-this.getArmAngle(arm, 1));
        return pos;
    }
    
    @Override
    public String getMainTentacleImage(int arm, int segment)
    {
        return "dubbelringarm.png";
    }
    
    @Override
    public Tentacle createTentacle(final TentacleMonster root, Tentacle parent, float a, final int arm)
    {
        Tentacle t = new Tentacle(root, parent, a, arm)
        {
            {
                // Instance initializer: every tentacle of this monster is twice the normal height.
                this.height *= 2;
            }

            @Override
            public boolean isHostile(Actor a)
            {
                if (a.getActorType() == ActorType.TENTACLE)
                {
                    Tentacle t = (Tentacle) a;
                    if (t.getRoot() == buddy) return false;
                }
                
                if (a == buddy) return false;
                
                return super.isHostile(a);
            }

            @Override
            public Vector<Order> getOrders()
            {
                return Dubbelring.this.getOrders();
            }

            @Override
            public boolean receiveFire(int power, float range)
            {
                // The zero-power hit on the root runs Dubbelring.receiveFire, so striking an arm
                // angers the body too.
                root.receiveFire(0, 0);
                return super.receiveFire(power, range);
            }
        };
        
        return t;
    }
    
    @Override
    public float getArmSize(int i)
    {
        return 0.3f;
    }

    @Override
    public int getDesiredArmCount()
    {
        return 3;
    }

    @Override
    public float getArmSpeed()
    {
        return 0.2f;
    }
    
    @Override
    public float getArmSwing(int arm, int segment)
    {
        return 0.1f;
    }

    @Override
    public boolean isMonster()
    {
        return true;
    }

    @Override
    public boolean receiveFire(int power, float range)
    {
        if (anger == 0)
        {
            this.setAngryWeapons();
        }
        
        // Each hit resets anger to a full 1800 ticks rather than adding to it.
        anger = 60*30;
        
        return super.receiveFire(power, range);
    }

    @Override
    public void draw()
    {
        if (this.buddy != null && dubbelType == DubbelType.MAJOR)
        {
            Renderer.drawLineSegment(getX(), getY(), this.buddy.getX(), this.buddy.getY(), this.getHeight()/10, GalColor.BLUE);
        }
        
        super.draw();
        
        if (anger > 0)
        {
            Vector2 p = new Vector2(this.getWidth()*0.2f, 0);
            p.rotateRad(this.angle);
            
            for (int i=0; i<4; i++)
            {
                // Rotating 90 degrees before each glow places the four glows evenly around the
                // body.
                p.rotate90(1);
                // Glows shrink as anger drains, e.g. half size with 900 ticks left; s pulses
                // between 0.5 and 1.
                float size = anger/(60*30f);
                float s = (float) Math.abs(Math.sin(Game.turn*i/100.0f))/2 + 0.5f;
                Renderer.drawGradientCircle(x + p.x, y + p.y, (width/6)*size*s, GalColor.PURPLE);
            }
            
            // Toggled on every draw, so the last weapon in the list fires only while anger lasts.
            this.weapons.lastElement().disabled = false;
        }
        else
        {
            this.weapons.lastElement().disabled = true;
        }
    }

    @Override
    public Vector<Order> getOrders()
    {
        if (dubbelType == DubbelType.MINOR && buddy != null) return new Vector<Order>();
        return super.getOrders();
    }

    @Override
    public boolean isBuildable()
    {
        return false;
    }

    public void setBuddy(Dubbelring buddy)
    {
        this.buddy = buddy;
        // Setting a buddy makes a minor chase it at once; a major, or clearing the buddy, leaves
        // the current state unchanged.
        if (buddy != null && this.dubbelType == DubbelType.MINOR) this.strategicState = new ChaseState(this, buddy);
    }
    
    @Override
    public boolean isHostile(Actor a)
    {
        if (a == buddy) return false;
        if (a.getActorType() == ActorType.TENTACLE) return false;
        return super.isHostile(a);
    }

    @Override
    public float getArmAngle(int arm, int segment)
    {
        // Only segment 1 gets a fixed per-arm angle (-1, -2 and 1 rad); all other segments bend by
        // 0.02.
        if (segment == 1)
        {
            if (arm == 0) return -1f;
            else if (arm == 1) return -2f;
            else if (arm == 2) return 1f;
        }
        return 0.02f;
    }

    @Override
    public ActorState getDefaultState()
    {
        if (this.dubbelType == DubbelType.MINOR && buddy != null) return new ChaseState(this, buddy);
        return super.getDefaultState();
    }

    public Dubbelring(DubbelType dubbelType)
    {
        // The major is 0.11 in size with speed 0.0005; the minor is 0.08 in size but faster, at
        // 0.0007.
        super(null, "dubbelring.png", dubbelType == DubbelType.MAJOR ? 0.11f : 0.08f, dubbelType == DubbelType.MAJOR ? 0.11f : 0.08f, dubbelType == DubbelType.MAJOR ? 0.0005f : 0.0007f, AStarPathfinder.createAStarIfPossible(), "Dubbelring", 10, true, true);
        this.dubbelType = dubbelType;
        this.setKindWeapons();
        this.type = ActorType.DUBBELRING;
    }
}
