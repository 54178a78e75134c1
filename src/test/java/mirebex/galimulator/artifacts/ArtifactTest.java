/*
 * Robolectric tests of artifacts in a galaxy started with MonsterTest.startGame. The first waits
 * for an empire to build an artifact on its own, then finds it in the bulletins and in the list
 * reached through the sidebar's information menu. The other two place artifacts by hand on the
 * stars of the biggest empire and step the galaxy until each artifact has shown its effect. For
 * that setup grownEmpire ages the galaxy and picks the owner, starsDeepIn orders its stars, build
 * places each artifact and idleEnemyAt puts hostile ships beside them.
 */
package mirebex.galimulator.artifacts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.panels.ArtifactEffectItem;
import app.ui.panels.ArtifactsView;
import app.ui.panels.BufferedWidget;
import app.ui.panels.ImagePanel;
import app.ui.panels.Panel;
import app.ui.panels.Sidebar;
import app.ui.panels.Widget;
import game.core.DebugLogger;
import game.core.Empire;
import game.core.Game;
import game.core.Star;
import mirebex.galimulator.GameRun;
import mirebex.galimulator.actors.MonsterTest;

import actor.behavior.IdleState;
import game.core.Dockable;
import mirebex.galimulator.Religion;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.Battleship;
import mirebex.galimulator.actors.Ghost;
import mirebex.galimulator.actors.Missile;
import mirebex.galimulator.actors.MonsterFactory;
import mirebex.galimulator.actors.Pod;
import mirebex.galimulator.effects.TrackingBeamEffect;

import java.util.Vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ArtifactTest {

    @Test
    public void empiresBuildArtifactsThatShowInTheList() {
        GameRun run = MonsterTest.startGame();
        // Up to 15000 turns until any artifact exists.
        for (int i = 0; i < 15000 && Game.artifacts.isEmpty(); i++) {
            Game.updateGame();
        }
        assertFalse(Game.artifacts.isEmpty());
        Artifact artifact = Game.artifacts.firstElement();
        Star site = artifact.getJobLocation();
        Empire builder = artifact.getCreator();
        // The artifact is linked both ways: its star and its builder both point back at it.
        assertSame(artifact, site.getArtifact());
        assertSame(artifact, builder.artifact);
        boolean announced = false;
        for (DebugLogger bulletin : Game.notifications.bulletins) {
            // Any bulletin that contains the construction text for this artifact counts.
            announced |= bulletin.toString().contains("Constructed artifact: " + artifact.getDescription());
        }
        assertTrue(announced);

        // The sidebar's information button offers the artifacts list.
        BufferedWidget sidebar = GameRun.window(Sidebar.class);
        Widget info = null;
        // The information button is recognised only by an image height of 50; if several match,
        // the last in children order is taken.
        for (Widget child : sidebar.wrapped.children) {
            if (child instanceof ImagePanel && ((ImagePanel) child).imageHeight == 50) {
                info = child;
            }
        }
        MonsterTest.tapChild(run, sidebar, info);
        BufferedWidget menu = GameRun.window(Panel.class);
        MonsterTest.tapChild(run, menu, MonsterTest.childLabelled(menu.wrapped, "Artifacts"));
        BufferedWidget list = GameRun.window(ArtifactsView.class);
        assertNotNull(list);
        // The entry is the first child of the list's first child, and its label only has to begin
        // with the artifact's name.
        ArtifactEffectItem entry = (ArtifactEffectItem) list.wrapped.children.firstElement().children.firstElement();
        assertSame(artifact, entry.artifact);
        assertTrue(entry.label.startsWith(artifact.getName()));
    }

    /** The empire with the most stars, after the galaxy has run for a while. */
    private static Empire grownEmpire() {
        // Each call runs 1100 more turns on the galaxy as it stands, so repeated calls keep ageing
        // it.
        for (int i = 0; i < 1100; i++) {
            Game.updateGame();
        }
        Empire biggest = null;
        for (Empire empire : Game.empires) {
            // Only empires that can change state and are not collapsing compete. Ties keep the
            // earlier empire, and if none qualifies the result is null.
            if (empire.canChangeState() && empire.isNotCollapsing() && (biggest == null || empire.systemCount > biggest.systemCount)) {
                biggest = empire;
            }
        }
        return biggest;
    }

    /** The empire's stars, those with no foreign neighbour (out of the raiders' way) first. */
    private static Vector<Star> starsDeepIn(Empire empire) {
        Vector<Star> stars = Game.starsOf(empire);
        // Fewest neighbours from getNeighbours(false) first; List.sort is stable, so ties keep the
        // order starsOf gave.
        stars.sort((a, b) -> Integer.compare(a.getNeighbours(false).size(), b.getNeighbours(false).size()));
        return stars;
    }

    private static Artifact build(Artifact.ArtifactType type, Star star) {
        // The artifact is made for the star's current owner and then set on the star.
        Artifact artifact = type.instantiate(star, star.getOwner());
        star.setArtifact(artifact);
        return artifact;
    }

    /** A ship of another empire waiting beside the star. */
    private static Battleship idleEnemyAt(Star star, Empire enemy) {
        // Built at a random star near the enemy, then moved 0.03 along x from the given star and
        // made idle, so it waits there.
        Battleship ship = new Battleship(Game.randomStarNear(enemy, false));
        ship.x = star.x + 0.03;
        ship.y = star.y;
        ship.strategicState = new IdleState();
        Game.actors.add(ship);
        return ship;
    }

    @Test
    public void artifactsGuardTheirStars() {
        MonsterTest.startGame();
        // The biggest empire, once it has an enemy: neither side holds a treaty with the other (a
        // release from vassalage drops only one side's).
        Empire owner = null;
        Empire enemy = null;
        // Up to five rounds of growing; in each round the enemy is the last empire in the list
        // that holds no treaty with the owner in either direction.
        for (int tries = 0; tries < 5 && enemy == null; tries++) {
            owner = grownEmpire();
            for (Empire empire : Game.empires) {
                if (empire != owner && !owner.isAtPeaceWith(empire) && !empire.isAtPeaceWith(owner)) {
                    enemy = empire;
                }
            }
        }
        // Stars 0 to 3 are used below, so the owner needs at least four.
        Vector<Star> stars = starsDeepIn(owner);

        Artifact forcefield = build(Artifact.ArtifactType.STELLAR_FORCEFIELD, stars.get(0));
        Battleship shielded = idleEnemyAt(stars.get(0), enemy);
        Artifact platform = build(Artifact.ArtifactType.WEAPONS_PLATFORM, stars.get(1));
        idleEnemyAt(stars.get(1), enemy);
        Artifact base = build(Artifact.ArtifactType.FLEET_BASE, stars.get(2));
        idleEnemyAt(stars.get(2), enemy);
        Artifact sentinel = build(Artifact.ArtifactType.SENTINEL_STATION, stars.get(3));
        // A Kabandha is brought in as a monster for the sentinel to fire at.
        Actor monster = MonsterFactory.KABANDHA.create();

        boolean beamed = false;
        boolean intercepted = false;
        boolean shotAtMonster = false;
        boolean shieldHit = false;
        // The sentinel holds its fire for 1000 turns after its empire's tech changes.
        for (int i = 0; i < 3000 && !(shieldHit && beamed && intercepted && shotAtMonster); i++) {
            Game.updateGame();
            // The shielded ship counts as hit once it has lost hit points or died.
            shieldHit |= shielded.hitPoints < shielded.maxHitPoints || !shielded.isAlive();
            for (Dockable effect : Game.effects) {
                // A beam counts only if its starting x equals the platform's x exactly.
                beamed |= effect instanceof TrackingBeamEffect && ((TrackingBeamEffect) effect).x1 == platform.getX();
            }
            // The fleet base has intercepted once its hangar has launched anything.
            intercepted |= !((FleetArtifact) base).hangar.launched.isEmpty();
            for (Actor actor : Game.actors) {
                // The sentinel's missiles are told apart by having no shooter, being owned by the
                // owner, not matching target tech, and a top speed of exactly 0.007.
                shotAtMonster |= actor instanceof Missile && ((Missile) actor).shooter == null && ((Missile) actor).getOwner() == owner
                        && !((Missile) actor).matchTargetTech && ((Missile) actor).maxSpeed == 0.007f;
            }
        }
        assertTrue(shieldHit);
        assertTrue(beamed);
        assertTrue(intercepted);
        assertTrue(shotAtMonster);
    }

    @Test
    public void artifactsWorkOnTheirStars() {
        MonsterTest.startGame();
        Empire owner = grownEmpire();
        // Stars 0 to 5 are used below, so the owner needs at least six.
        Vector<Star> stars = starsDeepIn(owner);

        Star market = stars.get(0);
        build(Artifact.ArtifactType.FINANCIAL_CENTER, market);
        // Population before the financial center acts, kept for comparison.
        float population = market.population;

        Star shrine = stars.get(1);
        HolyArtifact holySite = (HolyArtifact) build(Artifact.ArtifactType.HOLY_SITE, shrine);
        // Picks the first religion unless it is the holy site's, and then the second, so the
        // shrine and its neighbours start outside the holy site's faith.
        Religion other = holySite.religion == Religion.values()[0] ? Religion.values()[1] : Religion.values()[0];
        for (Star near : shrine.getNeighbours()) {
            near.setReligion(other);
        }
        shrine.setReligion(other);

        TombArtifact tomb = (TombArtifact) build(Artifact.ArtifactType.IMPERIAL_TOMB, stars.get(2));
        InvasionArtifact hub = (InvasionArtifact) build(Artifact.ArtifactType.MIND_CONTROL_HUB, stars.get(3));
        build(Artifact.ArtifactType.LUNAR_MONUMENT, stars.get(4));

        Star wormhole = stars.get(5);
        Artifact disruptor = build(Artifact.ArtifactType.WORMHOLE_DISRUPTOR, wormhole);
        // A disruptor whose curator fails disrupts the stars around it: they are cut off from the
        // lanes, so nothing expands into them or out of them.
        assertTrue(disruptor.managerMalfunction());
        assertTrue(wormhole.isBlocked());
        assertTrue(wormhole.getNeighbours(false).isEmpty() && wormhole.getNeighbours(true).isEmpty());
        // Taken down, it lets them all go again.
        wormhole.destroyArtifact();
        // After the artifact is gone, no star within ten unit sizes may remain on the disrupted
        // list.
        for (Star near : Game.starsInRadius(wormhole.getX(), wormhole.getY(), Star.unitSize * 10)) {
            assertFalse(Game.disruptedStars.contains(near));
        }

        boolean grew = false, converted = false, haunted = false, podLaunched = false;
        // Up to 1000 turns until all four effects are seen; each flag stays set once seen.
        for (int i = 0; i < 1000 && !(grew && converted && haunted && podLaunched); i++) {
            Game.updateGame();
            // The market star must gain at least one whole unit of population.
            grew |= market.population >= population + 1;
            for (Star near : shrine.getNeighbours()) {
                // Counts as converted only when a neighbour and the shrine itself are both back in
                // the holy site's religion.
                converted |= near.religion == holySite.religion && shrine.religion == holySite.religion;
            }
            // Haunted once the tomb has ghosts and every one of them is among the actors.
            haunted |= !tomb.ghosts.isEmpty() && Game.actors.containsAll(tomb.ghosts);
            podLaunched |= hub.pod != null;
        }
        assertTrue(grew);
        assertTrue(converted);
        assertTrue(haunted);
        assertTrue(podLaunched);
        // The lunar monument's star must have a brightness of exactly 0.99, with zero tolerance.
        assertEquals(0.99f, stars.get(4).brightness, 0);
    }
}
