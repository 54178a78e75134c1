/*
 * Handles the tap that follows a fleet summon and restores the summon button. If the tap lands on
 * a star, every state actor of the window's empire is sent there, with a sound and two auras.
 * Other gestures are declined by returning false.
 */
package app.ui.panels;

import com.badlogic.gdx.math.Vector3;

import game.core.Empire;
import game.core.Game;
import game.core.GlobalInputListener;
import game.core.Renderer;
import game.core.SoundManager.EffectType;
import game.core.Star;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.StateActor;
import mirebex.galimulator.effects.AuraEffect;

public class RendezvousListener implements GlobalInputListener {
    private final SummonFleetButton button;

    public RendezvousListener(SummonFleetButton summonFleetButton) {
        this.button = summonFleetButton;
    }

    @Override
    public boolean globalTap(float screenX, float screenY) {
        // The button is reset before the star lookup, so it returns to its prompt even when the
        // tap hits no star.
        button.backColor = GalColor.GRAY;
        button.setText("Tap to set rendezvous point");

        Vector3 v = Renderer.screenToWorld(screenX, screenY);
        float x = v.x;
        float y = v.y;

        Star s = Game.findStarAt(x, y);

        if(s != null){
            Empire empire = button.window.empire;

            for(StateActor state : empire.stateActors){
                state.moveTo(s);
            }

            EffectType.UI_BIG_SELECT.play();

            // Two auras are added, with i = 1 and 2, growing at 0.001 and 0.002.
            for(int i = 1; i < 3; i++){
                AuraEffect ae = new AuraEffect(s.x, s.y, 0.05f, true, 0.001f * i, 100, GalColor.WHITE);
                Game.effects.add(ae);
            }

        }

        // After any tap, the listener removes itself from Game.monsterLists and reports the tap as
        // handled.
        Game.monsterLists.remove(this);
        return true;
    }

    @Override
    public boolean globalPan(float screenX, float screenY) {
        return false;
    }

    @Override
    public boolean globalPanStop(float screenX, float screenY) {
        return false;
    }

    @Override
    public boolean globalKeyDown(float screenX, float screenY) {
        return false;
    }
}
