package app.ui.panels;

import game.core.GalaxyManager;
import game.core.Star;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.AuraEffect;

public class AuraEffectAction extends Panel.TextButton {
    public AuraEffectAction(Target t, Object parent) {
        super(parent);
    }

    @Override
    public void activate() {
        // Every star with combat heat (decay) above 2 gets a red aura at its position and passes to the
        // neutral empire. Stars at exactly 2 are left alone.
        for (Star s : GalaxyManager.stars) {
            if (s.decay > 2) {
                AuraEffect effect = new AuraEffect(
                        s.x, s.y, Star.baseSize, true, Star.baseSize /10, 180, GalColor.RED);
                GalaxyManager.effects.add(effect);
                s.setOwner(GalaxyManager.neutralEmpire);
            }
        }
    }
}
