/*
 * Lists one row for each empire this empire holds contact ticks for, showing the relation label
 * and the relations total toward it; activating a row opens a RelationInspector for the pair.
 */
package game.core;

import java.util.ArrayList;

import app.diplomacy2.RelationInspector;
import app.ui.menu.EditorOption;
import app.ui.menu.InfoItem;
import mirebex.galimulator.GalColor;

/**
 * An empire's relations with every empire it has met: the status and its opinion of them. A tap
 * on a row opens the modifiers behind it.
 */
public class EmpireRelations implements Inspectable
{
    public final Empire empire;

    public EmpireRelations(Empire empire)
    {
        this.empire = empire;
    }

    @Override
    public String getTitle()
    {
        return "Relations of " + empire.name;
    }

    @Override
    public GalColor getTitlebarColor()
    {
        return empire.getEffectiveColor();
    }

    @Override
    public ArrayList<EditorOption> getItems()
    {
        ArrayList<EditorOption> items = new ArrayList<>();
        // Loops over a copy of the key set instead of over contactTicks itself.
        for (Integer id : new ArrayList<>(empire.contactTicks.keySet())) {
            final Empire other = Game.empireById(id);
            // Skips ids that no longer resolve to an empire, the neutral empire and dead empires.
            if (other == null || other == Game.neutralEmpire || !other.isAlive()) {
                continue;
            }
            items.add(new InfoItem(other.getColoredName(), empire.getRelationLabel(other) + " (" + empire.relations.total(other) + ")", "Contacts", 600, 200) {
                @Override
                public boolean activate()
                {
                    Game.showInspector(new RelationInspector(empire, other), true, null, false);
                    return true;
                }
            });
        }
        // With no contacts left, a placeholder row is shown instead of an empty list.
        if (items.isEmpty()) {
            items.add(new InfoItem("No contacts", "", "Contacts", 600, 200));
        }
        return items;
    }

    @Override
    public boolean isAlive()
    {
        return empire.isAlive();
    }

    @Override
    public int getInspectorWidth()
    {
        return 700;
    }

    @Override
    public boolean isValid()
    {
        return true;
    }
}
