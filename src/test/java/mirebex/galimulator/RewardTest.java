package mirebex.galimulator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import game.core.ConfigHolder;
import game.core.Game;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.Reward;
import mirebex.galimulator.actors.ShipFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class RewardTest {

    static Reward reward() {
        for (Actor actor : Game.actors) {
            if (actor instanceof Reward) {
                return (Reward) actor;
            }
        }
        return null;
    }

    @Test
    public void tappedRewardShipUnlocksItsTypeAndDies() {
        GameRun run = new GameRun();
        ShipFactory.ShipType type = ShipFactory.getUnlockableShip();
        String name = type.getPrototype().getTypeName();
        // One comes within 2000 turns, a turn a frame.
        for (int i = 0; i < 2000 && reward() == null; i++) {
            run.frames(1);
        }
        Reward reward = reward();
        assertEquals(name + " Unlocker", reward.getName());

        // It comes in at the map's edge, under the HUD's top list: the player drags the map to
        // bring it clear, waits until no other ship is by it, and taps it.
        float[] at = WindowTaps.mapPoint(reward.x, reward.y);
        float[] start = EmpireInfoTest.freeNear(new float[] {600, 400});
        WindowTaps.quickDrag(run, start[0], start[1], start[0] + 400 - at[0], start[1] + 240 - at[1]);
        Taps.until(run, () -> WindowTaps.onMap(WindowTaps.mapPoint(reward.x, reward.y))
                && Game.actors.stream().noneMatch(a -> a != reward && a.getDistanceToPoint((float) reward.x, (float) reward.y) < 0.1f));
        float[] p = WindowTaps.mapPoint(reward.x, reward.y);
        run.tap(p[0], p[1]);
        run.frames(2);
        assertFalse(Game.actors.contains(reward));
        assertTrue(ConfigHolder.isShipUnlocked(name));
        assertNotEquals(type, ShipFactory.getUnlockableShip());
        assertEquals(10, Game.effects.stream().filter(e -> e.getClass().getEnclosingClass() == RewardData.class).count());
        // It is no ship to inspect.
        assertNull(GameRun.window(app.ui.panels.InspectorPanel.class));

        // With everything unlocked, no reward ship comes any more.
        run.activity.findViewById(R.id.unlock_things_button).performClick();
        run.frames(2000);
        assertNull(reward());
    }
}
