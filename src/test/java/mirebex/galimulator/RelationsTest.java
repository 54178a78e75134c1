/*
 * Checks relations in two places: the relation inspector shown in the UI, and the AI's choices of
 * peace and war. The first test meets another empire with a -50 modifier and answers its message.
 * It then goes through Emperor Mode and Diplomacy to that empire's relation panel and opens the
 * inspector. The values listed there must include the modifier and add up to relations.total. The
 * second test uses opinions of +500 and -500 to show that only the empire that is liked can make
 * peace, and that only the one that dislikes the other declares war.
 */
package mirebex.galimulator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.diplomacy2.RelationInspector;
import app.diplomacy2.TimedModifier;
import app.ui.menu.EditorOption;
import app.ui.menu.InfoItem;
import app.ui.panels.BufferedWidget;
import app.ui.panels.DiplomacyView;
import app.ui.panels.EmperorPanel;
import app.ui.panels.InspectorPanel;
import app.ui.panels.SpecialsWindow;
import app.ui.panels.Widget;
import game.core.Empire;
import game.core.EmpireUpdater;
import game.core.Game;
import game.core.Settings;
import game.core.Star;

import static mirebex.galimulator.TakeControlTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class RelationsTest {

    @Test
    public void relationInspectorListsEachModifierWithItsValue() {
        GameRun run = new GameRun();
        Empire player = TakeControlTest.tappableEmpire();
        // The first empire, or the second when the first is the player.
        Empire other = Game.empires.get(player == Game.empires.get(0) ? 1 : 0);
        TakeControlTest.takeControl(run, player);
        OffersTest.meet(other, player);
        other.relations.add(new TimedModifier(player, "Diplomatic accident", 5000, -50));
        run.frames(1);
        // Answering the first-contact message closes it before the panels are opened.
        TakeControlTest.answer(OffersTest.window(other));
        run.frames(1);

        // Emperor mode, Diplomacy, then the relation of the other empire.
        press(GameRun.window(EmperorPanel.class), "Emperor Mode");
        run.frames(1);
        press(GameRun.window(SpecialsWindow.class), "Diplomacy");
        run.frames(1);
        // One relation panel for each empire met, in the order of the empires.
        int index = 0;
        for (Empire empire : Game.empires.subList(0, Game.empires.indexOf(other))) {
            index += player.hasContact(empire) ? 1 : 0;
        }
        Widget relation = GameRun.window(DiplomacyView.class).wrapped.children.get(index);
        // The touch at (1, 1) lands inside the label that shows the relation value.
        TakeControlTest.find(relation, TakeControlTest.text(player.getRelationLabel(other))).onTouchDown(1, 1);
        InspectorPanel panel = null;
        // A newly opened window waits in pendingWidgets until the next frame, so the inspector is
        // looked for there.
        for (Widget widget : Game.pendingWidgets) {
            if (((BufferedWidget) widget).wrapped instanceof InspectorPanel) {
                panel = (InspectorPanel) ((BufferedWidget) widget).wrapped;
            }
        }
        assertNotNull(panel);
        assertTrue(panel.entity instanceof RelationInspector);
        int sum = 0;
        boolean accident = false;
        for (EditorOption item : panel.items) {
            if (item instanceof InfoItem) {
                // Every info item's text is a whole number, so the listed values can be summed and
                // compared with the total.
                sum += Integer.parseInt(((InfoItem) item).text);
                accident |= ((InfoItem) item).title.equals("Diplomatic accident") && ((InfoItem) item).text.equals("-50");
            }
        }
        assertTrue(accident);
        assertEquals(other.relations.total(player), sum);
    }

    @Test
    public void theAiMakesPeaceAndWarByTheTotal() {
        GameRun run = new GameRun();
        Empire a = Game.empires.get(0);
        Empire b = Game.empires.get(1);
        a.relations.add(new TimedModifier(b, "Diplomatic accident", 5000, -500));
        b.relations.add(new TimedModifier(a, "Diplomatic master stroke", 5000, 500));
        int peace = 0;
        // The answer is asked 200 times because it can vary: the empire that dislikes must refuse
        // every time, while the liked one only needs to agree once.
        for (int i = 0; i < 200; i++) {
            assertFalse(a.canMakePeace(b));
            peace += b.canMakePeace(a) ? 1 : 0;
        }
        assertTrue(peace > 0);

        // Neighbours at peace (and not allied): the one that dislikes the other declares war, the
        // other never does.
        Star home = Game.starsOf(a).get(0);
        Star border = home.getNeighbours().get(0);
        // Giving b a neighbour of a's home star makes the two empires neighbours.
        border.setOwner(b);
        Game.makePeace(a, b);
        Settings.ENABLE_ALLIANCES.set(false);
        try {
            // Up to 20000 updates of b's border star must never end the peace; afterwards, updates
            // of a's home star must end it from both sides.
            for (int i = 0; i < 20000 && b.isAtPeaceWith(a); i++) {
                EmpireUpdater.INSTANCE.accept(border);
            }
            assertTrue(b.isAtPeaceWith(a));
            for (int i = 0; i < 20000 && a.isAtPeaceWith(b); i++) {
                EmpireUpdater.INSTANCE.accept(home);
            }
            assertFalse(a.isAtPeaceWith(b) || b.isAtPeaceWith(a));
        } finally {
            // Restored in finally, because the setting is static and outlives this test.
            Settings.ENABLE_ALLIANCES.set(true);
        }
    }
}
