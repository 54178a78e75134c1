/*
 * Models one starbase moving on an ellipse that is tilted by a random base rotation, centered at a
 * fixed offset and drawn with a randomly chosen image. Its phase and spin are stored here but
 * advanced by the caller; draw turns the current phase into a position and a size factor. The size
 * factor is largest while the sine of the phase is positive, and PlanetWidget pairs that half of
 * the orbit with drawing the base in front of the planet.
 */
package app.gradient;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.Renderer;

import java.util.Arrays;
import java.util.List;

import mirebex.galimulator.GalColor;

public class OrbitingStarbase {



    public float radiusX;
    public float radiusY;
    public float phase;
    public final float offsetX;
    public final float offsetY;
    public float speed;
    public float spinSpeed;
    public Vector2 position;
    public float spin;
    public final String imageName;

    public float baseRotation;

    public static List<String> starbaseImages = Arrays.asList(
            "starbase.png",
            "starbase2.png",
            "starbase3.png",
            "starbase4.png",
            "starbase5.png",
            "starbase6.png",
            "starbase7.png",
            "starbase8.png",
            "starbase9.png"
    );

    public OrbitingStarbase( float radiusX, float radiusY, float offsetX, float offsetY, float speed) {

        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.speed = speed;
        this.position = new Vector2();

        // Random tilt of the ellipse in radians, from 0 to 2π.
        this.baseRotation = MathUtils.random((float)  Math.PI * 2);

        this.spin = MathUtils.random( (float) Math.PI * 2 );
        this.spinSpeed =  MathUtils.random( 0.003F );

        // Choose one of the images for this base, then store its name
        int i = MathUtils.random(starbaseImages.size() - 1);
        this.imageName = starbaseImages.get(i);

        GLTexture texture = Renderer.getRegion( this.imageName ).getTexture();
        // The filter is set on the shared texture behind the region, so it applies to every draw
        // of that image.
        texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

    }

    public void draw(Camera camera)
    {

        // Gives a point on an axis-aligned ellipse, which is then rotated by baseRotation; for
        // example, phase π/2 gives (0, radiusY) before rotation.
        this.position.set( (float) (this.radiusX * Math.cos(this.phase)), (float) (this.radiusY * Math.sin(this.phase)) );

        this.position.rotateRad(baseRotation);


        float x = this.position.x + this.offsetX ;
        float y = this.position.y + this.offsetY ;

        // Ranges from 0.5 at phase 3π/2 to 1.5 at phase π/2.
        float scale = (float) (Math.sin(this.phase) / 2.0 + 1.0);

        // Use the image that was chosen when this instance was created.
        TextureRegion tr = Renderer.getRegion( this.imageName );

        Renderer.drawRegionWithCamera(
                tr,
                x,
                y,
                6.0F * scale,
                scale * 12.0F,
                this.spin,
                GalColor.WHITE,
                true,
                camera
        );


        // A second copy in black, offset by (30, 10), with the same size and spin.
        Renderer.drawRegionWithCamera(
                Renderer.getRegion(this.imageName),
                x + 30,
                y + 10,
                6.0F * scale,
                scale * 12.0F,
                this.spin,
                GalColor.BLACK,
                true,
                camera
        );


    }

}
