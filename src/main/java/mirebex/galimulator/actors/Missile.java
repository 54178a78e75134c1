/*
 * A projectile, launched by a StateActor or directly for an Empire, that flies straight and
 * strikes hostile stars, hostile actors, or both. It dies on impact, when its range runs out, or
 * when it leaves the map margin. The constructor fixes its colour, label and trail origin.
 * activity moves it, grows its tail sprite and runs the collision checks on a staggered cadence.
 * Hostility defers to the shooter when there is one, and to the owner Empire otherwise.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import game.core.Empire;
import game.core.Game;
import game.core.Renderer;
import game.core.Settings;
import game.core.Star;

import mirebex.galimulator.Debris;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.AuraEffect;
import mirebex.galimulator.effects.FlameEffect;

public class Missile extends Actor
{
    public static final long serialVersionUID = 1L;

    //Attributes:
    public float speed = 0.006f;
    private final float maxWidth;
    public float firepower;
    public StateActor shooter;
    public Empire owner;
    private int range;
    private boolean targetStars;
    private boolean targetActors;
    public boolean matchTargetTech;

    public boolean alive;

    public String missileTexture;

    private final boolean drawTrail;
    public Vector2 origin;
    public transient TextureRegion tr;
    public float maxSpeed;

    public Missile(float x, float y, float direction, float speed, StateActor shooter, Empire owner, int range, boolean targetStars, boolean targetActors, boolean matchTargetTech, float firepower, boolean drawTrail) {
        this(x, y, direction, speed, shooter, owner, range, targetStars, targetActors, matchTargetTech, firepower, drawTrail, "Missile.png", null);
    }

    public Missile(float x, float y, float direction, float speed, StateActor shooter, Empire owner, int range, boolean targetStars, boolean targetActors, boolean matchTargetTech, float firepower, boolean drawTrail, String missileTexture, GalColor color) {
        super(x, y, "comettail.png", 0.001f, 0.02f, "Missile");

        // Star-targeting missiles grow their tail up to 0.4 wide; all others grow up to 0.1.
        maxWidth = targetStars ? 0.4f : 0.1f;

        angle = direction;
        this.speed = speed;
        // setSpeed changes only speed, so getMaxSpeed keeps reporting this launch value.
        maxSpeed = speed;
        this.shooter = shooter;
        this.owner = owner;
        this.range = range;
        this.targetStars = targetStars;
        this.targetActors = targetActors;
        this.matchTargetTech = matchTargetTech;
        this.firepower = firepower;
        this.missileTexture = missileTexture;

        this.color = color;
        // An explicit colour wins. Otherwise the shooter's empire colour is used when the setting
        // is on and the shooter has an owner. Failing that, the colour is green for tech-matching,
        // white for star-targeting and orange for the rest. Any firepower below 1, for example
        // 0.5, turns it gray instead.
        if (color == null) {
            if ((Boolean) Settings.DRAW_EMPIRE_COLOR_WEAPONS.getValue() && shooter != null && shooter.getOwner() != null)
                this.color = shooter.getOwner().getEffectiveColor();
            else {
                this.color = matchTargetTech ? GalColor.GREEN : (targetStars ? GalColor.WHITE : GalColor.ORANGE);

                if (firepower < 1)
                    this.color = GalColor.GRAY;
            }
        }

        this.drawTrail = drawTrail;
        // A trail needs a non-null shooter, because its origin is read here and every frame draws
        // a line back to it.
        if (drawTrail)
            origin = shooter.getCoordinates();

        alive = true;

        // The label needs a non-null owner for its initials. ASM marks star-targeting missiles and
        // AAM the rest, followed by a random number from 0 to 999999.
        this.name = owner.getInitials() + " " + (targetStars ? "ASM" : "AAM") + "[" + (int)(Math.random()*1000000) + "]";
    }

    private int getCollisionCheckResolution() {
        // Missiles faster than 0.01 check for actors every tick; slower ones check every fifth
        // tick.
        if (speed > 0.01f)
            return 1;
        else
            return 5;
    }

    public void activity()
    {
        x += Math.cos(angle)*speed;
        y += Math.sin(angle)*speed;

        // Width is multiplied after the comparison, so it can end up to 4% above maxWidth.
        if (width < maxWidth)
            width *= 1.04;

        if (targetStars) {
            // Adding birthMilliYear spreads missiles launched at different times onto different
            // check ticks. Star checks run every fifth tick whatever the speed.
            if (((birthMilliYear + Game.turn) % 5) == 0) {
                Star star = Game.findStarAt((float) x, (float) y);
                if (star != null) {
                    // Own stars, neutral stars and stars of empires at peace with the owner are
                    // passed over.
                    if (star.getOwner() != owner && star.getOwner() != Game.neutralEmpire && !star.getOwner().isAtPeaceWith(owner)) {
                        hitStar(star);
                    }
                }
            }
        }

        if (targetActors && ((birthMilliYear + Game.turn) % getCollisionCheckResolution()) == 0) {
            // Without a shooter, hostility is judged against the owner empire. With a shooter, the
            // search is given the missile itself. Both search within 0.02.
            Actor rock = shooter == null ?
                Game.findHostileActorNear((float)x, (float)y, owner, 0.02f) :
                Game.findEnemyActorNear((float) x, (float) y, this, 0.02f);

            if (rock != null) {
                hitActor(rock);
            }
        }

        // A range of zero or less means no limit. A positive range counts down once per call and
        // calls outOfFuel exactly once on reaching zero; for example, range 100 burns out on the
        // 100th call.
        if (range > 0) {
            range --;
            if (range == 0) {
                outOfFuel();
            }
        }
    }

    public void outOfFuel() {
        alive = false;
        FlameEffect plume = new FlameEffect(getX(), getY(), angle, speed / 3, color, 50, height*5);
        Game.effects.add(plume);
    }

    public Empire getOwner() {
        return owner;
    }

    public void hitActor(Actor actor) {
        int attackTech;

        for (int i = 0; i < 10; i++) {
            Debris debris = new Debris((float) x, (float) y, owner.getEffectiveColor());
            Game.effects.add(debris);
        }

        AuraEffect explosion = new AuraEffect(x, y, 0.02, true, 0.001, 50, GalColor.ORANGE);
        Game.effects.add(explosion);

        // Tech-matching missiles attack at the target owner's own tech level. Others use the
        // owner's tech plus the shooter's level.
        if (matchTargetTech) {
            attackTech = actor.getOwner().techLevel;
        } else {
            attackTech = owner.techLevel + (shooter == null ? 0 : shooter.getLevel());
        }

        // XP goes to the shooter only when the target reports the hit as effective; the missile
        // dies either way.
        if (actor.receiveFire(attackTech, firepower)) {
            if (shooter != null)
                shooter.addXP(actor.getXPValue());
        }

        alive = false;
    }

    public void hitStar(Star star) {
         AuraEffect explosion = new AuraEffect(x, y, 0.02, true, 0.001, 100, GalColor.WHITE);
         Game.effects.add(explosion);
         AuraEffect explosion2 = new AuraEffect(x, y, 0.01, true, 0.002, 100, GalColor.WHITE);
         Game.effects.add(explosion2);

         star.setOwner(Game.neutralEmpire);
        alive = false;
    }

    public void draw() {
        // tr is transient, so after deserialization it is null and gets rebuilt here on the next
        // draw.
        if (tr == null){
            tr = Renderer.getRegion(textureName);
            tr.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }

        if (drawTrail) {
            Renderer.drawLineSegment(getX(), getY(), origin.x, origin.y, 0.006f, color);
        }

        Renderer.drawRegion(tr, x, y, -width, height, angle, color, false);
        Renderer.drawRegion(Renderer.getRegion(missileTexture), x, y, 0.02f, 0.02f, angle, color, true);
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public boolean receiveFire(int attackTech, float firepower) {
        AuraEffect explosion = new AuraEffect(x, y, 0.005, true, 0.001, 100, GalColor.WHITE);
        Game.effects.add(explosion);
        alive = false;
        return true;
    }

    public boolean isHostile(Actor a) {
        if (shooter != null)
            return shooter.isHostile(a);

        return super.isHostile(a);
    }

    public boolean isHostile(Empire e) {
        return e != owner && !e.isAtPeaceWith(owner);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isMissile()
    {
        return true;
    }

    public boolean isAlive() {

        if (x > Game.mapHalfWidth()*1.3f ||
                x < -Game.mapHalfWidth()*1.3f ||
                y < -Game.mapHalfHeight()*1.3f ||
                y > Game.mapHalfHeight()*1.3f) return false;

        return alive;
    }

    public boolean isSubordinateOf(Actor me)
    {
        // A missile with no shooter is never subordinate. Otherwise it is subordinate to any actor
        // that does not regard its shooter as hostile.
        if (shooter == null) return false;

        return !me.isHostile(shooter);
    }
}
