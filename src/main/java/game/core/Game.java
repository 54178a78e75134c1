package game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Semaphore;

import app.inspector.NullInfo;
import game.billing.BillingManager;
import game.pathfinding.AStarPathfinder;
import app.ui.panels.AdsWidget;
import app.ui.panels.BoxLayout;
import app.ui.panels.BufferedWidget;
import app.ui.panels.BulletinQueue;
import app.ui.panels.CancelableMessagePanel;
import app.ui.panels.ChoiceDialog;
import app.ui.panels.EmperorPanel;
import app.ui.panels.EmpireInfoPanel;
import app.ui.panels.FactionPanel;
import app.ui.panels.InfoBox;
import app.ui.panels.InspectorPanel;
import app.ui.panels.JobPanel;
import app.ui.panels.MapModePanel;
import app.ui.panels.PalettePicker;
import app.ui.panels.Panel;
import app.ui.panels.PersonWidget;
import app.ui.panels.RemoveAdsPanel;
import app.ui.panels.ShipRegistry;
import app.ui.panels.Sidebar;
import app.ui.panels.SpeedButton;
import app.ui.panels.SplashPanel;
import app.ui.panels.TextInputPanel;
import app.ui.panels.TopListScreen;
import app.ui.panels.TutorialPanel;
import app.ui.panels.Widget;
import app.diplomacy.DiplomaticOffer;
import app.diplomacy2.RelationInspector;
import mirebex.galimulator.AllianceDescriptor;
import mirebex.galimulator.EmpireDescriptor;
import mirebex.galimulator.Government;
import mirebex.galimulator.Religion;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.MapData;
import mirebex.galimulator.RewardData;
import mirebex.galimulator.Scenario;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.JsonActorFactory;
import mirebex.galimulator.actors.MonsterFactory;
import mirebex.galimulator.actors.Reward;
import mirebex.galimulator.actors.ShipFactory;
import mirebex.galimulator.actors.StateActor;
import mirebex.galimulator.actors.StateActorCreator;
import mirebex.galimulator.actors.Totem;
import mirebex.galimulator.artifacts.Artifact;
import mirebex.galimulator.effects.AuraEffect;

/**
 * The galaxy and everything in it, as static state: stars and lanes, empires, actors, effects,
 * the open widgets, and the turn. The render thread runs updateGame and drawGalaxy while holding
 * galaxyLock; loading and generating take the lock on their own thread.
 */
public class Game {

    /** Held while the galaxy is updated, drawn, loaded or generated. */
    public static final Semaphore galaxyLock = new Semaphore(1);

    public static ConnectionState gameState = ConnectionState.DISCONNECTED;
    public static Vector<GalaxyListener> listeners = new Vector<>();

    // The galaxy.
    public static Vector<Star> stars = new Vector<>();
    public static Vector<Star> planets = new Vector<>();
    public static Vector<Empire> empires = new Vector<>();
    public static Vector<Alliance> alliances = new Vector<>();
    public static Vector<Actor> actors = new Vector<>();
    public static Vector<Actor> pendingActors = new Vector<>();
    public static Vector<Dockable> effects = new Vector<>();
    public static Vector<Artifact> artifacts = new Vector<>();
    public static Vector<ScoreEntry> fleets = new Vector<>();
    /** Every person in the galaxy. */
    public static Vector<Person> dynasties = new Vector<>();
    /** The people who are in court. */
    public static Vector<Person> fieldTrips = new Vector<>();
    public static Vector<Dynasty> dynastyRoots = new Vector<>();
    public static Vector<Family> families = new Vector<>();
    /** The quests under way. */
    public static Vector<Entity> agents = new Vector<>();
    public static Vector<NullInfo> quests = new Vector<>();
    public static Vector<Totem> totems = new Vector<>();
    public static Vector<Disease> cultures = new Vector<>();
    public static Vector<Religion> religionList;
    public static Vector<Star> blockedStars = new Vector<>();
    public static Vector<Star> disruptedStars = new Vector<>();
    public static Vector<Star> consumedStars = new Vector<>();
    /** Empires that left the galaxy; the three names are one list. */
    public static ArrayList<EmpireDescriptor> descriptors = new ArrayList<>();
    public static ArrayList<EmpireDescriptor> availableDescriptors = descriptors;
    public static ArrayList<EmpireDescriptor> departedEmpires = descriptors;
    public static History history = new History();
    public static NameBank vanityNames;
    public static StarTree starTree = new StarTree();

    public static Empire neutralEmpire;
    public static Empire focusedEmpire;
    public static Star selectedStar;
    public static PlayerState playerState = new PlayerState();
    public static MapData currentMap;
    public static Tutorial tutorial;

    public static int turn;
    /** The number of empires that transcended. */
    public static int startCount;
    /** The turn at which time stops again; 0 for none. */
    public static int autoSaveTurn;
    public static int frameCount;
    public static int stackDepth;
    public static int maxStackDepth;
    public static float starCountTarget = 300;
    public static float aspectRatio = 16f / 9f;
    public static float halfWidth;
    public static float halfHeight;

    public static boolean paused;
    public static boolean halfSpeed;
    public static boolean inputBlocked;
    /** Set by the sidebar's sandbox button: the sandbox tools of the other screens are open. */
    public static boolean sandboxMode;
    public static boolean loading;
    public static boolean initialized;
    public static boolean firstUpdate;
    public static boolean boostActive;
    public static boolean stepButtonShown;
    public static boolean uiHidden;
    public static boolean tutorialShown;
    public static boolean splashOpen;
    public static boolean renderPending;
    public static boolean editorMode;
    public static boolean cheatsEnabled;
    public static boolean allowEdits;
    public static boolean editingAllowed;

    public static String loadingMessage = "Loading";
    public static String lastMessage;
    public static String pendingMessage;
    /** The HUD's box for tips (setInfoText). */
    public static InfoBox infoBox;
    public static int adHeight;

    // The widgets.
    public static Vector<Widget> widgets = new Vector<>();
    public static Vector<Widget> pendingWidgets = new Vector<>();
    public static Vector<Widget> floatingWidgets = new Vector<>();
    public static Vector<Widget> closingWidgets = new Vector<>();
    /** The widget whose control the current tap reaches (set by MapGestureListener.tap). */
    public static Widget tappedWidget;
    public static Vector<GlobalInputListener> monsterLists = new Vector<>();
    public static BulletinQueue notifications = new BulletinQueue(1, 30, 8);

    public interface GalaxyListener {
        void connect();

        void disconnect();

        void onGameOver();
    }

    public enum ConnectionMethod {
        STANDARD
    }

    public enum StarAdjustment {
        NORMAL
    }

    /** A flat index of star positions for quick overlap tests. */
    public static class StarTree implements Serializable {
        public float[] xs = new float[0];
        public float[] ys = new float[0];

        public void rebuild(Vector<Star> all) {
            xs = new float[all.size()];
            ys = new float[all.size()];
            for (int i = 0; i < all.size(); i++) {
                xs[i] = (float) all.get(i).x;
                ys[i] = (float) all.get(i).y;
            }
        }

        public boolean intersectsAny(Rectangle rect) {
            for (int i = 0; i < xs.length; i++) {
                if (rect.contains(xs[i], ys[i])) {
                    return true;
                }
            }
            return false;
        }
    }

    // ------------------------------------------------------------------ start and the galaxy

    /**
     * Builds the galaxy at start: the autosave if there is one and the last load did not break
     * off, otherwise a new galaxy. Then the HUD goes up.
     */
    public static void initGame(float aspect) {
        aspectRatio = aspect;
        createTotems();
        if (ConfigHolder.getBoolean("StartedLoading", false)) {
            // The last load did not finish, so the autosave is left alone.
            ConfigHolder.setFlag("StartedLoading", false);
            galaxyLock.acquireUninterruptibly();
            try {
                generateGalaxy((int) starCountTarget, new MapData(GalaxyType.STRETCHED_SPIRAL));
                initialized = true;
            } finally {
                galaxyLock.release();
            }
        } else {
            new StateLoader("state.dat").run();
        }
        // A loaded galaxy waits for its first update; a newly made one is welcomed.
        splashOpen = !firstUpdate;
        openMainMenu();
    }

    /**
     * Makes a new galaxy of count stars from the map's generator, links neighbouring stars by
     * lanes and founds the first empires. The caller holds galaxyLock.
     */
    public static void generateGalaxy(int count, MapData map) {
        setLoadingMessage("Generating galaxy");
        currentMap = map;
        starCountTarget = count;
        turn = 0;
        startCount = 0;
        autoSaveTurn = 0;
        halfWidth = 0;
        halfHeight = 0;
        stars = new Vector<>();
        planets = new Vector<>();
        empires = new Vector<>();
        alliances = new Vector<>();
        actors = new Vector<>();
        pendingActors = new Vector<>();
        effects = new Vector<>();
        artifacts = new Vector<>();
        fleets = new Vector<>();
        dynasties = new Vector<>();
        fieldTrips.clear();
        dynastyRoots.clear();
        families.clear();
        agents = new Vector<>();
        quests = new Vector<>();
        cultures.clear();
        blockedStars.clear();
        disruptedStars.clear();
        consumedStars.clear();
        history = new History();
        vanityNames = new NameBank();
        religionList = null;
        playerState = new PlayerState();
        ManagerRegistry.scenario = new ManagerRegistry();
        Person.pendingFamily = null;

        neutralEmpire = new Empire(GalColor.GRAY, "Neutral", map.getRandomGovernment(), null, "Neutral");
        Options.DRAW_LANES.set(true);
        Options.DRAW_STARS.set(true);

        Galaxy generator = map.getGenerator();
        generator.reset();
        float minDistance = Star.unitDistance;
        int tries = 0;
        while (stars.size() < count && tries < count * 20) {
            tries++;
            Star star = generator.generateStar();
            if (star == null) {
                continue;
            }
            // Stars closer than one unit to another are drawn again.
            if (findStarWithin((float) star.x, (float) star.y, minDistance, null) != null) {
                continue;
            }
            star.id = stars.size();
            star.owner = neutralEmpire;
            stars.add(star);
        }
        for (Star star : stars) {
            star.setOwner(neutralEmpire);
        }
        setLoadingMessage("Generating galaxy: Linking stars");
        linkStars();
        buildStarRegions();
        halfWidth = mapHalfWidth();
        halfHeight = mapHalfHeight();

        // Each native people of data/ships/natives lives on a star of its own.
        for (FileHandle file : Gdx.files.internal(Identified.NATIVES_PATH).list(".json")) {
            JsonActorFactory design = new JsonActorFactory(file.path());
            Star home = randomStar();
            if (home != null && home.natives == null) {
                home.natives = new Identified(file.name(), design.getShipName(), design.getModDescription());
            }
        }

        setLoadingMessage("Generating galaxy: Founding empires");
        ScenarioSource source = map.getScenarioSource();
        if (source == ClassicSource.CLASSIC) {
            // A map file may name its empires and alliances.
            for (EmpireDescriptor descriptor : map.getEmpires()) {
                placeEmpire(descriptor);
            }
            for (AllianceDescriptor descriptor : map.getAlliances()) {
                alliances.add(new Alliance(descriptor));
            }
        } else {
            source.injectScenario();
        }
        if (empires.isEmpty()) {
            int founded = Math.max(3, stars.size() / 50);
            for (int i = 0; i < founded; i++) {
                Star home = randomStarNear(neutralEmpire, false);
                if (home != null) {
                    createEmpireAt(neutralEmpire, home);
                }
            }
        }
        createTotems();
        createAmbientEffects();
        AStarPathfinder.Landmarks.pickLandmarks();
        Renderer.resetZoom();
        notifications.bulletins.clear();
        notifications.addBulletin(new EventMessage("A new galaxy is born"));
        lastMessage = null;
        initialized = true;
    }

    /** Joins every star to its nearest stars, at most three and within eight units. */
    public static void linkStars() {
        float range = Star.unitDistance * 8;
        for (final Star star : stars) {
            Vector<Star> near = new Vector<>(starsInRadius((float) star.x, (float) star.y, range));
            near.remove(star);
            near.sort(new Comparator<Star>() {
                @Override
                public int compare(Star a, Star b) {
                    return Float.compare(star.distanceTo((float) a.x, (float) a.y), star.distanceTo((float) b.x, (float) b.y));
                }
            });
            if (near.isEmpty()) {
                Star closest = null;
                for (Star other : stars) {
                    if (other != star && (closest == null || star.distanceTo((float) other.x, (float) other.y) < star.distanceTo((float) closest.x, (float) closest.y))) {
                        closest = other;
                    }
                }
                if (closest != null) {
                    near.add(closest);
                }
            }
            for (int i = 0; i < Math.min(3, near.size()); i++) {
                Star other = near.get(i);
                if (!star.neighbours.contains(other)) {
                    star.addNeighbour(other);
                    other.addNeighbour(star);
                }
            }
        }
        // Groups of stars that no lane reaches are joined to the rest by their closest pair.
        while (!stars.isEmpty()) {
            java.util.HashSet<Star> reached = new java.util.HashSet<>();
            java.util.ArrayDeque<Star> queue = new java.util.ArrayDeque<>();
            queue.add(stars.get(0));
            reached.add(stars.get(0));
            while (!queue.isEmpty()) {
                for (Star next : queue.poll().neighbours) {
                    if (reached.add(next)) {
                        queue.add(next);
                    }
                }
            }
            if (reached.size() == stars.size()) {
                break;
            }
            Star from = null;
            Star to = null;
            for (Star a : reached) {
                for (Star b : stars) {
                    if (!reached.contains(b) && (from == null
                            || a.distanceTo((float) b.x, (float) b.y) < from.distanceTo((float) to.x, (float) to.y))) {
                        from = a;
                        to = b;
                    }
                }
            }
            from.addNeighbour(to);
            to.addNeighbour(from);
        }
        for (Star star : stars) {
            star.neighbourIds = new Vector<>();
            for (Star other : star.neighbours) {
                star.neighbourIds.add(other.id);
            }
        }
    }

    /** Removes the lane between two stars. */
    public static void unlinkStars(Star a, Star b) {
        a.neighbours.remove(b);
        b.neighbours.remove(a);
        a.neighbourIds.remove((Integer) b.id);
        b.neighbourIds.remove((Integer) a.id);
        Renderer.clearBuffers();
    }

    public static void buildStarRegions() {
        starTree = new StarTree();
        starTree.rebuild(stars);
    }

    /** Drops what was derived from the old galaxy. */
    public static void rebuildCaches() {
        halfWidth = 0;
        halfHeight = 0;
        religionList = null;
        if (neutralEmpire != null) {
            neutralEmpire.resetCachedFactors();
        }
    }

    /** Recounts each empire's stars from the stars themselves, after a load. */
    public static void refreshStarData() {
        neutralEmpire.ownedSystems = new ArrayList<>();
        neutralEmpire.systemCount = 0;
        for (Empire empire : empires) {
            empire.ownedSystems = new ArrayList<>();
            empire.systemCount = 0;
        }
        for (Star star : stars) {
            Empire owner = empireById(star.ownerId);
            if (owner == null) {
                owner = neutralEmpire;
            }
            owner.ownedSystems.add(star);
            owner.systemCount++;
        }
    }

    /** Runs after a saved galaxy was read in. */
    public static void onGalaxyLoaded() {
        families.clear();
        for (Person person : dynasties) {
            if (!families.contains(person.family)) {
                families.add(person.family);
            }
        }
        cultures.clear();
        for (Star star : stars) {
            if (star.getCulture() != null && !cultures.contains(star.getCulture())) {
                cultures.add(star.getCulture());
            }
        }
        createTotems();
        createAmbientEffects();
        halfWidth = mapHalfWidth();
        halfHeight = mapHalfHeight();
        initialized = true;
    }

    /** Each galaxy starts with the six totems unplaced. */
    public static void createTotems() {
        totems = new Vector<>();
        for (Totem.TotemType type : Totem.TotemType.values()) {
            totems.add(new Totem(type));
        }
    }

    /** The ambient background of a galaxy: stars and nebulae, and snowflakes while it snows. */
    public static void createAmbientEffects() {
        for (int i = 0; i < 150; i++) {
            effects.add(new mirebex.galimulator.effects.AmbientStarEffect());
        }
        for (int i = 0; i < 12; i++) {
            effects.add(new mirebex.galimulator.effects.AmbientNebulaEffect());
        }
        if (Settings.LET_IT_SNOW.get() == Boolean.TRUE) {
            for (int i = 0; i < 150; i++) {
                effects.add(new mirebex.galimulator.effects.AmbientSnowflakeEffect());
            }
        }
    }

    public static Totem totemOf(Totem.TotemType type) {
        for (Totem totem : totems) {
            if (totem.getType() == type) {
                return totem;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ the turn

    /**
     * One turn: every star goes through EmpireUpdater and every empire updates; actors and
     * effects act; the pending lists are drained and the dead removed after their onDeath.
     */
    public static void updateGame() {
        frameCount++;
        drainWidgets();
        if (paused || stars.isEmpty() || neutralEmpire == null) {
            return;
        }
        // At half speed every other call is skipped.
        if (halfSpeed && frameCount % 2 == 0) {
            return;
        }
        if (autoSaveTurn > 0 && turn == autoSaveTurn) {
            setStepButton(true);
            return;
        }
        turn++;
        firstUpdate = false;

        for (Empire empire : empires) {
            empire.accumulatedStrength = 0;
        }
        neutralEmpire.accumulatedStrength = 0;

        Profiler.start("Stars", true);
        for (int i = 0; i < stars.size(); i++) {
            Star star = stars.get(i);
            if (star.protectionTime > 0) {
                star.protectionTime--;
            }
            EmpireUpdater.INSTANCE.accept(star);
        }
        Profiler.stop("Stars");

        neutralEmpire.update();
        for (int i = 0; i < empires.size(); i++) {
            empires.get(i).update();
        }
        // The emperor's best score so far, shown as "max" beside the score.
        if (playerState.hasEmpire() && playerState.currentEmpire.systemCount > 0) {
            playerState.extraScore = Math.max(playerState.extraScore, playerState.getScore());
        }
        removeFallenEmpires();

        ManagerRegistry.getInstance().update();
        for (Person person : new ArrayList<>(dynasties)) {
            person.update();
        }
        for (int i = 0; i < agents.size(); i++) {
            agents.get(i).update();
        }
        agents.removeIf(quest -> !quest.isAlive());

        for (Totem totem : totems) {
            totem.activity();
        }

        Profiler.start("Actors", true);
        for (int i = 0; i < actors.size(); i++) {
            actors.get(i).activity();
        }
        Iterator<Actor> ai = actors.iterator();
        while (ai.hasNext()) {
            Actor actor = ai.next();
            if (!actor.isAlive()) {
                ai.remove();
                actor.onDeath();
            }
        }
        Profiler.stop("Actors");

        for (int i = 0; i < artifacts.size(); i++) {
            artifacts.get(i).activity();
        }
        for (int i = 0; i < effects.size(); i++) {
            effects.get(i).activity();
        }
        effects.removeIf(effect -> !effect.isAlive());

        // Now and then a reward ship comes for the first ship, else monster, still locked.
        if (turn % 2000 == 0 && actors.stream().noneMatch(actor -> actor instanceof Reward)) {
            ShipFactory.ShipType ship = ShipFactory.getUnlockableShip();
            MonsterFactory monster = MonsterFactory.getUnlockableMonster();
            if (ship != null || monster != null) {
                addActor(new Reward(ship != null ? new RewardData(ship) : new RewardData(monster)));
            }
        }

        while (!pendingActors.isEmpty()) {
            Actor actor = pendingActors.remove(0);
            if (actor != null && !actors.contains(actor)) {
                if (actor.insertAtBottom()) {
                    actors.add(0, actor);
                } else {
                    actors.add(actor);
                }
            }
        }
        artifacts.removeIf(artifact -> !artifact.isAlive());

        if (turn % 100 == 0) {
            history.record(turn);
        }
    }

    /** An empire with no stars left falls: it leaves its alliance and treaties and dies. */
    public static void removeFallenEmpires() {
        Iterator<Empire> it = empires.iterator();
        while (it.hasNext()) {
            Empire empire = it.next();
            if (empire.systemCount > 0) {
                continue;
            }
            it.remove();
            empire.deathTick = turn;
            empire.ruler.endTick = turn;
            empire.dissolve();
            if (empire.isTranscending()) {
                startCount++;
            }
            if (empire == playerState.currentEmpire) {
                playerState.setCurrentEmpire(null);
            }
            if (empire == focusedEmpire) {
                focusedEmpire = null;
            }
        }
    }

    public static int getTurn() {
        return turn;
    }

    /** Research speeds up as the galaxy ages: 1 at the start, 0.5 after 100000 turns. */
    public static float researchRate() {
        return 1f / (1f + turn / 100000f);
    }

    public static PlayerState getPlayerEmpireState() {
        return playerState;
    }

    // ------------------------------------------------------------------ drawing

    /** Draws lanes, stars, actors, effects, then the widgets and the bulletins. */
    public static void drawGalaxy() {
        drainWidgets();
        if (currentMap != null && initialized) {
            Renderer.beginBatch();
            // The background first, ambient effects under their own fixed camera (the batch is
            // set again only where the camera changes).
            boolean fixed = false;
            for (int i = 0; i < effects.size(); i++) {
                Dockable effect = effects.get(i);
                if (effect.showInBackground()) {
                    if (effect.useFixedCamera() != fixed) {
                        fixed = !fixed;
                        Renderer.batch.setProjectionMatrix((fixed ? mirebex.galimulator.effects.AmbientEffect.ourCamera : Renderer.camera).combined);
                    }
                    effect.draw();
                }
            }
            Renderer.applyCamera();
            if (Options.DRAW_LANES.get() == Boolean.TRUE) {
                for (Star star : stars) {
                    for (Star other : star.neighbours) {
                        if (other.id > star.id) {
                            GalColor color = star.getOwner() == other.getOwner() && star.getOwner() != neutralEmpire
                                    ? star.getOwner().getTranslucentColor() : GalColor.SEMI_OPAQUE;
                            Renderer.drawLine(star.x, star.y, other.x, other.y, Star.unitSize * 0.1f, color);
                        }
                    }
                }
            }
            if (Options.DRAW_STARS.get() == Boolean.TRUE) {
                for (Star star : stars) {
                    Renderer.drawStar(star.x, star.y, Star.radius, MapMode.colorOf(star));
                }
            }
            for (int i = 0; i < artifacts.size(); i++) {
                artifacts.get(i).draw();
            }
            for (Totem totem : totems) {
                totem.draw();
            }
            for (int i = 0; i < actors.size(); i++) {
                actors.get(i).draw();
            }
            for (int i = 0; i < effects.size(); i++) {
                if (!effects.get(i).showInBackground()) {
                    effects.get(i).draw();
                }
            }
            Renderer.endBatch();
        }

        for (int i = 0; i < widgets.size(); i++) {
            Widget widget = widgets.get(i);
            widget.update();
            widget.draw2();
        }
        drawBulletins();
    }

    /** The last five bulletins, newest at the bottom. */
    public static void drawBulletins() {
        int shown = Math.min(5, notifications.bulletins.size());
        for (int i = 0; i < shown; i++) {
            DebugLogger bulletin = notifications.bulletins.get(notifications.bulletins.size() - shown + i);
            Renderer.drawRotatedText(130, 30 + (shown - i) * 22, 0, null, bulletin.toString(), GalColor.WHITE,
                    Renderer.FontKind.MONOTYPE_SMALL, Renderer.hudCamera);
        }
    }

    /** Called when the buffers are cleared, so the next frame renders everything again. */
    public static void resetFrameState() {
        renderPending = true;
    }

    public static void refreshGalaxy() {
        Renderer.clearBuffers();
    }

    public static void refreshMap() {
        Renderer.clearBuffers();
    }

    // ------------------------------------------------------------------ queries

    public static float mapHalfWidth() {
        if (halfWidth <= 0) {
            for (Star star : stars) {
                halfWidth = Math.max(halfWidth, (float) Math.abs(star.x));
            }
            halfWidth += Star.unitDistance;
        }
        return halfWidth;
    }

    public static float mapHalfHeight() {
        if (halfHeight <= 0) {
            for (Star star : stars) {
                halfHeight = Math.max(halfHeight, (float) Math.abs(star.y));
            }
            halfHeight += Star.unitDistance;
        }
        return halfHeight;
    }

    public static float getExtentX() {
        return mapHalfWidth();
    }

    public static float getExtentY() {
        return mapHalfHeight();
    }

    /** The star with this id. Ids are positions in stars. */
    public static Star starAt(int id) {
        if (id >= 0 && id < stars.size() && stars.get(id).id == id) {
            return stars.get(id);
        }
        for (Star star : stars) {
            if (star.id == id) {
                return star;
            }
        }
        return null;
    }

    public static Star starAt(Integer id) {
        return starAt(id.intValue());
    }

    public static Empire empireById(int id) {
        if (neutralEmpire != null && neutralEmpire.empireId == id) {
            return neutralEmpire;
        }
        for (Empire empire : empires) {
            if (empire.empireId == id) {
                return empire;
            }
        }
        // An id no standing empire has (one that fell) gives the neutral empire, as Sleeper and
        // Empire's contact list expect.
        return neutralEmpire;
    }

    public static Star randomStar() {
        if (stars.isEmpty()) {
            return null;
        }
        return stars.get(MathUtils.random(stars.size() - 1));
    }

    /**
     * A random star of the empire, or with any owner when the empire is null. With inhabited set,
     * only inhabited stars count.
     */
    public static Star randomStarNear(Empire empire, boolean inhabited) {
        Vector<Star> candidates = new Vector<>();
        for (Star star : stars) {
            if ((empire == null || star.getOwner() == empire) && (!inhabited || star.isInhabited())) {
                candidates.add(star);
            }
        }
        if (candidates.isEmpty()) {
            return null;
        }
        return candidates.get(MathUtils.random(candidates.size() - 1));
    }

    public static Empire randomEmpire() {
        if (empires.isEmpty()) {
            return neutralEmpire;
        }
        return empires.get(MathUtils.random(empires.size() - 1));
    }

    public static GalColor randomEmpireColor() {
        return new GalColor(MathUtils.random(0.2f, 1f), MathUtils.random(0.2f, 1f), MathUtils.random(0.2f, 1f), 1f);
    }

    public static Vector<Star> starsOf(Empire empire) {
        Vector<Star> owned = new Vector<>();
        for (Star star : stars) {
            if (star.getOwner() == empire) {
                owned.add(star);
            }
        }
        return owned;
    }

    public static Vector<Star> starsInRadius(float x, float y, float radius) {
        Vector<Star> found = new Vector<>();
        for (Star star : stars) {
            if (star.distanceTo(x, y) <= radius) {
                found.add(star);
            }
        }
        return found;
    }

    /**
     * The nearest star within radius. The filter, when not null, is an Empire whose stars are
     * passed over (nukes, dragon fire and pods look for foreign stars), or a Star to pass over.
     */
    public static Star findStarWithin(float x, float y, double radius, Object filter) {
        Star best = null;
        float bestDistance = 0;
        for (Star star : stars) {
            if ((filter instanceof Empire && star.getOwner() == filter) || star == filter) {
                continue;
            }
            float distance = star.distanceTo(x, y);
            if (distance <= radius && (best == null || distance < bestDistance)) {
                best = star;
                bestDistance = distance;
            }
        }
        return best;
    }

    public static Star findStarAt(float x, float y) {
        return findStarWithin(x, y, Star.radius * 5, null);
    }

    /**
     * The nearest living actor within radius that is hostile to the given side: an Actor or an
     * Empire, or anything at all when it is null.
     */
    public static Actor findHostileActorNear(float x, float y, Object side, float radius) {
        Actor best = null;
        float bestDistance = 0;
        for (Actor actor : actors) {
            if (!actor.isAlive() || actor == side) {
                continue;
            }
            if (side instanceof Actor && !actor.isHostile((Actor) side)) {
                continue;
            }
            if (side instanceof Empire && !isHostileTo(actor, (Empire) side)) {
                continue;
            }
            float distance = actor.getDistanceToPoint(x, y);
            if (distance <= radius && (best == null || distance < bestDistance)) {
                best = actor;
                bestDistance = distance;
            }
        }
        return best;
    }

    public static Actor findEnemyActorNear(float x, float y, Object side, float radius) {
        return findHostileActorNear(x, y, side, radius);
    }

    public static Actor findEnemyActor(float x, float y, Empire empire, float radius) {
        return findHostileActorNear(x, y, empire, radius);
    }

    public static Actor findClosestEnemy(float x, float y, Empire empire, float radius) {
        return findHostileActorNear(x, y, empire, radius);
    }

    /** An actor is hostile to an empire when its owner is another empire that is not at peace with it. */
    public static boolean isHostileTo(Actor actor, Empire empire) {
        Empire owner = actor.getOwner();
        if (owner == empire) {
            return false;
        }
        return owner == null || owner == neutralEmpire || empire == neutralEmpire || !owner.isAtPeaceWith(empire);
    }

    /**
     * The living actors within radius: with an Empire, those it owns; with an Actor (a weapon's
     * carrier), those hostile to it; with null, all of them.
     */
    public static Vector<Actor> findActorsNear(float x, float y, Object side, float radius) {
        Vector<Actor> found = new Vector<>();
        for (Actor actor : actors) {
            if (!actor.isAlive() || actor.getDistanceToPoint(x, y) > radius) {
                continue;
            }
            if (side instanceof Empire && actor.getOwner() != side) {
                continue;
            }
            if (side instanceof Actor && (actor == side || !((Actor) side).isHostile(actor))) {
                continue;
            }
            found.add(actor);
        }
        return found;
    }

    /** The nearest living monster: an actor owned by no empire of the galaxy. */
    public static Actor nearestMonster(Vector2 position) {
        Actor best = null;
        for (Actor actor : actors) {
            if (actor.isAlive() && actor.isMonster()
                    && (best == null || actor.getDistanceToPoint(position.x, position.y) < best.getDistanceToPoint(position.x, position.y))) {
                best = actor;
            }
        }
        return best;
    }

    public static boolean hasEmpireWithState(EmpirePhase phase) {
        for (Empire empire : empires) {
            if (empire.state == phase) {
                return true;
            }
        }
        return false;
    }

    /** Room for one more empire: at most one for every ten stars. */
    public static boolean canCreateEmpire() {
        return empires.size() < stars.size() / 10;
    }

    // ------------------------------------------------------------------ changing the galaxy

    /**
     * Founds an empire at the star, split from parent. Its people bring a culture of their own,
     * arising from the one the star held.
     */
    public static Empire createEmpireAt(Empire parent, Star star) {
        Empire empire = new Empire(randomEmpireColor(), null, currentMap.getRandomGovernment(), parent, null);
        empire.capitalIndex = star.id;
        empires.add(empire);
        star.setOwner(empire);
        Disease culture = new Disease(star.getCulture());
        cultures.add(culture);
        star.setDisease(culture);
        return empire;
    }

    /** An empire made from a descriptor, not yet placed. */
    public static Empire createEmpire(EmpireDescriptor descriptor) {
        Government government = descriptor.government != null ? descriptor.government : currentMap.getRandomGovernment();
        Empire empire = new Empire(descriptor.getColor() != null ? descriptor.getColor() : randomEmpireColor(),
                descriptor.getName(), government, neutralEmpire, descriptor.getName());
        if (descriptor.getReligion() != null) {
            empire.religion = descriptor.getReligion();
        }
        // Ships of a scenario find their owner by the id it had.
        if (descriptor.getId() != 0) {
            empire.empireId = descriptor.getId();
        }
        empires.add(empire);
        return empire;
    }

    /** Places a described empire on a free star. */
    public static Empire placeEmpire(EmpireDescriptor descriptor) {
        Star home = randomStarNear(neutralEmpire, false);
        if (home == null) {
            return null;
        }
        Empire empire = createEmpire(descriptor);
        empire.capitalIndex = home.id;
        home.setOwner(empire);
        return empire;
    }

    public static void makePeace(Empire a, Empire b) {
        a.makePeace(b);
        b.makePeace(a);
    }

    public static void refreshDiplomacy() {
        for (Empire empire : empires) {
            empire.resetCachedFactors();
        }
    }

    /** The next ship the star's empire builds, as a ShipFactory site. */
    public static Actor buildShipFor(Star star) {
        // An empire with an agency of its own builds that agency's ships.
        if (star.getOwner().spyAgency != null) {
            return star.getOwner().spyAgency.buildActor(star);
        }
        StateActorCreator type = ShipFactory.getRandomBuildableType();
        if (type == null) {
            return null;
        }
        return new ShipFactory(type, star);
    }

    public static void addActor(Actor actor) {
        pendingActors.add(actor);
    }

    public static void addEffect(Dockable effect) {
        effects.add(effect);
    }

    public static void addAlliance(Alliance alliance) {
        alliances.add(alliance);
    }

    public static void addNotification(DebugLogger bulletin) {
        notifications.addBulletin(bulletin);
    }

    public static void addListener(Dynasty dynasty) {
        dynastyRoots.add(dynasty);
    }

    public static void explode(double x, double y, double radius) {
        effects.add(new AuraEffect(x, y, radius, true, radius / 100, 100, GalColor.ORANGE));
        // Everything in the blast takes a heavy hit, pushed away from its centre.
        for (Actor actor : findActorsNear((float) x, (float) y, null, (float) radius)) {
            actor.receiveFire(1000, (float) Math.atan2(actor.y - y, actor.x - x));
        }
    }

    public static void explodeAt(double x, double y, double radius) {
        explode(x, y, radius);
    }

    public static void createExplosion(double x, double y, double radius) {
        explode(x, y, radius);
    }

    public static void flashArea(double x, double y, double radius) {
        effects.add(new AuraEffect(x, y, radius, true, 0, 30, GalColor.WHITE));
    }

    /** Every star in the area goes neutral. */
    public static void disruptArea(double x, double y, double radius) {
        for (Star star : starsInRadius((float) x, (float) y, (float) radius)) {
            star.setOwner(neutralEmpire);
        }
        flashArea(x, y, radius);
    }

    public static Vector<Family> getPlanetList() {
        return families;
    }

    /**
     * The maps to choose from: every selectable galaxy type, the composite galaxy and the random
     * continents, then the map files in data/maps (shipped, then downloaded).
     */
    public static Vector<MapData> getMaps() {
        Vector<MapData> maps = new Vector<>();
        for (GalaxyType type : GalaxyType.values()) {
            if (type.isSelectable()) {
                maps.add(new MapData(type));
            }
        }
        maps.add(new MapData(new CompositeGalaxy()));
        maps.add(new MapData(new RandomContinentsMap()));
        for (FileHandle file : Gdx.files.internal("data/maps").list(".map")) {
            maps.add(new MapData(file));
        }
        // Maps downloaded from the file menu are local files.
        for (FileHandle file : Gdx.files.local("data/maps").list(".map")) {
            maps.add(new MapData(file));
        }
        return maps;
    }

    /** The ship types, then every ship descriptor under data/ships. */
    public static Vector<StateActorCreator> loadStateActorCreators() {
        Vector<StateActorCreator> creators = new Vector<>();
        for (ShipFactory.ShipType type : ShipFactory.ShipType.values()) {
            creators.add(type);
        }
        for (FileHandle dir : Gdx.files.internal("data/ships").list()) {
            for (FileHandle file : dir.list(".json")) {
                creators.add(new JsonActorFactory(file.path()));
            }
        }
        return creators;
    }

    /** Opens every lock: ships, monsters and specials. */
    public static void unlockAll() {
        ConfigHolder.unlockAll();
        notify("Everything is unlocked!");
    }

    /** The banner's height: windows keep above it. */
    public static void setAdHeight(int height) {
        adHeight = height;
    }

    public static void notifyTurnChanged(int board) {
        AdManager.handler.obtainMessage(9, board).sendToTarget();
    }

    // ------------------------------------------------------------------ saving

    /** Writes the galaxy to a local file on its own thread, holding galaxyLock while it writes. */
    public static void saveAsync(final String reason, final String file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                galaxyLock.acquireUninterruptibly();
                try {
                    setLoadingMessage("Saving galaxy");
                    lastMessage = reason;
                    GameState state = new GameState(stars, empires, artifacts, actors, planets, neutralEmpire, turn,
                            startCount, vanityNames, agents, playerState, currentMap, paused, ManagerRegistry.scenario,
                            dynasties, history, alliances, quests, fleets);
                    FileHandle handle = Gdx.files.local(file);
                    try (FileOutputStream fileOut = new FileOutputStream(handle.file());
                            ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
                        out.writeObject(state);
                    }
                    notifications.addBulletin(new EventMessage("Saved the galaxy: " + reason));
                } catch (Exception e) {
                    e.printStackTrace();
                    notifications.addBulletin(new EventMessage("Unable to save the galaxy: " + e));
                } finally {
                    lastMessage = null;
                    galaxyLock.release();
                }
            }
        }).start();
    }

    /** Eight slot labels: the slot's file stem, a newline, and the file's date or "Empty". */
    public static Vector<Object> saveSlotLabels(String prefix) {
        String stem = prefix.isEmpty() ? "Save_slot_" : prefix;
        Vector<Object> labels = new Vector<>();
        for (int i = 0; i < 8; i++) {
            FileHandle file = Gdx.files.local(stem + i + ".dat");
            labels.add(stem + i + "\n[GRAY]" + (file.exists() ? new Date(file.file().lastModified()).toString() : "Empty") + "[]");
        }
        return labels;
    }

    // ------------------------------------------------------------------ widgets

    /** Moves the queued widgets into the live list and removes the closed ones. */
    public static void drainWidgets() {
        while (!closingWidgets.isEmpty()) {
            Widget widget = closingWidgets.remove(0);
            if (widgets.remove(widget)) {
                widget.dispose();
            }
        }
        // A message that arrived on another thread (the scenario server's reply) shows here.
        String message = pendingMessage;
        if (message != null) {
            pendingMessage = null;
            showMessage(message);
        }
        while (!pendingWidgets.isEmpty()) {
            widgets.add(pendingWidgets.remove(0));
        }
        while (!floatingWidgets.isEmpty()) {
            widgets.add(floatingWidgets.remove(0));
        }
    }

    /** Queues a widget for closing. */
    public static void queueWidget(Widget widget) {
        if (!closingWidgets.contains(widget)) {
            closingWidgets.add(widget);
        }
    }

    /**
     * Closes every widget but the pinned ones (the HUD, which reports isClosed). Each window's own
     * listeners hear that it closes, so a message that stopped time starts it again.
     */
    public static void closeWidgets() {
        for (Widget widget : new ArrayList<>(widgets)) {
            if (!widget.isClosed()) {
                announceClosing(widget);
                queueWidget(widget);
            }
        }
        for (Widget widget : new ArrayList<>(pendingWidgets)) {
            if (!widget.isClosed()) {
                pendingWidgets.remove(widget);
                announceClosing(widget);
            }
        }
    }

    private static void announceClosing(Widget widget) {
        (widget instanceof BufferedWidget ? ((BufferedWidget) widget).wrapped : widget).fireEvent(Widget.WidgetEvent.WIDGET_CLOSED);
    }

    /** Closes everything, the HUD too. */
    public static void clearWidgets() {
        closingWidgets.addAll(widgets);
        pendingWidgets.clear();
        drainWidgets();
    }

    public static boolean hasWidget(Widget widget, Class<?> type, Widget.Screen screen, boolean exact) {
        for (Widget w : widgets) {
            Widget inner = w instanceof BufferedWidget ? ((BufferedWidget) w).wrapped : w;
            if ((widget != null && inner == widget) || (type != null && (exact ? inner.getClass() == type : type.isInstance(inner)))
                    || (screen != null && inner.screen == screen)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The HUD: the sidebar on the left edge, the info box at the top beside it, the map mode
     * button, the time and the top list down the right edge, and left of the map mode button the
     * ads button while the ads are on. The welcome goes over a new galaxy until it is closed.
     */
    public static void openMainMenu() {
        Sidebar sidebar = new Sidebar();
        pendingWidgets.add(new BufferedWidget(sidebar, 0, Renderer.getScreenHeight() - sidebar.getHeight(), Widget.Anchor.TOP_LEFT));
        infoBox = new InfoBox(null);
        pin(infoBox, 130, 0, Widget.Anchor.TOP);
        pin(new MapModePanel(), 0, 0, Widget.Anchor.TOP_RIGHT);
        pin(new SpeedButton(), 0, 75, Widget.Anchor.RIGHT);
        pin(new TopListScreen(), 0, 155, Widget.Anchor.RIGHT);
        if (!BillingManager.getInstance().adsRemoved) {
            pin(new AdsWidget(0), Renderer.getScreenWidth() - 187, 0, Widget.Anchor.TOP);
        }
        if (splashOpen) {
            showOnTop(new SplashPanel());
        }
    }

    /** A HUD widget at its anchor. */
    private static void pin(Widget widget, double x, double y, Widget.Anchor anchor) {
        BufferedWidget pinned = new BufferedWidget(widget, x, y, anchor);
        pinned.onLayout();
        pendingWidgets.add(pinned);
    }

    /**
     * Wraps a widget in a window on the right of the sidebar, after closing the others. The window
     * is placed by its height again whenever it is laid out, so one that grows stays on the screen.
     */
    public static BufferedWidget showWindow(Widget widget) {
        closeWidgets();
        BufferedWidget window = new BufferedWidget(widget, 130, 0, Widget.Anchor.NONE) {
            @Override
            public void onLayout() {
                super.onLayout();
                if (anchor == Widget.Anchor.NONE) {
                    posY = Math.max(adHeight, Renderer.getScreenHeight() - wrapped.getHeight() - 10);
                }
            }
        };
        window.onLayout();
        pendingWidgets.add(window);
        return window;
    }

    /** A widget in a window over the others, in the middle of the screen. */
    public static BufferedWidget showOnTop(Widget widget) {
        BufferedWidget window = new BufferedWidget(widget, 0, 0, Widget.Anchor.MIDDLE);
        window.onLayout();
        pendingWidgets.add(window);
        return window;
    }

    public static Widget showPanel(Class<? extends Widget> type) {
        try {
            Widget widget = type.getDeclaredConstructor().newInstance();
            showWindow(widget);
            return widget;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Widget showPanel(Widget widget) {
        showWindow(widget);
        return widget;
    }

    public static Widget showPanel(Widget widget, boolean titled, Widget.Screen screen, boolean onTop) {
        if (onTop) {
            showOnTop(widget);
        } else {
            showWindow(widget);
        }
        return widget;
    }

    public static Widget openPanel(Class<? extends Widget> type) {
        return showPanel(type);
    }

    public static Widget openPanel(Widget widget) {
        return showPanel(widget);
    }

    /** An inspector for the entity; on top of the others when onTop is set. */
    public static InspectorPanel showInspector(Inspectable entity, boolean titled, Widget.Screen screen, boolean onTop) {
        InspectorPanel panel = new InspectorPanel(entity, titled);
        panel.screen = screen;
        if (onTop) {
            showOnTop(panel);
        } else {
            showWindow(panel);
        }
        return panel;
    }

    public static InspectorPanel openInspector(Inspectable entity, boolean titled, Widget.Screen screen, boolean onTop) {
        return showInspector(entity, titled, screen, onTop);
    }

    public static InspectorPanel showScreen(Inspectable entity, boolean titled, Widget.Screen screen, boolean onTop) {
        return showInspector(entity, titled, screen, onTop);
    }

    public static InspectorPanel showDetails(Inspectable entity, boolean titled, Widget.Screen screen, boolean onTop) {
        return showInspector(entity, titled, screen, onTop);
    }

    public static InspectorPanel openDetails(Inspectable entity, boolean titled, Widget.Screen screen, boolean onTop) {
        return showInspector(entity, titled, screen, onTop);
    }

    public static InspectorPanel openCultureInfo(Inspectable culture, boolean titled, Widget.Screen screen, boolean onTop) {
        return showInspector(culture, titled, screen, onTop);
    }

    public static InspectorPanel showInfo(Inspectable entity, boolean titled, Widget.Screen screen, boolean onTop) {
        return showInspector(entity, titled, screen, onTop);
    }

    public static InspectorPanel showWar(Inspectable war, boolean titled, Widget.Screen screen, boolean onTop) {
        return showInspector(war, titled, screen, onTop);
    }

    public static InspectorPanel showFactionPanel(Inspectable faction, boolean titled, Widget.Screen screen, boolean onTop) {
        return showInspector(faction, titled, screen, onTop);
    }

    public static void showActorInfo(Actor actor) {
        showInspector(actor, true, null, false);
    }

    /** The artifact's offices and who holds them. */
    public static void showArtifact(Artifact artifact) {
        showWindow(new JobPanel(artifact));
    }

    public static void openStarPanel(Empire empire, Star star) {
        focusedEmpire = empire;
        selectedStar = star;
        showWindow(new EmpireInfoPanel(empire, star));
    }

    public static void showEmpireInfo(Empire empire) {
        openStarPanel(empire, null);
    }

    /** The relations between the player's empire and another. */
    public static void openNegotiation(Empire other) {
        showInspector(new RelationInspector(playerState.currentEmpire, other), true, null, false);
    }

    public static void showFactions(Empire empire) {
        showWindow(new FactionPanel(empire));
    }

    /** The empire's offices and who holds them. */
    public static void showLeaders(Empire empire) {
        showWindow(new JobPanel(empire));
    }

    public static void selectEmployer(Employer employer) {
        showWindow(new JobPanel(employer));
    }

    public static void showEmployees(Star star) {
        showWindow(new JobPanel(star.getOwner()));
    }

    public static void showPerson(Person person) {
        showWindow(new PersonWidget(person));
    }

    public static void selectPerson(Person person) {
        showPerson(person);
    }

    public static void showFamily(Family family) {
        showInspector(family, true, null, false);
    }

    public static void showDynasty(Dynasty dynasty) {
        showFamily(dynasty);
    }

    /** The emperor's bar, at the top beside the sidebar; it stays open beside the other windows. */
    public static void showFleetPanel(PlayerState player) {
        pendingWidgets.add(new BufferedWidget(new EmperorPanel(player), 130, 0, Widget.Anchor.TOP));
    }

    public static void showAdsPurchase() {
        showWindow(new RemoveAdsPanel());
    }

    /** Moves the camera to the star and opens its system view; a panel with no star has none. */
    public static void focusOnStar(Star star) {
        if (star == null) {
            return;
        }
        Renderer.camera.position.set((float) star.x, (float) star.y, 0);
        Renderer.camera.update();
        Renderer.clearBuffers();
        showWindow(new ShipRegistry(star));
    }

    /** A menu of items; any tap on it closes it. */
    public static Panel showMenu(Vector<Panel.Item> items, BoxLayout.Axis axis, Widget.Screen screen) {
        Panel panel = new Panel(items, axis, screen);
        showOnTop(panel);
        return panel;
    }

    public static Panel showItemMenu(Vector<Panel.Item> items, BoxLayout.Axis axis, Widget.Screen screen) {
        return showMenu(items, axis, screen);
    }

    public static Panel showOptionsMenu(Vector<Panel.Item> items, BoxLayout.Axis axis, Widget.Screen screen) {
        return showMenu(items, axis, screen);
    }

    public static Panel showSelectionMenu(Vector<Panel.Item> items, BoxLayout.Axis axis, Widget.Screen screen) {
        return showMenu(items, axis, screen);
    }

    public static Panel openItemList(Vector<Panel.Item> items, BoxLayout.Axis axis, Widget.Screen screen) {
        return showMenu(items, axis, screen);
    }

    /** The speeds to run at: how many turns pass per frame. */
    public static void openSpeedMenu() {
        Vector<Panel.Item> items = new Vector<>();
        for (final int speed : new int[] {1, 2, 5, 10}) {
            items.add(new Panel.TextButton("Speed x" + speed) {
                @Override
                public void activate() {
                    GameListener.updatesPerFrame = speed;
                    notifications.add(new EventMessage("Time is now moving at " + speed + " turns a frame"));
                }
            });
        }
        showMenu(items, BoxLayout.Axis.VERTICAL, null);
    }

    /**
     * A dialog with the options as buttons, or a single OK when they are null. With closeOthers
     * set, the other windows close first, unless it offers options and a control inside an open
     * window (not the HUD, nor another dialog) opened it: that window takes the pick, so it stays.
     */
    public static ChoiceDialog showChoiceDialog(String title, String message, List<?> options, int timeout, Widget.Screen screen, boolean closeOthers) {
        Widget opener = tappedWidget instanceof BufferedWidget ? ((BufferedWidget) tappedWidget).wrapped : tappedWidget;
        if (closeOthers && (options == null || opener == null || opener.isClosed() || opener instanceof ChoiceDialog)) {
            closeWidgets();
        }
        ChoiceDialog dialog = new ChoiceDialog(title, message, options == null ? null : new ArrayList<Object>(options), timeout, screen);
        showOnTop(dialog);
        return dialog;
    }

    public static ChoiceDialog showChoice(String title, String message, List<?> options, int timeout, Widget.Screen screen, boolean closeOthers) {
        return showChoiceDialog(title, message, options, timeout, screen, closeOthers);
    }

    public static ChoiceDialog showDialog(String title, String message, List<?> options, int timeout, Widget.Screen screen, boolean closeOthers) {
        return showChoiceDialog(title, message, options, timeout, screen, closeOthers);
    }

    public static ChoiceDialog showMessage(String title, String message, List<?> options, int timeout, Widget.Screen screen, boolean closeOthers) {
        return showChoiceDialog(title, message, options, timeout, screen, closeOthers);
    }

    public static ChoiceDialog showMessage(String message) {
        return showChoiceDialog("", message, null, 0, null, false);
    }

    public static ChoiceDialog showInfoDialog(String title, String message, List<?> options, int timeout, Widget.Screen screen, boolean closeOthers) {
        return showChoiceDialog(title, message, options, timeout, screen, closeOthers);
    }

    public static ChoiceDialog showPopup(String title, String message, List<?> options, int timeout, Widget.Screen screen, boolean closeOthers) {
        return showChoiceDialog(title, message, options, timeout, screen, closeOthers);
    }

    public static ChoiceDialog showBackstory(String title, String message, List<?> options, int timeout, Widget.Screen screen, boolean closeOthers) {
        return showChoiceDialog(title, message, options, timeout, screen, closeOthers);
    }

    /** A colour picker on top of the others. */
    public static PalettePicker showDialog() {
        PalettePicker picker = new PalettePicker(400, 300);
        showOnTop(picker);
        return picker;
    }

    /** An empire's offer to the player: its text, with its choices as buttons. */
    public static void showOffer(Empire empire) {
        final DiplomaticOffer offer = empire.campaign;
        if (offer == null) {
            return;
        }
        final Vector<Object> labels = new Vector<>();
        for (Panel.Item choice : offer.choices) {
            labels.add(((Panel.TextButton) choice).label);
        }
        ChoiceDialog dialog = showChoiceDialog(empire.getColoredName(), offer.text, labels, 0, null, false);
        dialog.listeners2.add(choice -> {
            int index = labels.indexOf(choice);
            if (index >= 0) {
                offer.choices.get(index).activate();
            }
        });
    }

    public static void showDiplomaticOffer(Empire empire) {
        showOffer(empire);
    }

    /** The text panel, with the phone's keyboard up until the panel closes. */
    public static TextInputPanel showTextInput(Input.TextInputListener listener, String title, String text, String hint) {
        TextInputPanel panel = new TextInputPanel(title, listener, hint, text);
        showOnTop(panel);
        Gdx.input.setOnscreenKeyboardVisible(true);
        panel.addListener(new WidgetListener() {
            @Override
            public void onEvent(Widget.WidgetEvent event) {
                if (event == Widget.WidgetEvent.WIDGET_CLOSED) {
                    Gdx.input.setOnscreenKeyboardVisible(false);
                }
            }
        });
        return panel;
    }

    public static TextInputPanel requestTextInput(Input.TextInputListener listener, String title, String text, String hint) {
        return showTextInput(listener, title, text, hint);
    }

    /** A global input listener, heard before the map. */
    public static void addQuest(GlobalInputListener listener) {
        monsterLists.add(listener);
    }

    /** A global input listener with a banner that cancels it. */
    public static void showQuest(GlobalInputListener listener, String hint) {
        addQuest(listener);
        pendingWidgets.add(new BufferedWidget(new CancelableMessagePanel(listener, hint), 130, 0, Widget.Anchor.BOTTOM));
    }

    public static void removeQuest(GlobalInputListener listener) {
        monsterLists.remove(listener);
    }

    /**
     * Stops time and shows the step button, or hides it and lets time run again. The step
     * button (BoostButton) runs another hundred turns.
     */
    public static void setStepButton(boolean shown) {
        paused = shown;
        stepButtonShown = shown;
        if (shown && !boostActive) {
            boostActive = true;
            pendingWidgets.add(new BufferedWidget(new BoostButton("boostbutton.png", 106, 70), 0, 0, Widget.Anchor.BOTTOM_LEFT));
        } else if (!shown) {
            boostActive = false;
        }
    }

    /**
     * A tip in the HUD's info box, which shows it for a few seconds. Downloads and reports call
     * this from their own threads, so the box lays out its text on the render thread.
     */
    public static void setInfoText(final String text) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                infoBox.setText(text);
            }
        });
    }

    public static void setLoadingMessage(String message) {
        loadingMessage = message;
        System.out.println(message);
    }

    /** A bulletin for everyone to see. */
    public static void notify(String message) {
        notifications.addBulletin(new EventMessage(message));
    }

    /**
     * Chooses the map for a new galaxy and shows its preview, then makes it (with the chosen
     * scenario, if one waits): at once, or when the shape's editor closes.
     */
    public static void showHelpPanel() {
        final Vector<MapData> maps = getMaps();
        Vector<Object> names = new Vector<>();
        names.add("[RED]Cancel[]");
        for (MapData map : maps) {
            names.add(map.getMetadata().name);
        }
        ChoiceDialog dialog = showChoiceDialog("New galaxy", "Choose the shape of the new galaxy", names, 0, Widget.Screen.GALAXY_TYPE, true);
        dialog.listeners2.add(new ChoiceDialog.Callback() {
            @Override
            public void accept(Object choice) {
                int index = names.indexOf(choice) - 1;
                if (index < 0) {
                    return;
                }
                final MapData map = maps.get(index);
                // A scenario chosen online goes first, then one loaded from the clipboard.
                Scenario scenario = app.ui.panels.ScenarioBrowser.currentScenario != null
                        ? app.ui.panels.ScenarioBrowser.currentScenario : Scenario.clipboardScenario;
                if (scenario != null) {
                    map.setScenarioSource(scenario);
                    app.ui.panels.ScenarioBrowser.currentScenario = null;
                }
                closeWidgets();
                final Galaxy galaxy = map.getGenerator();
                galaxy.onSelected();
                final Thread generation = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        galaxyLock.acquireUninterruptibly();
                        try {
                            // The shape's edits take effect before its stars are placed.
                            galaxy.onDeselected();
                            generateGalaxy((int) starCountTarget, map);
                        } finally {
                            galaxyLock.release();
                        }
                    }
                });
                final app.ui.panels.GalaxyPreview preview = new app.ui.panels.GalaxyPreview(galaxy);
                Inspectable inspector = galaxy.createInspector();
                if (inspector == null) {
                    generation.start();
                } else {
                    // A shape with an editor is made when the editor closes, however it closes
                    // (and only once, as a close may be announced twice).
                    if (inspector instanceof CompositeInspector) {
                        ((CompositeInspector) inspector).listeners.add(event -> preview.resetPreview());
                    }
                    showInspector(inspector, false, Widget.Screen.GALAXY_TYPE, false).addListener(event -> {
                        if (event == Widget.WidgetEvent.WIDGET_CLOSED && generation.getState() == Thread.State.NEW) {
                            generation.start();
                        }
                    });
                }
                // The preview of the shape, in the bottom right corner.
                pendingWidgets.add(new BufferedWidget(preview, Renderer.getScreenWidth() - preview.getWidth(), 0, Widget.Anchor.BOTTOM));
            }
        });
    }

    public static void startTutorial() {
        tutorial = new Tutorial();
        tutorialShown = true;
        pendingWidgets.add(new BufferedWidget(new TutorialPanel(tutorial), 130, 0, Widget.Anchor.BOTTOM));
    }
}
