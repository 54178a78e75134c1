package mirebex.galimulator;

import com.badlogic.gdx.graphics.Camera;

import java.io.Serializable;

import game.core.Renderer;

/**
 * One shape on a flag. Positions and sizes are in the units of the flag's canvas (50 by 50 for
 * empire flags); draw scales them to the size the flag is shown at.
 */
public class FlagItem implements Serializable
{
    public static final long serialVersionUID = 1L;

    public enum Shape
    {
        CIRCLE("filledcircle.png"),
        SQUARE("whitesquare.png"),
        TRIANGLE("triangle.png"),
        STAR("fivestar.png"),
        CRESCENT("crescent.png"),
        SEMICIRCLE("semicircle.png"),
        FUNNEL("funnel.png");

        public final String region;

        Shape(String region)
        {
            this.region = region;
        }
    }

    public enum Status
    {
        ENABLED, DISABLED
    }

    public int x;
    public int y;
    public int width;
    public int height;
    /**
     * Rotation in radians.
     */
    public float rotation;
    public boolean visible;
    public int canvasWidth;
    public int canvasHeight;
    public Shape shape;
    public GalColor color;
    /**
     * Mirrored items are drawn flipped left to right.
     */
    public boolean mirrored;
    public Status status;

    public FlagItem(int x, int y, int width, int height, float rotation, boolean visible, int canvasWidth, int canvasHeight,
            Shape shape, GalColor color, boolean mirrored, Status status)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.visible = visible;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.shape = shape;
        this.color = color;
        this.mirrored = mirrored;
        this.status = status;
    }

    /**
     * Draws the item on a flag whose lower left corner is at (left, bottom) and whose canvas is
     * shown size units wide and high. Hidden or disabled items draw nothing.
     */
    public void draw(float left, float bottom, float size, Camera camera)
    {
        if (!visible || status != Status.ENABLED) {
            return;
        }
        float scaleX = size / canvasWidth;
        float scaleY = size / canvasHeight;
        float w = width * scaleX * (mirrored ? -1 : 1);
        Renderer.drawRegionWithCamera(Renderer.getRegion(shape.region), left + x * scaleX, bottom + y * scaleY, w, height * scaleY, rotation, color, true, camera);
    }
}
