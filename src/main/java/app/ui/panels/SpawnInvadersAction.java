/*
 * Queues a formation of invaders, all sharing one InvaderManager, and a single defender into
 * GalaxyManager.pendingActors when activated.
 */
package app.ui.panels;

import game.core.GalaxyManager;

import mirebex.galimulator.actors.GalaxyDefender;
import mirebex.galimulator.actors.GalaxyInvader;
import mirebex.galimulator.actors.InvaderManager;

public class SpawnInvadersAction extends Panel.TextButton {
    public SpawnInvadersAction(Target target, Object labelItem) {
        super(labelItem);
    }

    @Override
    public void activate() {
        InvaderManager manager = new InvaderManager();

        // Five rows of ten give 50 invaders. Column i passes i * 0.07f and i + 1; row j passes j +
        // 1 and a value that starts at mapHalfHeight() and drops 0.07 per row.
        for (int j = 0; j < 5; j++) {
            for (int i = 0; i < 10; i++) {
                GalaxyInvader invader = new GalaxyInvader(-GalaxyManager.mapHalfWidth(), GalaxyManager.mapHalfWidth(), i * 0.07f, i + 1, j+1, GalaxyManager.mapHalfHeight() - j*0.07f, 0.7f, 0.02f, manager);
                GalaxyManager.pendingActors.add(invader);
            }
        }

        GalaxyDefender defender = new GalaxyDefender();
        GalaxyManager.pendingActors.add(defender);
    }
}
