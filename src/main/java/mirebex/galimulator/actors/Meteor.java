/*
 * A meteor flies straight at a fixed speed, sheds white debris, and dies when it reaches a star,
 * is shot, or leaves the map margin. activity moves it and tests for stars. The alive flag records
 * those deaths, and isAlive combines that flag with a bounds check.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.core.Game;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.Debris;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.AuraEffect;

public class Meteor extends Actor
{
    public static final long serialVersionUID = 1L;

    private boolean alive;
    public final float speed = 0.006f;

    public Meteor() {
    }

    public Meteor(float x, float y, float angle) {
        super(x, y, "comettail.png", 0.4f, 0.02f, "Meteor");
        this.angle = angle;
        alive = true;
    }

    public void activity() {
        x += Math.cos(angle)*speed;
        y += Math.sin(angle)*speed;

        // Debris spawns on roughly one call in five.
        if (Math.random() > 0.8) {
            Debris debris = new Debris((float)x, (float)y, GalColor.WHITE);
            Game.effects.add(debris);
        }

        // Any star within Star.radius ends the meteor, whoever owns it. The hit makes a red aura
        // and an explosion of size 0.2, then clears the alive flag.
        Star star = Game.findStarWithin((float)x, (float)y, Star.radius, null);
        if (star != null) {
            AuraEffect aura = new AuraEffect(x, y, 0.2, true, 0.001, 100, GalColor.RED);
            Game.effects.add(aura);

            Game.explodeAt(x, y, 0.2f);

            alive = false;
        }
    }

    public void draw() {
        TextureRegion textureRegion = Renderer.getRegion(textureName);
        textureRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Renderer.drawRegion(textureRegion, x, y, -width, height, angle, GalColor.WHITE, false);
        Renderer.drawCircle(x, y, 0.02f, GalColor.WHITE, true, false);
    }

    /**
     * The bounds are 1.1 times the map half-extents, compared strictly. That is the same line on
     * which MeteorStorm places new meteors, so a meteor exactly on it still counts as alive.
     */
    public boolean isAlive() {
        return !(x > Game.mapHalfWidth()*1.1f || x < -Game.mapHalfWidth()*1.1f || y < -Game.mapHalfHeight()*1.1f || y > Game.mapHalfHeight()*1.1f) && alive;
    }

    /**
     * Any hit destroys the meteor and reports success, whatever the tech level or firepower.
     */
    public boolean receiveFire(int attackTech, float firepower) {
        AuraEffect explosion = new AuraEffect(x, y, 0.005, true, 0.001, 100, GalColor.WHITE);
        Game.effects.add(explosion);
        alive = false;
        return true;
    }
}
