/*
 * Builds an inspector panel showing how the first empire regards the second. getItems pulls the
 * first empire's modifiers for the second from its ledger. It then lays out a header row, a row
 * with both names, their system counts and an arrow, and one line per modifier with its value.
 * Clicking a name opens that empire's own inspector. Because items are rebuilt on each call, the
 * listed values follow the current turn.
 */
package app.diplomacy2;

import app.ui.menu.EditorOption;
import app.ui.menu.InfoItem;
import app.ui.menu.ItemListOption;
import app.ui.menu.RowOption;
import util.text.Strings;
import game.core.Empire;
import game.core.EmpireInspector;
import game.core.GalaxyManager;
import game.core.Inspectable;
import game.core.TextCell;

import java.util.ArrayList;

import mirebex.galimulator.GalColor;

public class RelationInspector implements Inspectable
{
    public final Entity firstEmpire;
    public final Entity secondEmpire;

    public RelationInspector(Entity firstEmpire, Entity secondEmpire)
    {
        this.firstEmpire = firstEmpire;
        this.secondEmpire = secondEmpire;
    }

    @Override
    public boolean isValid()
    {
        return false;
    }

    @Override
    public ArrayList<EditorOption> getItems()
    {
        ArrayList<EditorOption> items = new ArrayList<>();

        // Direction matters: these are the first empire's entries about the second, not the
        // reverse.
        ArrayList<Modifier> modifiers = ((Empire)firstEmpire).relations.getModifiers(secondEmpire);

        items.add(new RowOption((Empire)firstEmpire, (Empire)secondEmpire, 50, 50, 1.0f, null, 700));

        ArrayList<TextCell> fields = new ArrayList<>();
        // Each name cell reads like "Name (12)", with the system count in brackets.
        fields.add(new TextCell(Strings.appendAndBuild(new StringBuilder().append(((Empire)firstEmpire).getColoredName()).append(" ("), ((Empire)firstEmpire).systemCount, ")"), 320));
        fields.add(new TextCell("->", 25));
        fields.add(new TextCell(Strings.appendAndBuild(new StringBuilder().append(((Empire)secondEmpire).getColoredName()).append(" ("), ((Empire)secondEmpire).systemCount, ")"), 320));
        items.add(new ItemListOption(fields) {
            @Override
            public void onItemSelected(int index)
            {
                // Indices follow the order of the three cells: 0 is the first name, 1 is the
                // arrow, which does nothing, and 2 is the second name.
                switch(index)
                {
                    case 0: GalaxyManager.showInspector(new EmpireInspector((Empire)firstEmpire), true, null, false); break;
                    case 1: break;
                    case 2: GalaxyManager.showInspector(new EmpireInspector((Empire)secondEmpire), true, null, false); break;
                }
            }
        });

        for (Modifier dm : modifiers)
        {
            items.add(new InfoItem(dm.getText(), String.valueOf(dm.getValue()), null, 500, 100));
        }


        return items;
    }

    @Override
    public boolean isAlive()
    {
        return true;
    }

    @Override
    public int getInspectorWidth()
    {
        // Matches the 700 width given to the header row.
        return 700;
    }

    @Override
    public GalColor getTitlebarColor()
    {
        return GalColor.ORANGE;
    }

    @Override
    public String getTitle()
    {
        return ((Empire)firstEmpire).name + " - " + ((Empire)secondEmpire).name;
    }
}
