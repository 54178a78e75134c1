/*
 * Drives diplomatic offers through a game run and answers them the way a player would. The test
 * takes control of one empire and sets two others' opinions of it with large timed modifiers. It
 * then makes them meet, or gives them offer campaigns, presses a button on each message and checks
 * the outcome: peace, war, vassalage or a merge. The helpers work as a set: meet resets contact so
 * the next contact counts as a first one, window finds the open choice message titled with an
 * empire's coloured name, and offer unwraps it. A frame must run after each meeting or showOffer
 * before window can find the message.
 */
package mirebex.galimulator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.diplomacy.MergeOffer;
import app.diplomacy.PeaceOffer;
import app.diplomacy.VassalOffer;
import app.diplomacy2.TimedModifier;
import app.ui.panels.BufferedWidget;
import app.ui.panels.ChoiceDialog;
import game.core.Empire;
import game.core.Game;

import static mirebex.galimulator.TakeControlTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class OffersTest {

    @Test
    public void offersShowAsMessagesWhoseChoicesAct() {
        GameRun run = new GameRun();
        Empire player = TakeControlTest.tappableEmpire();
        // A copy, so removing the player leaves Game.empires untouched; at least three empires are
        // needed, since others.get(1) is read.
        List<Empire> others = new ArrayList<>(Game.empires);
        others.remove(player);
        Empire friend = others.get(0);
        Empire foe = others.get(1);
        TakeControlTest.takeControl(run, player);
        // A neighbour may have met the player meanwhile: the player closes its message.
        EmperorCommandsTest.dismissOffers(run);

        // First contact: a friendly empire offers peace, a hostile one promises war.
        friend.relations.add(new TimedModifier(player, "Diplomatic master stroke", 5000, 500));
        // Opinions of +500 and -500 decide which greeting each empire sends on first contact.
        foe.relations.add(new TimedModifier(player, "Diplomatic accident", 5000, -500));
        meet(friend, player);
        // One frame lets the message reach Game.widgets, where window looks for it.
        run.frames(1);
        assertEquals("Nice to meet you out here in the cold darkness of space! How about we sign this [GREEN]PEACE[] agreement and live happily ever after?", offer(friend).title2);
        press(window(friend), "[GREEN]PEACE[] sounds good!");
        assertTrue(friend.isAtPeaceWith(player) && player.isAtPeaceWith(friend));
        // Accepting the greeting leaves the friend with no campaign still pending.
        assertNull(friend.campaign);
        meet(foe, player);
        run.frames(1);
        assertTrue(offer(foe).title2.endsWith("Now prepare for [RED]WAR[] you scum!"));
        press(window(foe), "Well, OK then ...");
        assertFalse(foe.isAtPeaceWith(player));

        // The friend declares war after all, then offers peace again.
        friend.releaseFrom(player, true);
        // Peace is ended from both sides so the check below finds neither at peace; a frame later
        // the friend's message is a war declaration.
        player.releaseFrom(friend, false);
        run.frames(1);
        assertEquals("We hereby declare war on your puny empire!", offer(friend).title2);
        press(window(friend), "Well, OK then ...");
        assertFalse(friend.isAtPeaceWith(player) || player.isAtPeaceWith(friend));
        // A campaign set by hand needs Game.showOffer to put up its message; the same offer is
        // declined once and then accepted.
        friend.setCampaign(new PeaceOffer(friend));
        Game.showOffer(friend);
        run.frames(1);
        press(window(friend), "Decline");
        assertFalse(friend.isAtPeaceWith(player));
        friend.setCampaign(new PeaceOffer(friend));
        Game.showOffer(friend);
        run.frames(1);
        press(window(friend), "Agree");
        assertTrue(friend.isAtPeaceWith(player) && player.isAtPeaceWith(friend));

        // The foe asks to be a vassal, then to merge into the player's empire.
        foe.setCampaign(new VassalOffer(foe));
        Game.showOffer(foe);
        run.frames(1);
        press(window(foe), "Absolutely!");
        // Accepting vassalage makes the player the foe's overlord and leaves the two at peace.
        assertSame(player, foe.getOverlord());
        assertTrue(foe.isAtPeaceWith(player));
        foe.setCampaign(new MergeOffer(foe));
        Game.showOffer(foe);
        run.frames(1);
        press(window(foe), "Welcome aboard!");
        // The merge hands over every system at once, but the empty empire leaves Game.empires only
        // after two more frames.
        assertEquals(0, foe.systemCount);
        run.frames(2);
        assertFalse(Game.empires.contains(foe));
    }

    /** Two empires meet for the first time, as neighbouring stars make them. */
    static void meet(Empire empire, Empire other) {
        // Both sides forget their contact, so registering it again counts as a first meeting;
        // registering from one side is enough to raise that empire's message.
        empire.contactTicks.remove(other.empireId);
        other.contactTicks.remove(empire.empireId);
        empire.registerContact(other.empireId);
    }

    /** The open message of an empire's offer. */
    static ChoiceDialog offer(Empire empire) {
        // The cast holds because window only returns widgets that wrap a ChoiceDialog.
        return (ChoiceDialog) window(empire).wrapped;
    }

    static BufferedWidget window(Empire empire) {
        // The first buffered choice dialog whose title equals the empire's coloured name is taken
        // as that empire's message.
        for (app.ui.panels.Widget widget : Game.widgets) {
            if (widget instanceof BufferedWidget && ((BufferedWidget) widget).wrapped instanceof ChoiceDialog
                    && empire.getColoredName().equals(((BufferedWidget) widget).wrapped.title)) {
                return (BufferedWidget) widget;
            }
        }
        // Fails the test with the empire named when no message from it is open.
        throw new AssertionError("No offer from " + empire);
    }
}
