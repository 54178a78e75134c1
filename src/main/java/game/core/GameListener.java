/*
 * Drives the game through the libGDX lifecycle callbacks. create runs startup, rendering, music,
 * name and galaxy setup, then installs a multiplexed input handler; any throwable there or in a
 * frame is stored in crashTrace, after which render only paints the crash text and mouse moves are
 * swallowed. Each render either shows a loading screen, when galaxyLock cannot be taken, or runs
 * updatesPerFrame updates and a draw while holding it. pause stores the autoconnect option and may
 * start an async save, and resize rebuilds cameras, buffers and widgets for the new size.
 */
package game.core;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ListIterator;

import app.ui.panels.Widget;
import util.text.Strings;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.Government;
import mirebex.galimulator.MapData;
import mirebex.namegenerator.NameGenerator;

public class GameListener implements ApplicationListener {

    /**
     * Counts mouse moves seen while no crash is recorded.
     */
    public static int mouseMoves;
    /**
     * Filled on the first getVersion call and reused afterwards.
     */
    public static String cachedVersion;
    /** Number of simulation updates run per rendered frame. */
    public static int updatesPerFrame;
    public MapGestureListener game;
    /**
     * Stays null until recordCrash runs; once set, render shows the crash screen and mouseMoved
     * consumes every event.
     */
    public String crashTrace = null;

    /**
     * Reads the file only on the first call; later calls return the cached string.
     */
    public static String getVersion() {
        if (cachedVersion == null) {
            cachedVersion = Gdx.files.internal("data/version.txt").readString();
        }
        return cachedVersion;
    }

    /**
     * Captures the full stack trace as text for the crash screen, and also prints it to the
     * console.
     */
    public final void recordCrash(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        crashTrace = sw.toString();
        e.printStackTrace();
        System.out.println(e);
    }
    @Override
    public void create() {
        // Every throwable, Errors included, goes to recordCrash, so a failed start shows the crash
        // screen instead of ending the application.
        try {
            Government.loadList("");

            Startup.run();
            Renderer.initialize();
            if ((Boolean) Settings.PLAY_MUSIC.getValue()) {
                Callbacks.startMusic();
            }

            NameGenerator.initialize((Boolean) Settings.SERIOUS_NAMES.getValue());
            GalaxyManager.initGame(16.f / 9.f); // aspect ratio

            if ((Boolean) Settings.FULLSCREEN.getValue()) {
                Renderer.setFullscreen(true);
            }
            new FPSLogger();

            game = new MapGestureListener();
            GestureDetector gd = new GestureDetector(game);
            // Touch, scroll and key-up handlers return false, which lets the multiplexer pass
            // those events on to the gesture detector and any earlier processor.
            InputProcessor inputProcessor = new InputProcessor() {
                @Override
                public boolean touchDown(int i, int i1, int i2, int i3) {
                    return false;
                }

                @Override
                public boolean touchUp(int i, int i1, int i2, int i3) {
                    return false;
                }

                @Override
                public boolean touchDragged(int i, int i1, int i2) {
                    return false;
                }

                @Override
                public boolean mouseMoved(int i4, int i5) {
                    // Returning true here consumes the event, so after a crash no widget reacts to
                    // the cursor.
                    if (crashTrace != null) {
                        return true;
                    }
                    mouseMoves++;

                    // Unprojecting through the HUD camera turns the window position into HUD
                    // coordinates before the y flip below.
                    Vector3 vec = new Vector3(i4, i5, 0);
                    Renderer.hudCamera.unproject(vec);
                    // flipping the y coordinate into screen coordinates
                    vec.y = Renderer.getScreenHeight() - vec.y;

                    // newCoord2 serves as a vector2, x and y in world/screen cord
                    Vector2 newCoord2 = new Vector2(vec.x, vec.y);

                    // check only one widget for collision
                        ListIterator<Widget> iter = GalaxyManager.widgets.listIterator(GalaxyManager.widgets.size());
                        // Walks from the end of the list, so the last widget added is tested first
                        // and only the first hit receives the event.
                        while(iter.hasPrevious()) {
                            Widget entry = iter.previous();
                            if (entry.contains2(newCoord2)) {
                                // Coordinates are made relative to the widget. The screen height
                                // terms cancel, so y is worldY + height - y. With worldY 100,
                                // height 50 and cursor y 120, the widget gets 30.
                                entry.touchDown((int)(newCoord2.x - entry.posX), (int) (Renderer.getScreenHeight() - newCoord2.y - (Renderer.getScreenHeight() - entry.posY - entry.getHeight())), true);

                                break;
                            }
                        }

                    // Returns false even when a widget was hit, so the gesture detector still sees
                    // every move.
                    return false;
                }

                @Override
                public boolean keyTyped(char c) {
                    // Only the scrollable widget nearest the end of the list gets the character,
                    // and the event is then consumed; without one the key passes on.
                    ListIterator<Widget> iter = GalaxyManager.widgets.listIterator(GalaxyManager.widgets.size());
                    while(iter.hasPrevious()) {
                        Widget entry = iter.previous();
                        if (entry.isScrollable()) {
                            entry.keyTyped(c);
                            return true;
                        }
                    }

                    return false;
                }

                @Override
                public boolean scrolled(float amountX, float amountY) {
                    return false;
                }

                @Override
                public boolean keyDown(int keycode) {
                    // Same selection as keyTyped: the last scrollable widget receives the key code
                    // and the event stops here.
                    ListIterator<Widget> iter = GalaxyManager.widgets.listIterator(GalaxyManager.widgets.size());
                    while(iter.hasPrevious()) {
                        Widget entry = iter.previous();
                        if (entry.isScrollable()) {
                            entry.onKey(keycode);
                            return true;
                        }
                    }
                    return false;
                }

                @Override
                public boolean keyUp(int keycode) {
                    return false;
                }
            };
            // Multiplexer order decides who sees events first: this processor, then gestures, then
            // the processor installed earlier, if any. Keys reach the widgets only through this
            // processor.
            if (Gdx.input.getInputProcessor() != null) {
                Gdx.input.setInputProcessor(new InputMultiplexer(inputProcessor, gd, Gdx.input.getInputProcessor()));
            } else {
                Gdx.input.setInputProcessor(new InputMultiplexer(inputProcessor, gd));
            }

            // Set only after every earlier step succeeded; if one throws, it keeps its default of
            // 0.
            updatesPerFrame = 1;
        }
        catch (Throwable e) {
            recordCrash(e);
        }
    }

    /** Called when the application closes. */
    @Override
    public void dispose () {}

    /** Called when the application is paused, so we save the state. */
    @Override
    public void pause () {
        // Only the connected and disconnected states change the option; any other state leaves it
        // as it was.
        if (GalaxyManager.gameState == ConnectionState.CONNECTED) {
            ConfigHolder.setOption("Autoconnect to play", true);
        } else if (GalaxyManager.gameState == ConnectionState.DISCONNECTED) {
            ConfigHolder.setOption("Autoconnect to play", false);
        }
        // Writes the option to storage before any save begins.
        ConfigHolder.preferences.flush();

        //Only save the game when the galaxy lock is free.
        if (GalaxyManager.galaxyLock.availablePermits() > 0 && Settings.AUTOSAVE.getValue() == Boolean.TRUE)
        {
            // Starts only when a galaxyLock permit is free, meaning no frame currently holds the
            // lock for updating or drawing.
            GalaxyManager.saveAsync("Application no longer focused", "state.dat");
        }
    }

    /** Called when the application is resumed from a paused state. */
    @Override
    public void resume () {}

    /** Called when the screen dimensions change (or when the application starts). */
    @Override
    public void resize (int width, int height) {
        // The current mode must be a Display, otherwise this cast throws.
        Display am = (Display) ActiveMode.current;
        am.cachedHeight = -1;
        am.cachedWidth = -1;

        Renderer.updateCameras();
        Renderer.clearBuffers();
        MapData map = GalaxyManager.currentMap;
        // Buffers are recreated only when a map exists, its stars do not move and optimized
        // graphics is on.
        if(map != null && !map.hasMovingStars() && (Boolean) Settings.OPTIMIZED_GRAPHICS.getValue()) {
            Renderer.BufferKind.disposeAll();
            Renderer.createBuffers();
        }
        // Once widgets exist they are cleared and rebuilt through openMainMenu, so after a resize
        // the main menu is what is open.
        if (GalaxyManager.widgets != null){//rebuild the widgets for the new size
            GalaxyManager.clearWidgets();
            GalaxyManager.openMainMenu();
        }
    }

    @Override
    public void render() {
        Renderer.FontKind font = Renderer.FontKind.MONOTYPE_SMALL;
        // Drawn on every frame after a crash; returning early skips the lock, updates and drawing.
        if (crashTrace != null) {
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            Renderer.drawWrappedText(0, Renderer.getScreenHeight(), Renderer.getScreenWidth(), "The game has crashed, sorry! :( Please report this to support@game.example", GalColor.WHITE, font, Renderer.hudCamera, 8);
            Renderer.drawWrappedText(0, Renderer.getScreenHeight() - 40, Renderer.getScreenWidth(), crashTrace, GalColor.GREEN, font, Renderer.hudCamera, 8);

            return;
        }

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Scale factors against a 1280x720 layout, so a 1920x1080 window gives 1.5 on both axes.
        float aspectRatioWidth = Renderer.getScreenWidth() / 1280F;
        float aspectRatioHeight = Renderer.getScreenHeight() / 720F;

        // Drawing loading screen
        if (!GalaxyManager.galaxyLock.tryAcquire()) {
            // Used heap is total minus free, and the maximum is maxMemory, both divided by
            // 1,000,000 to give MB.
            long usedMemory = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000;
            long totalMemory = Runtime.getRuntime().maxMemory() / 1000000;
            Texture background = Renderer.loadTexture("loadingscreen.png");
            GalColor color = GalColor.WHITE;

            // drawing background
            Renderer.drawTextureWithCamera(background, 0, 80, 1280 * aspectRatioWidth, 625 * aspectRatioHeight, 0, color, false, Renderer.hudCamera);
            // drawing rectangle
            Renderer.drawRectOutline(105F, 5F, aspectRatioWidth * 805F, aspectRatioHeight * 55F, color,  true, Renderer.hudCamera);
            Renderer.drawRectOutline(110F, 10F, aspectRatioWidth * 800F, aspectRatioHeight * 50F, GalColor.DARK_ORANGE, true,  Renderer.hudCamera);
            // drawing spinning loading icon
            Renderer.drawRegionWithCamera(Renderer.getRegion("flagship-nocol.png"), 130, 30, 30, 30, System.currentTimeMillis() / 2 % 628 / 100F, color, true, Renderer.hudCamera);

            // Appends " : " and the last message only when one exists.
            Renderer.drawRotatedText(150F, 40F, 0, null,
                    GalaxyManager.loadingMessage  + (GalaxyManager.lastMessage != null ? Strings.builder(" : ").append(GalaxyManager.lastMessage).toString() : ""),
                    color, Renderer.FontKind.FRIENDLY, Renderer.hudCamera);
            Renderer.drawRotatedText(1070F, 20F, 0, null,
                    Strings.builderAround("(", usedMemory, "/").append(totalMemory).append("MB)").toString(),
                    GalColor.GRAY, font, Renderer.hudCamera);

            return;
        }

        //We want to draw with alpha.
        Gdx.gl.glEnable(GL20.GL_BLEND);

        Renderer.setRenderFlag(false);

        try {

            // Runs several simulation steps before a single draw when updatesPerFrame is above 1.
            for (int i = 0; i < updatesPerFrame; i++) {
                GalaxyManager.updateGame();
            }

            Profiler.start("Draw", true);
            GalaxyManager.drawGalaxy();
            Profiler.stop("Draw");

            GalaxyManager.galaxyLock.release();
        }
        catch (Throwable e) {
            // With crashTrace set, later frames return at the crash screen and never try the lock
            // again.
            e.printStackTrace();
            recordCrash(e);
        }
    }}
