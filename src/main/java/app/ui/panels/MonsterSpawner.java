/*
 * Button action that makes 20 random monster draws. It queues a new actor in pendingActors for
 * each draw whose type is enabled in the config and is not named Quiescer (ignoring case); other
 * draws add nothing.
 */
package app.ui.panels;

import game.core.ConfigHolder;
import game.core.GalaxyManager;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.MonsterFactory;

public class MonsterSpawner extends Panel.TextButton {
    public MonsterSpawner(Target t, Object parent) {
        super(parent);
    }

    @Override
    public void activate() {
        for (int i = 0; i < 20; i++) {
            MonsterFactory unit = MonsterFactory.getRandomMonster();
            if (ConfigHolder.isEnabled(unit.monsterName())) {
                if (!unit.monsterName().equalsIgnoreCase("Quiescer")) {
                    Actor monster = unit.create();
                    GalaxyManager.pendingActors.add(monster);
                }
            }
        }

    }
}
