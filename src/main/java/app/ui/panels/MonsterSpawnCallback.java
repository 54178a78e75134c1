/*
 * A choice dialog callback that spawns the monster whose name matches the chosen entry, ignoring
 * case.
 */
package app.ui.panels;

import mirebex.galimulator.actors.MonsterFactory;

public class MonsterSpawnCallback implements ChoiceDialog.Callback {
    public final Target panel;
    public final boolean closeAfter;

    public MonsterSpawnCallback(Target panel, boolean closeAfter) {
        this.panel = panel;
        this.closeAfter = closeAfter;
    }

    @Override
    public void accept(Object selection) {
        MonsterFactory[] values = MonsterFactory.values();
        // Scans the first 25 factories in declaration order. On the first match it creates the
        // monster, optionally closes the target and stops.
        for(int i = 0; i < 25; i++){
            MonsterFactory f = values[i];
            if(f.monsterName().equalsIgnoreCase(selection.toString())){
                f.create();
                if(closeAfter) Target.closeTarget(panel, true);
                break;
            }
        }
    }
}
