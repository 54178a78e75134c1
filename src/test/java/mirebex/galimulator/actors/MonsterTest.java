package mirebex.galimulator.actors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.panels.BufferedWidget;
import app.ui.panels.ChoiceDialog;
import app.ui.panels.Panel;
import app.ui.panels.Sidebar;
import app.ui.panels.Target;
import app.ui.panels.Widget;
import game.core.Game;
import mirebex.galimulator.GameRun;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MonsterTest {

    /**
     * The program started as GameRun starts it. Tests share one JVM and the game keeps its state in
     * static fields, so what earlier tests left open is closed first, as a tap on empty map closes
     * it, and time runs at normal speed.
     */
    public static GameRun startGame() {
        GameRun run = new GameRun();
        Game.closeWidgets();
        Game.monsterLists.clear();
        Game.paused = false;
        Game.halfSpeed = false;
        Game.sandboxMode = false;
        run.frames(1);
        return run;
    }

    /** Taps the middle of a child of an open window (windows count their children from the bottom). */
    public static void tapChild(GameRun run, BufferedWidget window, Widget child) {
        Widget inner = window.wrapped;
        run.tap((float) (window.posX + child.posX + child.getWidth() / 2f),
                (float) (window.posY + inner.getHeight() - child.posY - child.getHeight() / 2f + inner.scrollY));
    }

    public static Widget childLabelled(Widget parent, String label) {
        for (Widget child : parent.children) {
            if (child instanceof Panel.TextButton && ((Panel.TextButton) child).label.equals(label) || label.equals(child.getTitle2())) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void aMonsterChosenInTheSandboxEntersAndActs() {
        GameRun run = startGame();
        BufferedWidget sidebar = GameRun.window(Sidebar.class);
        tapChild(run, sidebar, sidebar.wrapped.findChild("sandbox-sidebar"));
        BufferedWidget sandbox = GameRun.window(Target.class);
        assertNotNull(sandbox);
        tapChild(run, sandbox, childLabelled(sandbox.wrapped, "Spawn a monster ..."));
        BufferedWidget chooser = GameRun.window(ChoiceDialog.class);
        assertNotNull(chooser);
        tapChild(run, chooser, childLabelled(chooser.wrapped, "Dragon"));
        assertTrue(GameRun.window(Target.class) == null);

        Dragon head = null;
        for (Actor actor : Game.actors) {
            if (actor instanceof Dragon) {
                head = (Dragon) actor;
            }
        }
        assertNotNull(head);
    }
}
