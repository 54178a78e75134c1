/*
 * Builds an inspector for one empire: the title and title bar colour come straight from the
 * empire, and getItems builds a fresh list on every call, with facts under "Empire" and diplomacy
 * under "Diplomacy". Two rows are actions whose activate opens another view of the same empire.
 * isAlive follows the empire's own isAlive.
 */
package game.core;

import java.util.ArrayList;

import app.ui.menu.EditorOption;
import app.ui.menu.InfoItem;
import mirebex.galimulator.GalColor;

/**
 * An empire's facts in an inspector, with ways on to its relations and its panel.
 */
public class EmpireInspector implements Inspectable
{
    public final Empire empire;

    public EmpireInspector(Empire empire)
    {
        this.empire = empire;
    }

    @Override
    public String getTitle()
    {
        return empire.name;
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
        items.add(new InfoItem("State", empire.state.toString(), "Empire", 300, 200));
        items.add(new InfoItem("Stars", empire.systemCount + "", "Empire", 300, 200));
        items.add(new InfoItem("Tech level", empire.techLevel + "", "Empire", 300, 200));
        // The age is divided by 1000 and followed by the map's time noun plus a trailing "s",
        // which is appended for every value, one included.
        items.add(new InfoItem("Age", empire.getAge() / 1000 + " " + Game.currentMap.getTimeNoun() + "s", "Empire", 300, 200));
        items.add(new InfoItem("Government", empire.government.getName(), "Empire", 300, 200));
        items.add(new InfoItem("Faith", empire.religion == null ? "None" : empire.religion.getName(), "Empire", 300, 200));
        // Joins the trait display names with ", ", where the separator is added only once the
        // string is non-empty; HORDE then CULT gives "Horde, Cult", and no traits gives "None"
        // below.
        String traits = "";
        for (EmpireTrait trait : empire.specials) {
            traits += (traits.isEmpty() ? "" : ", ") + trait.displayName;
        }
        items.add(new InfoItem("Traits", traits.isEmpty() ? "None" : traits, "Empire", 300, 200));
        // The overlord row appears only when there is one.
        if (empire.getOverlord() != null) {
            items.add(new InfoItem("Overlord", empire.getOverlord().getColoredName(), "Diplomacy", 300, 200));
        }
        items.add(new InfoItem("Alliance", empire.alliance == null ? "None" : empire.alliance.toString(), "Diplomacy", 300, 200));
        // Activating this row opens an EmpireRelations inspector for the same empire.
        items.add(new InfoItem("Relations", "Show", "Diplomacy", 300, 200) {
            @Override
            public boolean activate()
            {
                Game.showInspector(new EmpireRelations(empire), true, null, false);
                return true;
            }
        });
        items.add(new InfoItem("Empire", "Open", "Diplomacy", 300, 200) {
            @Override
            public boolean activate()
            {
                Game.showEmpireInfo(empire);
                return true;
            }
        });
        return items;
    }

    @Override
    public boolean isAlive()
    {
        return empire.isAlive();
    }

    @Override
    public boolean isValid()
    {
        return false;
    }
}
