package mirebex.galimulator;

import com.badlogic.gdx.math.Vector2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.panels.BufferedWidget;
import app.ui.panels.ChoiceDialog;
import app.ui.panels.ClaimPanel;
import app.ui.panels.JobPanel;
import app.ui.panels.LineagePanel;
import app.ui.panels.Panel;
import app.ui.panels.PersonWidget;
import app.ui.panels.ReplaceJobButton;
import app.ui.panels.Widget;
import game.core.CrewTrait;
import game.core.Job;
import app.ui.panels.DynastyCreationScreen;
import app.ui.panels.DynastyPanel2;
import app.ui.panels.InspectorPanel;
import app.ui.panels.Sidebar;
import game.core.Family;
import game.core.Game;
import game.core.Person;
import game.core.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Families and people: the sidebar's people button and the panels it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PeopleTest {

    @After
    public void dynastyModeOff() {
        Settings.DYNASTY_MODE.set(false);
        DynastyPanel2.showFamilies = false;
        // Time runs and the sandbox is closed again, as at the program's start (the statics outlive a test).
        Game.setStepButton(false);
        Game.sandboxMode = false;
    }

    /** Taps the sidebar's people button (below the screen's edge: the sidebar is dragged up first). */
    static BufferedWidget openPeople(GameRun run) {
        BufferedWidget sidebar = GameRun.window(Sidebar.class);
        WidgetTaps.tapChild(run, sidebar, 7);
        BufferedWidget window = WidgetTaps.top(DynastyPanel2.class);
        assertNotNull(window);
        return window;
    }

    /** Dynasty mode on, and frames run until people hold jobs. */
    static void growPeople(GameRun run) {
        Settings.DYNASTY_MODE.set(true);
        for (int i = 0; i < 3000 && Game.families.size() < 3; i++) {
            run.frames(1);
        }
        assertTrue(Game.families.size() >= 3);
    }

    @Test
    public void familiesAndPeople() {
        GameRun run = new GameRun();
        BufferedWidget window = openPeople(run);
        // Without dynasty mode the panel explains it, and offers to turn it on.
        WidgetTaps.tap(run, window, "Enable Dynasty mode");
        assertEquals(Boolean.TRUE, Settings.DYNASTY_MODE.get());
        run.frames(2);
        assertNull(WidgetTaps.top(DynastyPanel2.class));

        for (int i = 0; i < 3000 && Game.families.size() < 3; i++) {
            run.frames(1);
        }
        window = openPeople(run);
        DynastyPanel2 panel = (DynastyPanel2) window.wrapped;
        DynastyPanel2.FamilyRow row = WidgetTaps.find(panel, DynastyPanel2.FamilyRow.class);
        assertNotNull(row);
        Family family = row.person;
        BufferedWidget people = window;
        WidgetTaps.tap(run, window, () -> WidgetTaps.find(people.wrapped, DynastyPanel2.FamilyRow.class));
        BufferedWidget inspector = WidgetTaps.top(InspectorPanel.class);
        assertNotNull(inspector);
        assertSame(family, ((InspectorPanel) inspector.wrapped).entity);

        // "Show people" lists the people followed, none yet.
        window = openPeople(run);
        WidgetTaps.tap(run, window, "Show people");
        assertTrue(DynastyPanel2.showFamilies);
        BufferedWidget shown = window;
        assertTrue(WidgetTaps.until(run, () -> WidgetTaps.find(shown.wrapped, "You are not following any individual") != null));
    }

    /** With dynasty mode on, the people panel's "Create your own Dynasty" opens its screen. */
    static BufferedWidget openDynastyCreation(GameRun run) {
        Settings.DYNASTY_MODE.set(true);
        WidgetTaps.tap(run, openPeople(run), "Create your own Dynasty");
        run.frames(2);
        return WidgetTaps.top(DynastyCreationScreen.class);
    }

    @Test
    public void dynastyCreation() {
        GameRun run = new GameRun();
        BufferedWidget screen = openDynastyCreation(run);
        assertNotNull(screen);
        DynastyCreationScreen creation = (DynastyCreationScreen) screen.wrapped;

        WidgetTaps.tap(run, screen, "Name: ");
        WidgetTaps.enterText(run, "Vexari");
        assertEquals("Vexari", creation.dynasty.name);

        WidgetTaps.tap(run, screen, "Starting members");
        WidgetTaps.enterText(run, "3");
        assertEquals(3, DynastyCreationScreen.startingMembers);

        // Founded with time stopped, the dynasty waits for its first three members.
        Game.setStepButton(true);
        WidgetTaps.tap(run, screen, "Found Dynasty!");
        assertSame(creation.dynasty, Person.pendingFamily);
        assertEquals(3, Person.pendingFamilyCount);
        run.frames(2);
        assertNull(WidgetTaps.top(DynastyCreationScreen.class));
        Game.setStepButton(false);

        // The next three people born for jobs are of the new dynasty.
        for (int i = 0; i < 3000 && Person.pendingFamily != null; i++) {
            run.frames(1);
        }
        assertNull(Person.pendingFamily);
        assertFalse(creation.dynasty.members.isEmpty());
    }

    @Test
    public void startingMembersTakeOnlyOneToTwenty() {
        GameRun run = new GameRun();
        BufferedWidget screen = openDynastyCreation(run);
        WidgetTaps.tap(run, screen, "Starting members");
        WidgetTaps.enterText(run, "20");
        assertEquals(20, DynastyCreationScreen.startingMembers);
        // No number, none, or too many: the count stays as it was.
        for (String wrong : new String[] {"many", "0", "21", ""}) {
            WidgetTaps.tap(run, screen, "Starting members");
            WidgetTaps.enterText(run, wrong);
            assertEquals(20, DynastyCreationScreen.startingMembers);
        }
        assertNotNull(WidgetTaps.find(screen.wrapped, "Starting members: 20"));
    }

    /** Opens a person the way a player does: people, a family, then one of its members. */
    static BufferedWidget openPerson(GameRun run) {
        BufferedWidget window = openPeople(run);
        WidgetTaps.tap(run, window, () -> WidgetTaps.find(window.wrapped, DynastyPanel2.FamilyRow.class));
        BufferedWidget family = WidgetTaps.top(InspectorPanel.class);
        WidgetTaps.tap(run, family, () -> WidgetTaps.find(family.wrapped, ClaimPanel.class));
        BufferedWidget person = WidgetTaps.top(PersonWidget.class);
        assertNotNull(person);
        return person;
    }

    @Test
    public void personProfile() {
        GameRun run = new GameRun();
        // Traits are given in sandbox mode, which the sidebar's sandbox button opens.
        HudTest.tapHud(run, 6);
        growPeople(run);
        BufferedWidget window = openPerson(run);
        Person person = ((PersonWidget) window.wrapped).person;

        // Lineage shows the person among their relatives.
        WidgetTaps.tap(run, window, "Lineage");
        BufferedWidget lineage = WidgetTaps.top(LineagePanel.class);
        assertNotNull(lineage);
        assertSame(person, ((LineagePanel) lineage.wrapped).person);

        // Rename.
        window = openPerson(run);
        person = ((PersonWidget) window.wrapped).person;
        WidgetTaps.tap(run, window, "Rename");
        WidgetTaps.enterText(run, "Ada Vex");
        assertEquals("Ada Vex", person.getName());
        assertEquals("Ada Vex", window.wrapped.title);

        // In the sandbox a trait can be given ("+"), and its icon explains it.
        CrewTrait trait = null;
        for (CrewTrait t : CrewTrait.values()) {
            if (trait == null && t.ordinal() < 20 && person.canAddTrait(t)) {
                trait = t;
            }
        }
        WidgetTaps.tap(run, window, " + ");
        BufferedWidget dialog = WidgetTaps.top(ChoiceDialog.class);
        WidgetTaps.tap(run, dialog, trait.toString());
        assertTrue(person.hasTrait(trait));

        // Following: the person is listed under the people followed.
        window = openPerson(run);
        person = ((PersonWidget) window.wrapped).person;
        WidgetTaps.tap(run, window, "Follow person!");
        assertTrue(person.inCourt);
        assertTrue(Game.fieldTrips.contains(person));
        DynastyPanel2.showFamilies = true;
        BufferedWidget people = openPeople(run);
        final Person followed = person;
        assertTrue(WidgetTaps.until(run, () -> {
            ClaimPanel row = WidgetTaps.find(people.wrapped, ClaimPanel.class);
            return row != null && row.person == followed;
        }));
    }

    @Test
    public void jobsPanelReplace() {
        GameRun run = new GameRun();
        // Jobs are replaced in sandbox mode, which the sidebar's sandbox button opens.
        HudTest.tapHud(run, 6);
        growPeople(run);
        // A person's record names their employer; a tap there opens its jobs.
        BufferedWidget window = openPerson(run);
        Person person = ((PersonWidget) window.wrapped).person;
        while (person.history.isEmpty()) {
            window = openPerson(run);
            person = ((PersonWidget) window.wrapped).person;
        }
        String employer = person.history.lastElement().employerName;
        BufferedWidget profile = window;
        // The record's own line (a child's row further up may name the same employer).
        WidgetTaps.tap(run, window, () -> {
            Widget line = null;
            for (Widget child : profile.wrapped.children) {
                if (employer.equals(WidgetTaps.text(child))) {
                    line = child;
                }
            }
            return line;
        });
        BufferedWidget jobs = WidgetTaps.top(JobPanel.class);
        assertNotNull(jobs);
        JobPanel panel = (JobPanel) jobs.wrapped;
        assertEquals(employer, panel.employer.getName());

        // In the sandbox each job has a replace button, offering people for it.
        ReplaceJobButton replace = WidgetTaps.find(panel, ReplaceJobButton.class);
        assertNotNull(replace);
        Job job = replace.job;
        WidgetTaps.tap(run, jobs, () -> WidgetTaps.find(jobs.wrapped, ReplaceJobButton.class));
        BufferedWidget menu = WidgetTaps.top(Panel.class);
        Person candidate = null;
        for (Widget item : menu.wrapped.children) {
            Vector2 at = WidgetTaps.screenPoint(menu, item);
            if (item instanceof JobPanel.EmployeeMenuItem && ((JobPanel.EmployeeMenuItem) item).candidate.alive
                    && ((JobPanel.EmployeeMenuItem) item).candidate != job.getHolder()
                    && at.x > 0 && at.x < 800 && at.y > 0 && at.y < 430) {
                candidate = ((JobPanel.EmployeeMenuItem) item).candidate;
                final Widget chosen = item;
                WidgetTaps.tap(run, menu, chosen);
                break;
            }
        }
        assertNotNull(candidate);
        assertSame(candidate, job.getHolder());
    }
}
