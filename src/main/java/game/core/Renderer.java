/*
 * Holds the game's shared libGDX drawing state in static fields and provides drawing helpers that
 * use it. initialize() must run first, once a Display is the active mode; it builds the cameras,
 * batches, fonts, atlases and shaders, and the three frame buffers when optimized graphics are on.
 * All draw helpers share one SpriteBatch. Between beginBatch() and endBatch() they queue into the
 * open batch; otherwise each call begins and ends the batch itself. Helpers given a camera other
 * than the world camera switch the batch projection and leave it there until applyCamera()
 * restores it. Drawing goes into the frame buffers through beginBuffer and endBuffer, and
 * screenBatch with its y-flipped projection composites them onto the screen.
 */
package game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.MainActivity;
import mirebex.galimulator.actors.Actor;

/**
 * Hold all our drawing resources, like textures, fonts, batches and shaders.
 * Have methods for initializing them and for drawing with them.
 */
public class Renderer {

    /**
     * Set through setActor. When it changes from an actor to null, setActor rebuilds the world
     * camera at the zoom that fits the map.
     */
    public static Actor currentActor;

    public static float zoomLevel;

    public static int renderCounter;

    public static boolean renderToggle;

    /**
     * Nine-patches loaded in initialize. PatchKind copies these values when it is first used, so
     * they must be set before then.
     */
    public static NinePatch specialsPatch;
    public static NinePatch windowPatch;
    public static NinePatch window3Patch;
    public static NinePatch button3Patch;

    /**
     * One field per BufferKind constant. Each stays null until BufferKind.create runs for it, and
     * disposeAll sets it back to null.
     */
    public static FrameBuffer lanesBuffer;
    public static FrameBuffer polygonsBuffer;
    public static FrameBuffer overlayBuffer;

    /**
     * The ripple and ship shaders are set to null when they fail to compile. The planet shader
     * throws instead, so it is not null once initialize returns.
     */
    public static ShaderProgram rippleShader;
    public static ShaderProgram planetShader;
    public static ShaderProgram shipShader;
    public static ShaderProgram textureShader;

    static {
        new Vector3(0, 0, 0.075f);
        new Vector3(1, 0.8f, 0.6f);
        new Vector3(0.6f, 0.6f, 1);
        new Vector3(0.4f, 3, 20);
    }

    /**
     * Read by drawRegionWithCamera. When false, regions drawn on the world camera are centered
     * vertically on y even when face is false.
     */
    public static boolean centeredDraw;

    /**
     * The world camera. updateCameras and setActor replace it with a new object, so keep no
     * reference to it across those calls. The draw helpers compare against it by identity to
     * decide whether to touch the batch projection.
     */
    public static OrthographicCamera camera;
    /**
     * The batch every draw helper shares. Whether it is already open is tracked in batchActive
     * rather than asked of the batch.
     */
    public static SpriteBatch batch;
    /**
     * drawWrappedText begins and ends this batch itself, so wrapped text can be drawn while the
     * main batch is open.
     */
    public static SpriteBatch overlayBatch;
    public static PolygonSpriteBatch polygonBatch;
    /**
     * Draws frame buffer textures over the whole screen through the y-flipped projection set in
     * initialize and clearBuffers.
     */
    public static SpriteBatch screenBatch;

    public static BitmapFont smallFont;
    public static BitmapFont bigFont;
    public static BitmapFont signikaFont;

    /**
     * Chosen by locale in initialize: a Russian locale gets a Raleway face, any other language
     * gets Signika.
     */
    public static BitmapFont defaultFont;

    /**
     * Covers the screen in screen units, with (0, 0) at the bottom-left corner because
     * updateCameras translates it by half its size.
     */
    public static OrthographicCamera hudCamera;

    /**
     * Width of the world camera's viewport before zoom. It must be set before updateCameras runs,
     * which is why initialize assigns it first.
     */
    public static float baseViewportWidth;

    /**
     * True between beginBatch and endBatch. While true, the draw helpers queue into the open batch
     * instead of calling begin and end around each draw.
     */
    public static boolean batchActive;

    /**
     * Keyed by the requested name. A file that was not found is cached as the fallback texture
     * under its own name, so the lookup and its message happen once per name.
     */
    public static HashMap<String, Texture> textureCache;
    /**
     * Keyed by the name without its four-character extension. A null entry records a name found in
     * no atlas, so that name is not searched again.
     */
    public static HashMap<String, TextureRegion> regionCache;

    /**
     * The texture atlases besides the game atlas
     */
    public static ArrayList<AtlasEntry> atlasEntries;

    /**
     * The actual game atlas
     */
    public static TextureAtlas gameAtlas;

    /**
     * A regular circle, it's the diameter that changes for the display object
     */
    public static TextureRegion filledCircle;
    /**
     * Outline variants used by drawCircle when fill is false: thin selects thinCircle, otherwise
     * hollowCircle is used.
     */
    public static TextureRegion hollowCircle;
    public static TextureRegion thinCircle;

    public static TextureRegion gradientCircle;
    public static TextureRegion gradientRect;

    public static TextureRegion starRegion;
    /**
     * A white square.
     */
    public static TextureRegion whiteSquare;

    /**
     * Set true in initialize. It makes FontKind.SPACE use bigFont and getDefaultFontSize return
     * 24.
     */
    public static boolean highDensity;

    /**
     * When true, filled circles and every region drawn through drawRegionWithCamera use the flower
     * region instead of their own image.
     */
    public static boolean placeholderMode;

    /**
     * Handle for keeping the screen awake. setKeepScreenOn casts it to
     * MainActivity.ActivityWakeLock, so any other implementation makes that cast throw.
     */
    public static SimMarker wakeHandler;

    /**
     * Holds the last value given to setKeepScreenOn, whether or not a wake handler exists.
     */
    public static boolean keepScreenOn;

    /**
     * One layout shared by the measuring and text-drawing methods. Each call overwrites it, so
     * read its width or height before the next text call.
     */
    public static GlyphLayout layout;

    /**
     * The order of steps matters. Cameras and batches come first, and the caches must exist before
     * the first getRegion call. The shaders come last, so a planet shader that fails to compile
     * stops initialization only after everything else is loaded.
     */
    public static void initialize() {
        baseViewportWidth = 1f;
        updateCameras();
        layout = new GlyphLayout();

        batch = new SpriteBatch();

        overlayBatch = new SpriteBatch();

        polygonBatch = new PolygonSpriteBatch();

        screenBatch = new SpriteBatch();
        Matrix4 matrix = new Matrix4();
        // A negative height flips the y axis. y = 0 is the top edge and y grows downward over
        // getScreenHeight() units. This is why frame buffer textures drawn through this batch
        // appear upright.
        matrix.setToOrtho2D(0, getScreenHeight(), getScreenWidth(), -getScreenHeight());
        screenBatch.setProjectionMatrix(matrix);

        overlayBatch.enableBlending();

        // The main atlas is loaded before the regions below, which fall back to it.
        gameAtlas = new TextureAtlas("data/atlases/game.atlas");

        signikaFont = new BitmapFont(Gdx.files.internal("data/fonts/Signika2.fnt"), false);

        smallFont = new BitmapFont(Gdx.files.internal("data/Audiowide-18.fnt"), false);
        bigFont = new BitmapFont(Gdx.files.internal("data/Audiowide-24.fnt"), false);

        // Throws NullPointerException when no mode is active, before any font is chosen.
        Objects.requireNonNull(ActiveMode.current);
        if (Locale.getDefault().getLanguage().equals("ru")) {
            defaultFont = new BitmapFont(Gdx.files.internal("data/fonts/Raleway-SemiBold-new-24.fnt"), false);
        } else {
            defaultFont = new BitmapFont(Gdx.files.internal("data/fonts/Signika.fnt"), false);

        }

        // With markup on, bracketed color tags inside strings change the text color, and a literal
        // '[' has to be written as "[[".
        smallFont.getData().markupEnabled = true;
        signikaFont.getData().markupEnabled = true;
        bigFont.getData().markupEnabled = true;
        defaultFont.getData().markupEnabled = true;


        batchActive = false;

        textureCache = new HashMap<String, Texture>();
        regionCache = new HashMap<String, TextureRegion>();

        atlasEntries = new ArrayList<AtlasEntry>();

        // The buffers exist only when optimized graphics are on. Otherwise the buffer fields stay
        // null and beginBuffer, endBuffer and flushBuffer fail on them.
        if (Settings.OPTIMIZED_GRAPHICS.getValue() == Boolean.TRUE) {
            createBuffers();
        }

        // atlasEntries is still empty here because the extra atlases are added further down. These
        // regions therefore come from the game atlas, and once cached, later atlases cannot
        // replace them.
        filledCircle = getRegion("filledcircle.png");
        hollowCircle = getRegion("hollowcircle.png");
        thinCircle = getRegion("thin-circle-outline.png");
        whiteSquare = getRegion("whitesquare.png");
        gradientCircle = getRegion("gradientcircle.png");
        gradientRect = getRegion("gradientrectangle.png");
        starRegion = getRegion("fivestar.png");

        // The four numbers are the left, right, top and bottom borders in pixels that stay
        // unstretched when the patch is resized.
        specialsPatch = new NinePatch(getRegion("specialsbox.png"), 5, 5, 5, 5);
        windowPatch = new NinePatch(getRegion("window.png"), 8, 8, 8, 8);
        window3Patch = new NinePatch(getRegion("window3.png"), 7, 7, 7, 7);
        button3Patch = new NinePatch(getRegion("button3.png"), 6, 6, 6, 6);

        Renderer.highDensity = true;

        // Each file in data/atlases whose path ends in "atlas", in any letter case, becomes an
        // extra atlas, except the game atlas. For example, "ships.atlas" is loaded while
        // "game.atlas" and "ships.png" are skipped. getRegion searches them in this listing order,
        // and the first match wins.
        for (FileHandle handle : Gdx.files.internal("data/atlases").list()) {
            if (handle.file().getPath().substring(handle.file().getPath().length() - 5).equalsIgnoreCase("atlas") &&
                    !handle.file().getPath().contains("game.atlas")) {


                // Logs the canonical path of each extra atlas. If the path cannot be resolved,
                // only the stack trace is printed and loading continues.
                try {
                    System.out.println(handle.file().getCanonicalPath());
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }

                atlasEntries.add(new AtlasEntry(handle.name(), new TextureAtlas(handle.file().getPath())));
            }

        }


        // A ripple shader that fails to compile is logged and set to null instead of stopping
        // initialization, so code using it has to handle null.
        rippleShader = new ShaderProgram(
                Gdx.files.internal("data/shaders/basic.vert").readString(),
                Gdx.files.internal("data/shaders/ripple.frag").readString());

        if (!rippleShader.isCompiled()) {
            System.out.println("Unable to load ripple shader! I guess it will crash, " +
                    "but here's a nice log to send to dev@mail.example.");
            System.out.println(rippleShader.getLog());
            rippleShader = null;

        }

        // The ship shader follows the same rule as the ripple shader: it is logged and set to null
        // when it fails to compile.
        shipShader = new ShaderProgram(
                Gdx.files.internal("data/shaders/basic.vert").readString(),
                Gdx.files.internal("data/shaders/ship.frag").readString());

        if (!shipShader.isCompiled()) {
            System.out.println("Unable to load ship lighting shader! I guess it will crash, " +
                    "but here's a nice log to send to dev@mail.example.");
            System.out.println(shipShader.getLog());
            shipShader = null;

        }

        planetShader = new ShaderProgram(
                Gdx.files.internal("data/shaders/basic.vert").readString(),
                Gdx.files.internal("data/shaders/planet.frag").readString());

        // Unlike the other two shaders, a planet shader that fails to compile aborts
        // initialization with a GdxRuntimeException carrying the compile log.
        if (!planetShader.isCompiled()) {
            throw new GdxRuntimeException("Couldn't compile that shader bro: " + planetShader.getLog());
        }


        // Uniforms can only be set while the program is bound, hence the begin and end around this
        // one-time light position.
        planetShader.begin();
        planetShader.setUniformf("LightPos", new Vector3(-1, -0.5f, 0.5f));
        planetShader.end();

        // Passes position and texture coordinates through and scales the vertex alpha by 255/254,
        // so a packed alpha of 254/255 reaches the fragment stage as exactly 1.0.
        String vertexShader =
                "attribute vec4 a_position;\n" +
                        "attribute vec4 a_color;\n" +
                        "attribute vec2 a_texCoord0;\n" +
                        "uniform mat4 u_projTrans;\n" +
                        "varying vec4 v_color;\n" +
                        "varying vec2 v_texCoords;\n" +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "   v_color = a_color;\n" +
                        "   v_color.a = v_color.a * (255.0/254.0);\n" +
                        "   v_texCoords = a_texCoord0;\n" +
                        "   gl_Position =  u_projTrans * a_position;\n" +
                        "}\n";
        // Multiplies the texture by the vertex color, then multiplies rgb by the resulting alpha,
        // so the output is premultiplied. A color of (1, 0.5, 0) at alpha 0.5 comes out as (0.5,
        // 0.25, 0).
        String fragmentShader =
                "#ifdef GL_ES\n" +
                        "#define LOWP lowp\n" +
                        "precision mediump float;\n" +
                        "#else\n" +
                        "#define LOWP \n" +
                        "#endif\n" +
                        "varying LOWP vec4 v_color;\n" +
                        "varying vec2 v_texCoords;\n" +
                        "uniform sampler2D u_texture;\n" +
                        "void main()\n" +
                        "{\n" +
                        "  gl_FragColor = v_color * texture2D(u_texture, v_texCoords);\n" +
                        "  gl_FragColor.rgb *= gl_FragColor.a;\n" +
                        "}";

        textureShader = new ShaderProgram(vertexShader, fragmentShader);


    }

    /**
     * Back-buffer pixels per screen unit across the screen. With a 2560-pixel-wide back buffer and
     * a 1280-unit screen, it returns 2.
     */
    public static float getAspectRatio (){
        return ((float)Gdx.graphics.getWidth())/getScreenWidth();
    }

	public static ShaderProgram getBatchShader () {
		return batch.getShader();
	}

    /**
     * Get the height of a label at a specific width.
     */
    public static float measureTextHeight(float labelWidth, String label, FontKind fontKind) {

        // Builds a fresh layout wrapped to labelWidth. The shared layout is left untouched, and
        // the height counts every wrapped line at the font's current scale.
        GlyphLayout glyphLayout = new GlyphLayout(getFont(fontKind), label, Color.WHITE, labelWidth, 0, true);
        return glyphLayout.height;

    }

    /**
     * Measures one unwrapped line at the font's current scale through the shared layout and drops
     * the fraction, so 57.8 becomes 57.
     */
    public static int measureTextWidth(String label, FontKind fontKind) {
        BitmapFont font = getFont(fontKind);
        layout.setText(font, label);
        return (int)layout.width;
    }

    /**
     * Either load a new texture or use one that we've already loaded
     * @param name the file name to load, relative to the "data/" folder
     * @return the texture, or the flower texture if the file couldn't be found
     */
    public static Texture loadTexture (String name){

        // For each name not found, the fallback is a new Texture of the flower image, stored under
        // that name.
        if (!textureCache.containsKey(name)) {
            if (Gdx.files.internal("data/" + name).exists()) {
                textureCache.put(name, new Texture(Gdx.files.internal("data/" + name)));
            } else {
                System.out.println("Unable to find image: " + name);
                textureCache.put(name, new Texture(Gdx.files.internal("data/sprites/flower.png")));
            }
        }
        return textureCache.get(name);

    }

    /**
     * The name must be at least four characters long, because the last four are dropped. The extra
     * atlases are searched in order, then the game atlas, and the result is cached under the
     * trimmed name. Returned regions are the cached objects themselves, shared by every caller. A
     * name found nowhere prints a message and yields the flower region.
     */
    public static TextureRegion getRegion(String name) {

		// An empty name becomes the flower image, so there is still an extension to trim.
		if (name.length() == 0) {
			name = "flower.png";
		}

        //Trim the ".png"
        name = name.substring(0, name.length() - 4);

        if (!regionCache.containsKey(name)) {

            boolean foundInAtlas = false;
            //Find and cache the right region
            for (AtlasEntry entry : atlasEntries) {

                // The entry's name field is reused to carry the name being looked up. spriteCache
                // is keyed by that name, so when one atlas has no such sprite and leaves null
                // there, the next atlas is asked afresh.
                entry.name = name;
                if (AtlasEntry.spriteCache.get(name) == null){
                    AtlasEntry.spriteCache.put(entry.name, entry.atlas.createSprite(entry.name));
                }
                TextureRegion region = AtlasEntry.spriteCache.get(entry.name);

                if (region != null) {
                    regionCache.put(name, region);
                    foundInAtlas = true;
                    break;
                }
            }

            // A name found in no extra atlas is taken from the game atlas. A miss there stores
            // null, which the check below turns into the flower region.
            if (!foundInAtlas) {
                regionCache.put(name, gameAtlas.createSprite(name));
            }
        }
        TextureRegion region = regionCache.get(name);

        if (region != null) {
            return region;
        } else {
            System.out.println("Unable to find texture region: " + name);
            return getRegion("flower.png");
        }
    }

    /**
     * Resets the galaxy manager's frame state and clears every created frame buffer to transparent
     * white. It then rebuilds the screen batch's flipped projection from the current screen size,
     * so a changed size takes effect for buffer compositing.
     */
    public static void clearBuffers() {

        GalaxyManager.resetFrameState();

        GalaxyManager.renderPending = false;

        BufferKind[] values = BufferKind.values();

        // Three iterations cover the three BufferKind constants. Buffers that were never created
        // are skipped.
        for (int i = 0; i < 3; i++) {
            BufferKind kind = values[i];

            if (kind.getBuffer() != null) {
                kind.getBuffer().begin();
                // The clear color is white with zero alpha, so a cleared buffer composites as
                // fully transparent.
                Gdx.gl.glClearColor(1, 1, 1, 0);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                kind.getBuffer().end();
            }
        }

        Matrix4 matrix = new Matrix4();
        matrix.setToOrtho2D(0, getScreenHeight(),
                getScreenWidth(),
                -getScreenHeight());

        if (screenBatch != null) {
            screenBatch.setProjectionMatrix(matrix);
        }


    }

    /**
     * Converts a world point to screen units in place. project gives back-buffer pixels with y
     * growing upward, then each axis is divided by pixels per unit. For example, pixel x 1000 on a
     * 2560-pixel back buffer over a 1280-unit screen becomes 500.
     */
    public static void toScreenCoords(Vector3 vector) {

        camera.project(vector);

        vector.x /= Gdx.graphics.getWidth() / getScreenWidth();
        vector.y /= (float) Gdx.graphics.getHeight() / getScreenHeight();


    }

    /**
     * Opens the batch itself when no batch run is active. The color is set only when one is given,
     * and it stays on the batch afterwards. A camera other than the world camera also leaves its
     * projection on the batch.
     */
    public static void drawPatch(NinePatch patch, int x, int y, int width, int height, GalColor color, Camera camera) {

        if (!batchActive) {
            batch.begin();
        }

        Color originalBatchColor = batch.getColor();

        if (color != null && originalBatchColor != color.getGDXColor()) {
            batch.setColor(color.getGDXColor());
        }

        if (camera != Renderer.camera) {
            batch.setProjectionMatrix(camera.combined);
        }

        patch.draw(batch, x, y, width, height);

        if (!batchActive) {
            batch.end();
        }
    }

    /**
     * Draw a texture, optionally with x and y at the center of the image
     * @param texture the texture
     * @param x x position
     * @param y y position
     * @param width width
     * @param height height
     * @param rotation rotation in radians
     * @param color color bro
     * @param face whether x and y are the center of the texture rather than its corner
     */
    public static void drawTexture(Texture texture, double x, double y, double width, double height, double rotation, GalColor color, boolean face) {

        drawTextureWithCamera(texture, x, y, width, height, rotation, color, face, camera);
    }
    /**
     * Draws the whole texture. The rotation origin is the quad's center when face is true, and
     * otherwise the middle of its left edge. For example, width 10 and height 4 drawn at (0, 0)
     * spins around (0, 2).
     */
    public static void drawTextureWithCamera(Texture texture, double x, double y, double width, double height, double rotation, GalColor color, boolean face, Camera camera) {

        if (!batchActive) {
            batch.begin();
        }

        // Sets the color unconditionally, and the color stays on the batch after the call.
        batch.setColor(color.getGDXColor());

        if (camera != Renderer.camera) {
            batch.setProjectionMatrix(camera.combined);
        }

        float x2 = 0;
        if (face) {
            x2 = ((float)width)/2;
        }

        // The origin's y is half the height in both modes. Only the x origin depends on face.
        float y2 = ((float)height)/2;

        float x3;
        if (face) {
            x3 = (float) (x - (width / 2));
        } else {
            x3 = (float) x;
        }

        float y3;
        if (face) {
            y3 = (float) (y - (height / 2));
        } else {
            y3 = (float) y;
        }

        // Radians to degrees
        batch.draw(texture, x3, y3, x2, y2, (float) width, (float) height, 1, 1,
                (float) (57.29577951308232 * rotation), 0, 0, texture.getWidth(), texture.getHeight(), false, false);


        if (!batchActive) {
            batch.end();
        }

    }

    /**
     * Draws on the world camera, so the vertical centering rule in drawRegionWithCamera applies.
     */
    public static void drawRegion(TextureRegion region, double x, double y, double width, double height, double rotation, GalColor color, boolean face) {

        drawRegionWithCamera(region, x, y, width, height, rotation, color, face, camera);
    }

    /**
     * Works like drawTextureWithCamera but for a region, and adds placeholder mode and
     * world-camera vertical centering. On the world camera with centeredDraw off, a region of
     * height 4 at y = 10 spans 8 to 12 even with face false. On the HUD camera with face false, it
     * spans 10 to 14.
     */
    public static void drawRegionWithCamera(TextureRegion region, double x, double y, double width, double height, double rotation, GalColor color, boolean face, Camera camera) {

        if (!batchActive) {
            batch.begin();
        }

        if (batch.getColor() != color.getGDXColor()) {
            batch.setColor(color.getGDXColor());
        }

        if (camera != Renderer.camera) {
            batch.setProjectionMatrix(camera.combined);
        }

        float x2;
        if (face) {
            x2 = ((float) width) / 2;
        } else {
            x2 = 0;
        }

        float y2 = ((float) height) / 2;

        float x3 = (float) (face ? (x - (width / 2)) : (x));

        float y3 = (face ? (float) (y - (height / 2)) : (float) (y));

        // On the main camera the region is centered vertically unless centered drawing is on
        if (camera == Renderer.camera && !Renderer.centeredDraw) {
            y3 = (float) (y - (height / 2));
        }

        // In placeholder mode, every region is replaced by the flower image at the same place,
        // size and rotation.
        if (Renderer.placeholderMode) {

            batch.draw(Renderer.getRegion("flower.png"), x3, y3, x2, y2, (float) width, (float) height, 1, 1,
                (float) (57.29577951308232 * rotation));
        } else {
            batch.draw(region, x3, y3, x2, y2, (float) width, (float) height, 1, 1,
                    (float) (57.29577951308232 * rotation));
        }


        if (!batchActive) {
            batch.end();

        }

    }

    /**
     * Passes face as true on the world camera, so the square of side size is centered on (x, y).
     */
    public static void drawRegionSquare(TextureRegion region, double x, double y, double size, double rotation, GalColor color) {
        drawRegionWithCamera(region, x, y, size, size, rotation, color, true, camera);

    }

    /**
     * Screen units can differ from the back buffer's pixel size. The conversions in this class
     * divide one by the other.
     */
    public static float getScreenWidth() {

        Objects.requireNonNull(ActiveMode.current);
        // ActiveMode.current must be a Display, or this throws. This returns the display's
        // cachedWidth field.
        Display display = (Display) ActiveMode.current;
        // The size is measured lazily on first use
        if (display.cachedWidth < 0) {
            display.updateSize();
        }
        return display.cachedWidth;

    }


    /**
     * Restores the world camera's projection on the batch after a helper switched it to another
     * camera. drawLabel ends with this call for that reason.
     */
    public static void applyCamera() {

        batch.setProjectionMatrix(camera.combined);

    }

    /**
     * Only a change from an actor to null rebuilds the camera. The new camera takes its aspect
     * from the screen size in screen units, and resetZoom then fits the map width. Setting another
     * actor, or null again, only stores the value.
     */
    public static void setActor(Actor actor) {

        if (Renderer.currentActor != null && actor == null) {
            camera = new OrthographicCamera(baseViewportWidth, baseViewportWidth * (getScreenHeight() / getScreenWidth()));
            resetZoom();
            camera.update();


        }
        Renderer.currentActor = actor;

    }

    /**
     * True enables GL blending with source alpha and one, which adds the drawn color onto what
     * lies below. False restores source alpha and one minus source alpha. The batch gets the same
     * function because it applies its own when it flushes.
     */
    public static void setAdditiveBlend(boolean toggle) {


        if (toggle) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        } else {
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    /**
     * Normal alpha blending when on; additive blending, which makes what is drawn glow, when off.
     */
    public static void setBlending(boolean enabled) {
        setAdditiveBlend(!enabled);
    }

    /**
     * Whether the scissor test was on when setClipEnabled(false) lifted it.
     */
    public static boolean clipSuspended;

    /**
     * Clipping is the GL scissor test. Turning it off remembers whether it was on, and turning it
     * on again restores that, so a few draws can be made unclipped without switching clipping on
     * where nothing had. The batch is flushed first so the change only touches later draws.
     */
    public static void setClipEnabled(boolean enabled) {
        if (batchActive) {
            batch.flush();
        }
        if (!enabled) {
            // A second false call before re-enabling records false, since the test is already off,
            // so the later true call leaves clipping off.
            clipSuspended = Gdx.gl.glIsEnabled(GL20.GL_SCISSOR_TEST);
            Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
        } else if (clipSuspended) {
            Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
            clipSuspended = false;
        }
    }

    /**
     * The blend mode the frame starts with: additive when on, plain alpha blending when off.
     */
    public static void setRenderFlag(boolean additive) {
        setAdditiveBlend(additive);
    }

    /**
     * Dims everything drawn so far under a translucent screen-sized rectangle, as a backdrop for
     * the panel drawn next. False leaves the screen as it is.
     */
    public static void enableBackdrop(boolean enabled) {
        if (enabled) {
            // The rectangle runs from corner (0, 0) to the screen size on the HUD camera, so it
            // covers the whole screen.
            drawRect(0, 0, getScreenWidth(), getScreenHeight(), GalColor.SEMI_OPAQUE, true, 0, hudCamera);
        }
    }

    /**
     * The whole of a texture loaded from the "data/" folder, as a region.
     */
    public static TextureRegion loadTextureRegion(String name) {
        // Each call wraps the cached texture in a new region covering all of it. The texture
        // itself is shared.
        return new TextureRegion(loadTexture(name));
    }

    /**
     * Set font scale of specific font type
     * @param fontKind
     * @param scale
     */
    public static void setFontScale(FontKind fontKind, float scale) {
        // A zero scale is ignored, and the font keeps its current scale. Fonts are shared, so any
        // other scale stays in effect for every later draw until reset.
        if (scale == 0) {

            return;
        }
        BitmapFont font = getFont(fontKind);
        font.getData().setScale(scale);
    }

    /**
     * Fullscreen uses the current display mode, and windowed mode reads a width-x-height setting.
     * The frame buffers are rebuilt later through postRunnable, and only when the fullscreen
     * setting is on.
     */
    public static void setFullscreen(boolean fullscreen) {

        System.out.println("Set fullscreen mode: " + fullscreen);

        if (fullscreen) {
            Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
        } else {
            // Each half falls back independently. "1600x900" gives 1600 by 900. "1600" gives 1600
            // by 720, because split yields no second part and the lookup throws. "abc" gives 1280
            // by 720.
            int width = 1280;
            try {
                width = Integer.parseInt(((String) Settings.SCREEN_RESOLUTION.getValue()).split("x")[0]);
            } catch (Exception ignored) {

            }
            int height = 720;
            try {
                height = Integer.parseInt(((String) Settings.SCREEN_RESOLUTION.getValue()).split("x")[1]);
            } catch (Exception ignored) {

            }
            Gdx.graphics.setWindowedMode(width, height);
        }

        // Runs on the render thread after the current frame, when the new mode is in effect, so
        // the buffers are sized from the new screen. It reads the setting, not the fullscreen
        // argument.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {

                if ((Boolean) Settings.FULLSCREEN.getValue()) {
                    //need to re-create framebuffers
                    BufferKind.disposeAll();

                    Renderer.createBuffers();

                    GalaxyManager.setInfoText("You are now in fullscreen mode, press 'f' to leave");
                }


            }
        });

    }

    /**
     * Without a wake handler, only the flag is stored. With one, the wake lock follows the flag
     * and a notification reports the change.
     */
    public static void setKeepScreenOn(boolean keepScreenOn)	{
        Renderer.keepScreenOn = keepScreenOn;
		if (wakeHandler != null) {
			if (keepScreenOn)	{
				EventMessage em = new EventMessage("Keeping screen on, mind your battery!");
				GalaxyManager.notifications.add(em);
				((MainActivity.ActivityWakeLock)wakeHandler).setWakeLock(true);
			} else {
				((MainActivity.ActivityWakeLock)wakeHandler).setWakeLock(false);
				EventMessage em = new EventMessage("No longer keeping screen on ...");
				GalaxyManager.notifications.add(em);
			}
		}
	}

    /**
     * Create the world camera, keeping its zoom, and the hud camera
     */
    public static void updateCameras() {

        // The world camera is baseViewportWidth wide and keeps the back buffer's aspect. With 1920
        // by 1080 pixels and a width of 1, the viewport is 1 by 0.5625.
        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();

        // Carries the old camera's zoom into the new one. On the first call there is no camera
        // yet, and zoom starts at 1.
        float zoom = camera != null ? camera.zoom : 1f;

        camera = new OrthographicCamera(baseViewportWidth, baseViewportWidth * (height / width));
        camera.zoom = zoom;

        camera.update();

        // The HUD camera uses screen units rather than pixels. It is moved by half its size so its
        // origin sits at the bottom-left corner.
        hudCamera = new OrthographicCamera(getScreenWidth(), getScreenHeight());
        hudCamera.translate(getScreenWidth() / 2f, getScreenHeight() / 2, 0);
        hudCamera.update();
    }

    /**
     * Each kind maps to a loaded font through getFont and to a nominal pixel size through
     * getFontSize.
     */
    public enum FontKind {
        MONOTYPE_SMALL,
        MONOTYPE_BIG,
        MONOTYPE_DEFAULT,
        FRIENDLY,
        SPACE

    }

    /**
     * Redirects drawing into the kind's frame buffer. Only kinds with clearOnBegin, LANES and
     * OVERLAY, are wiped here; POLYGONS keeps its content until clearBuffers. The buffer must
     * exist, so createBuffers has to have run.
     */
    public static void beginBuffer(BufferKind kind) {
        kind.getBuffer().begin();
        if (kind.clearOnBegin) {
            Gdx.gl.glClearColor(1, 1, 1, 0);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }
    }

    /**
     * Starts one batch run on the world camera and sets batchActive, so the draw helpers queue
     * into it instead of opening their own. Pair every call with endBatch.
     */
    public static void beginBatch() {

        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        Renderer.batch.enableBlending();

        batchActive = true;

    }

    /**
     * Stops drawing into the buffer. Kinds with drawToScreen, POLYGONS as declared, are then
     * copied onto the screen at full screen size straight away, while the others wait for
     * flushBuffer.
     */
    public static void endBuffer(BufferKind kind) {
        kind.getBuffer().end();

        if (kind.drawToScreen) {
            screenBatch.begin();

            screenBatch.enableBlending();

            screenBatch.draw(kind.getBuffer().getColorBufferTexture(), 0, 0, Renderer.getScreenWidth(), Renderer.getScreenHeight());

            screenBatch.end();
        }

    }

    /**
     * Clearing batchActive sends the draw helpers back to opening and closing the batch on each
     * call.
     */
    public static void endBatch() {

        batch.end();

        batchActive = false;


    }

    /**
     * Sets the zoom so the whole map width fits the viewport, then updates the camera so its
     * combined matrix reflects the new zoom.
     */
    public static void resetZoom() {

        camera.zoom = getZoomFactor();
        camera.update();

    }

    /**
     * The input is a window position in pixels with y growing downward. The HUD camera turns it
     * into screen units with y upward, the next line flips y back to downward, and
     * unprojectToWorld converts that to pixels and casts a ray onto the world plane.
     */
    public static Vector3 screenToWorld(float x, float y) {

        Vector3 v = new Vector3(x, y, 0);

        hudCamera.unproject(v);
        v.y = getScreenHeight() - v.y;
        unprojectToWorld(v);

        return v;

    }

    /**
     * Composites the buffer's texture over the whole screen whatever its drawToScreen flag says.
     * Setting a null shader while drawing first flushes the pending quad, then leaves the default
     * shader on the screen batch for later runs.
     */
    public static void flushBuffer(BufferKind buffer) {

        screenBatch.begin();
        screenBatch.enableBlending();

        screenBatch.draw(buffer.getBuffer().getColorBufferTexture(), 0, 0, Renderer.getScreenWidth(), Renderer.getScreenHeight());
        screenBatch.setShader(null);

        screenBatch.end();

    }

    /**
     * Takes screen units with y downward and scales them to pixels; for example, x 500 becomes
     * 1000 when the back buffer is twice as wide. It then writes the point where the pick ray
     * meets z = 0 back into the same vector.
     */
    public static void unprojectToWorld(Vector3 touchPos) {
        touchPos.x *= (float) (Gdx.graphics.getWidth()) / (float) (Renderer.getScreenWidth());
        touchPos.y *= (float) (Gdx.graphics.getHeight()) / (float) Renderer.getScreenHeight();

        Ray ray = camera.getPickRay(touchPos.x, touchPos.y);
        // Solving origin.z + t * direction.z = 0 gives t = -origin.z / direction.z. With origin z
        // 1 and direction z -1, t is 1.
        ray.getEndPoint(touchPos, -ray.origin.z / ray.direction.z);
    }

    /**
     * A weighted sum with the 299, 587 and 114 luma weights, divided by 3.9215686; alpha is
     * ignored. With r, g and b all 1, the sum is 1000 and the result is about 255.
     */
    public static float getBrightness(GalColor galColor) {
        return (galColor.r * 299f + galColor.g * 587f + galColor.b * 114f) / 3.9215686f;
    }

    /**
     * The sum of absolute channel differences, with alpha ignored. (1, 0, 0) against (0, 0, 1)
     * gives 2.
     */
    public static float colorDistance (GalColor color1, GalColor color2) {
        return Math.abs(color1.r - color2.r) + Math.abs(color1.g - color2.g) + Math.abs(color1.b - color2.b);
    }
    /**
     * Disposes whatever buffers exist, then creates all three at the current screen size, so this
     * also resizes them.
     */
    public static void createBuffers() {

        BufferKind.disposeAll();

        //Create all buffers
        BufferKind[] values = BufferKind.values();

        for (int i = 0; i < 3; i++) {
            BufferKind kind = values[i];
            if (kind.getBuffer() != null) {
                Exception ise = new Exception("Attempting to initialize buffer without it being clear! " + kind.name());
                System.out.println("Non fatal error reported: " + ise.toString());

            }
            kind.create();
        }
    }

    /**
     * x2 and y2 are the opposite corner, not a size. A filled rectangle is a stretched white
     * square, which on the world camera with centeredDraw off is centered vertically on y. An
     * outline is four lines of lineWidth running between the corners.
     */
    public static void drawRect(float x, float y, float x2, float y2, GalColor color, boolean fill, float lineWidth, Camera camera) {

        if (fill) {
            drawRegionWithCamera(whiteSquare, x, y, x2 - x, y2 - y, 0, color, false, camera);
        } else {
            drawAngledLine(x, y, x2, y, lineWidth, color, camera);
            drawAngledLine(x2, y, x2, y2, lineWidth, color, camera);
            drawAngledLine(x2, y2, x, y2, lineWidth, color, camera);
            drawAngledLine(x, y2, x, y, lineWidth, color, camera);
        }

    }

    /**
     * Passes a fixed line width of 2. Fill is still honoured, and a filled rectangle ignores the
     * width.
     */
    public static void drawRectOutline(float x, float y, float x2, float y2, GalColor color, boolean fill, Camera camera) {
        drawRect(x, y, x2, y2, color, fill, 2, camera);
    }

    /**
     * Draws on whatever projection the batch holds, without changing it. The circle fills the
     * square from (x - radius, y - radius) with side 2 * radius. Placeholder mode replaces only
     * filled circles.
     */
    public static void drawCircle(double x, double y, double radius, GalColor color, boolean fill, boolean thin) {

        if (!batchActive) {
            batch.begin();
        }


        // The color stays set on the batch after the call.
        batch.setColor(color.getGDXColor());

        if (Renderer.placeholderMode && fill) {
            batch.draw(Renderer.getRegion("flower.png"), (float) (x - radius), (float) (y - radius),  (float) radius * 2, (float) radius * 2);
        } else {
            TextureRegion circleBase = fill ? filledCircle : (thin ? thinCircle : hollowCircle);
            batch.draw(circleBase,
                    (float) (x - radius), (float) (y - radius),
                    (float) radius * 2, (float) radius * 2);
        }

        if (!batchActive) {
            batch.end();
        }

    }

    /**
     * Draws the same way as drawCircle, but first switches the batch to the given camera when it
     * is not the world camera, and leaves the batch on that camera.
     */
    public static void drawCircleWithCamera(double x, double y, double radius, GalColor color, boolean fill, boolean thin, Camera camera) {

        if (!batchActive) {
            batch.begin();
        }

        if (camera != Renderer.camera) {
            batch.setProjectionMatrix(camera.combined);
        }

        batch.setColor(color.getGDXColor());

        if (Renderer.placeholderMode && fill) {
            batch.draw(Renderer.getRegion("flower.png"), (float) (x - radius), (float) (y - radius), (float) radius * 2, (float) radius * 2);
        } else {
            TextureRegion circleBase = fill ? filledCircle : (thin ? thinCircle : hollowCircle);
            batch.draw(circleBase,
                    (float) (x - radius), (float) (y - radius),
                    (float) radius * 2, (float) radius * 2);
        }

        if (!batchActive) {
            batch.end();
        }

    }

    /**
     * Draws on the world camera, so the batch projection is not changed.
     */
    public static void drawGradientCircle(double x, double y, double radius, GalColor color) {

        drawGradientCircleWithCamera(x, y, radius, color, camera);

    }

    /**
     * The gradient image is stretched over the square of side 2 * radius centered on (x, y).
     * Placeholder mode does not apply here.
     */
    public static void drawGradientCircleWithCamera(double x, double y, double radius, GalColor color, Camera camera) {

        if (!batchActive) {
            batch.begin();
        }

        if (camera != Renderer.camera) {
            batch.setProjectionMatrix(camera.combined);
        }

        batch.setColor(color.getGDXColor());

        TextureRegion circleBase = Renderer.gradientCircle;

        batch.draw(circleBase,
                (float) (x - radius), (float) (y - radius),
                (float) radius * 2, (float) radius * 2);

        if (!batchActive) {
            batch.end();
        }

    }

    /**
     * Unlike drawRect, width and height here are sizes. x is the left edge, and y follows
     * drawRegionWithCamera's rule: centered on the world camera when centeredDraw is off.
     */
    public static void drawGradientRect(float x, float y, float width, float height, GalColor color, Camera camera) {

        TextureRegion gradientBase = Renderer.gradientRect;
        drawRegionWithCamera(gradientBase, x, y, width, height, 0, color, false, camera);

    }

    /**
     * Draw a line as a textured quad
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @param lineWidth the offset of the quad on each side of the line
     * @param color
     */
    public static void drawLine(double x1, double y1, double x2, double y2, float lineWidth, GalColor color) {

        // Goes straight to drawLineSegment, so a batch run must already be open, and the quad ends
        // up twice lineWidth thick.
        drawLineSegment((float) x1, (float) y1, (float) x2, (float) y2, lineWidth, color);

    }

    /**
     * Stretches a white square to the segment's length at lineWidth thick and turns it by atan2 of
     * the offset. On the world camera with centeredDraw off, it pivots on the start point and is
     * centered on the segment. On other cameras it is offset from the segment by half its width.
     */
    public static void drawAngledLine(double x1, double y1, double x2, double y2, float lineWidth, GalColor color, Camera camera) {

        double w = x2 - x1;
        double h = y2 - y1;

        float lineLength = (float) Math.sqrt(w * w + h * h);
        float angle = (float) Math.atan2(h, w);

        drawRegionWithCamera(whiteSquare, x1, y1, lineLength, lineWidth, angle, color, false, camera);

    }

    /**
     * Writes one quad of four vertices straight into the batch with no begin check, so a batch run
     * must be open. (width, height) becomes the direction scaled to length lineWidth, and the
     * vertices sit at the two ends, pushed to either side along its perpendicular.
     */
    public static void drawLineSegment(float x1, float y1, float x2, float y2, float lineWidth, GalColor color) {

        float width = x2 - x1;
        float height = y2 - y1;

        // From (0, 0) to (10, 0) with lineWidth 1, multi is 0.1, width 1 and height 0, giving
        // corners (0, -1), (0, 1), (10, 1) and (10, -1), a quad 2 thick. Equal end points make the
        // length 0 and the offsets infinite or NaN.
        float multi = (float) (1 / Math.sqrt(width * width + height * height)) * lineWidth;

        width *= multi;
        height *= multi;

        // The packed color is baked into the vertices, so the batch color has no effect on this
        // quad.
        float column1FloatColor = color.getGDXColor().toFloatBits();
        // Each vertex is five floats (x, y, packed color, u and v), so the four corners take 20
        // floats.
        batch.draw(whiteSquare.getTexture(),
                new float[]{
                // Vertex 0
                x1 + height, y1 - width, //x, y
                column1FloatColor,       // packed color
                whiteSquare.getU(), whiteSquare.getV(), // u, v

                // Vertex 1
                x1 - height, y1 + width, // x, y
                column1FloatColor,       // packed color
                whiteSquare.getU2(), whiteSquare.getV(), // u, v

                // Vertex 2
                x2 - height, y2 + width, // x, y
                column1FloatColor,       // packed color
                whiteSquare.getU2(), whiteSquare.getV2(), // u, v

                //Vertex 3
                x2 + height, y2 - width, // x, y
                column1FloatColor,      // packed color
                whiteSquare.getU(), whiteSquare.getV2(), // u, v
        }, 0, 4 * 5);

    }

    /**
     * Places a label at a world point but draws it on the HUD camera in screen units, so it stays
     * upright unless rotated. The font is scaled by fontScale over zoom and restored afterwards;
     * for example, a fontScale of 1 at zoom 2 gives 0.5.
     */
    public static void drawLabel(float x, float y, String label, float rotation, FontKind fontKind, float fontScale, int align, GalColor backColor) {

        Vector3 v = new Vector3(x, y, 0);
        Renderer.toScreenCoords(v);

        float currentFontScaleX = Renderer.getFont(fontKind).getData().scaleX;
        Renderer.setFontScale(fontKind, fontScale/Renderer.camera.zoom);

        // The unshifted screen point is kept as the rotation center before centering moves v.
        Vector3 screenPoint = new Vector3(v.x, v.y, 0);

        float w = 0;
        float h = 0;

        // Centering shifts the text left by half its width and down by half its height, measured
        // at the already scaled size.
        if (align == Align.center) {
            BitmapFont font = getFont(fontKind);
            layout.setText(font, label);
            w = layout.width;
            h= layout.height;

            v.x -= w / 2;
            v.y -= h / 2;
        }

        // The backdrop is drawn only for unrotated labels that have a back color. It is a filled
        // box from one percent left of the text to one percent past its width, and from 1.3
        // heights below y to 0.1 above, followed by a white 2-unit outline around it.
        if (rotation == 0 && backColor != null) {
            if (w == 0) {
                BitmapFont font = getFont(fontKind);
                layout.setText(font, label);
                w = layout.width;
                h= layout.height;
            }

            drawRectOutline(v.x - w*0.01f, v.y - h*1.3f, v.x + w*1.01f, v.y + h*0.1f, backColor, true, hudCamera);
            drawRectOutline(v.x - w*0.01f, v.y - h*1.3f, v.x + w*1.01f, v.y + h*0.1f, GalColor.WHITE, false, hudCamera);

        }

        // Label text is always white; backColor colors only the box.
        drawRotatedText(v.x, v.y, rotation, screenPoint, label, GalColor.WHITE, fontKind, hudCamera);

        // Restores the saved x scale, which setFontScale applies to both axes.
        Renderer.setFontScale(fontKind, currentFontScaleX);

        // The text helpers left the HUD projection on the batch; this returns the batch to the
        // world camera.
        applyCamera();

    }

    /**
     * Neither opens the batch nor sets a projection, so it needs an open batch run and draws on
     * whatever projection is current. The color stays set afterwards.
     */
    public static void drawStar(double x, double y, float radius, GalColor color) {

        TextureRegion starBase = Renderer.starRegion;

        batch.setColor(color.getGDXColor());
        batch.draw(starBase, (float) (x - radius), (float) (y - radius),
                (float) radius * 2, (float) radius * 2);

    }

    /**
     * rotation is in degrees, as passed to Camera.rotateAround, unlike the radians used by
     * drawTexture. The camera is turned about center around the z axis, so the text appears turned
     * the other way, and then its position, direction and up are put back. Returns the unwrapped
     * width of the text at the font's current scale.
     */
    public static float drawRotatedText(float x, float y, float rotation, Vector3 center, String text, GalColor color, FontKind fontKind, Camera camera) {

        BitmapFont font = getFont(fontKind);
        font.setColor(color.getGDXColor());

        // Face culling is switched off here and not switched back on.
        Gdx.gl.glDisable(GL20.GL_CULL_FACE);

        Matrix4 matrix = camera.combined.cpy();

        Vector3 copyPosition = null;
        Vector3 copyDirection = null;
        Vector3 copyUp = null;

        if (rotation != 0) {

            copyPosition = camera.position.cpy();
            copyDirection = camera.direction.cpy();
            copyUp = camera.up.cpy();

            camera.rotateAround(center, new Vector3(0, 0, 1), rotation);
            camera.update();
        }

        // When the batch is already open, changing its projection first flushes whatever was
        // queued under the old one.
        batch.setProjectionMatrix(camera.combined);

        if (!batchActive) {
            batch.begin();
        }

        layout.setText(font, text);

        font.draw(batch, layout, x, y);


        // The camera is restored, but the batch keeps the projection set above until something
        // sets another. Callers such as drawLabel call applyCamera afterwards for this reason.
        if (rotation != 0) {

            camera.position.set(copyPosition);
            camera.direction.set(copyDirection);
            camera.up.set(copyUp);

            camera.update();
        }

        if (!batchActive) {
            batch.end();
        }

        return layout.width;

    }

    /**
     * Draws unrotated on the HUD camera, so x and y are in screen units, and the center argument
     * is unused because rotation is 0. Leaves the HUD projection on the batch.
     */
    public static float drawText(float x, float y, String text, GalColor color, FontKind fontKind) {
        return drawRotatedText(x, y, 0, null, text, color, fontKind, hudCamera);
    }

    /**
     * Uses overlayBatch with its own begin and end, so it works whether or not a main batch run is
     * open, but it must not be called while overlayBatch is already drawing. The text wraps at
     * width and is placed according to align.
     */
    public static void drawWrappedText(float x, float y, float width, String text, GalColor color, FontKind fontKind, Camera camera, int align) {

        BitmapFont font = getFont(fontKind);
        font.setColor(color.getGDXColor());

        Gdx.gl.glDisable(GL20.GL_CULL_FACE);

        overlayBatch.setProjectionMatrix(camera.combined);

        overlayBatch.begin();

        layout.setText(font, text);

        font.draw(overlayBatch, text, x, y, width,  align, true);

        overlayBatch.end();

    }

    /**
     * SPACE follows highDensity. Every constant has a case, so the trailing null is reached only
     * if a new constant is added without one.
     */
    public static BitmapFont getFont(FontKind fontKind) {

        switch (fontKind) {
            case MONOTYPE_SMALL:
                return smallFont;
            case MONOTYPE_BIG:
                return bigFont;
            case MONOTYPE_DEFAULT:
                return defaultFont;
            case FRIENDLY:
                return signikaFont;
            case SPACE:
                return Renderer.highDensity ? bigFont : smallFont;
        }

        return null;
    }

    /**
     * @param fontKind the kind of font
     * @return the font size in pixels
     */
    public static int getFontSize(FontKind fontKind) {

        // The sizes are fixed numbers rather than values read from the fonts. SPACE reports 30
        // whichever font getFont picks for it.
        switch (fontKind) {
            case MONOTYPE_SMALL:
                return 10;
            case MONOTYPE_BIG:
                return 24;
            case MONOTYPE_DEFAULT:
                return Renderer.getDefaultFontSize();
            case FRIENDLY:
                return 20;
            case SPACE:
                return 30;
        }

        return 0;
    }

    /**
     * Returns an int, unlike getScreenWidth, so an expression such as getScreenHeight() / 2
     * divides as integers.
     */
    public static int getScreenHeight() {

        Objects.requireNonNull(ActiveMode.current);
        // This returns the display's cachedHeight field.
        Display display = (Display) ActiveMode.current;
        // The size is measured lazily on first use
        if (display.cachedHeight < 0) {
            display.updateSize();
        }
        return display.cachedHeight;

    }

    /**
     * The size to use for the default font.
     * @return 24 in high density mode, else 18
     */
    public static int getDefaultFontSize() {
        return Renderer.highDensity ? 24 : 18;
    }

    /**
     * Gives the zoom at which the camera shows the full map width. A half width of 2 gives 4
     * units, and over a viewport width of 1 the zoom is 4.
     */
    public static float getZoomFactor() {

        float width = (GalaxyManager.mapHalfWidth() * 2);
        float visibleWidth = camera.viewportWidth;
        return width/visibleWidth;
    }
    /**
     * Each constant owns one of the Renderer buffer fields and creates, returns and nulls it.
     * clearOnBegin decides whether beginBuffer wipes the buffer, and drawToScreen decides whether
     * endBuffer composites it at once.
     */
    public enum BufferKind {

        /**
         * Kept across frames and copied to the screen when drawing into it ends.
         */
        POLYGONS(false, true) {
            @Override
            public FrameBuffer getBuffer() {
                return polygonsBuffer;
            }

            @Override
            public void create() {
                // RGBA4444 stores four bits per channel. The size is the screen size in units, not
                // back-buffer pixels, and there is no depth attachment.
                polygonsBuffer = new FrameBuffer(Pixmap.Format.RGBA4444, (int)getScreenWidth(), getScreenHeight(), false);
            }

            @Override
            public void dispose2() {
                polygonsBuffer = null;
            }
        },
        /**
         * Cleared on every begin and left for flushBuffer to composite.
         */
        LANES(true, false) {
            @Override
            public FrameBuffer getBuffer() {
                return lanesBuffer;
            }

            @Override
            public void create() {
                lanesBuffer =  new FrameBuffer(Pixmap.Format.RGBA4444, (int)getScreenWidth(), getScreenHeight(), false);
            }

            @Override
            public void dispose2() {
                lanesBuffer = null;
            }
        },
        OVERLAY(true, false) {
            @Override
            public FrameBuffer getBuffer() {
                return overlayBuffer;
            }

            @Override
            public void create() {
                overlayBuffer = new FrameBuffer(Pixmap.Format.RGBA4444, (int)getScreenWidth(), getScreenHeight(), false);
            }

            @Override
            public void dispose2() {
                overlayBuffer = null;
            }
        };

        BufferKind(boolean clearOnBegin, boolean drawToScreen) {

            this.clearOnBegin = clearOnBegin;
            this.drawToScreen = drawToScreen;
        }

        public abstract FrameBuffer getBuffer();

        public final boolean clearOnBegin;
        /**
         * Not final, unlike clearOnBegin, so it can be changed at run time.
         */
        public boolean drawToScreen;

        public abstract void create();

        /**
         * Frees the GL resources of the created buffers and nulls their fields. A second call
         * finds only nulls and does nothing.
         */
        public static void disposeAll() {

            BufferKind[] values = BufferKind.values();

            for (int i = 0; i < 3; i++) {
                BufferKind kind = values[i];
                if (kind.getBuffer() != null) {
                    kind.getBuffer().dispose();
                    kind.dispose2();

                }
            }
        }

        /**
         * Only nulls the field; disposeAll calls it after disposing the buffer itself.
         */
        public abstract void dispose2();

    }

    /**
     * The patches under the name some panels use.
     */
    public interface ButtonStyle {
        /**
         * Resolves to PatchKind.BUTTON3, so it carries the same patch.
         */
        PatchKind BUTTON3 = PatchKind.BUTTON3;
    }

    /**
     * Each constant copies the NinePatch field when the enum is first initialized. If PatchKind is
     * used before initialize has set the patches, its patches stay null, because later assignments
     * do not reach it.
     */
    public enum PatchKind {

        NICEBUTTON(specialsPatch),
        WINDOW(windowPatch),
        BUTTON3(button3Patch),
        WINDOW3(window3Patch);

        PatchKind(NinePatch patch) {
            this.patch = patch;
        }

        public final NinePatch patch;

    }
}
