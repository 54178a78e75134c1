package game.core;

import com.badlogic.gdx.math.MathUtils;

import java.io.Serializable;
import java.util.ArrayList;

import app.ui.menu.EditorOption;
import app.ui.menu.InfoItem;
import mirebex.galimulator.GalColor;
import mirebex.namegenerator.NameGenerator;

/**
 * A culture that stars can hold (Star.getCulture) and the culture view paints on the map. A
 * culture may arise from another and then keeps its kind and a shade of its colour.
 */
public class Disease implements Serializable, Inspectable
{
    public static final long serialVersionUID = 1L;

    public enum Type
    {
        NOMADIC, MERCANTILE, MARTIAL, SCHOLARLY, MYSTIC, ARTISTIC
    }

    public String name;
    public Type type;
    public GalColor color;
    public final Disease parent;

    /**
     * A new culture; with a parent it is an offshoot of the parent's.
     */
    public Disease(Disease parent)
    {
        this.parent = parent;
        if (parent == null) {
            this.name = NameGenerator.generateRandomIdentifier();
            this.type = Type.values()[MathUtils.random(Type.values().length - 1)];
            this.color = Game.randomEmpireColor();
        } else {
            this.name = "Neo-" + parent.name;
            this.type = parent.type;
            this.color = new GalColor(parent.color);
            this.color.randomTweak(0.3f, new java.util.Random());
        }
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        return name;
    }

    @Override
    public String getTitle()
    {
        return name + " culture";
    }

    @Override
    public GalColor getTitlebarColor()
    {
        return color;
    }

    @Override
    public ArrayList<EditorOption> getItems()
    {
        int stars = 0;
        for (Star star : Game.stars) {
            if (star.getCulture() == this) {
                stars++;
            }
        }
        ArrayList<EditorOption> items = new ArrayList<>();
        items.add(new InfoItem("Kind", type.name().toLowerCase(), "Culture", 200, 200));
        items.add(new InfoItem("Stars", stars + "", "Culture", 200, 200));
        if (parent != null) {
            items.add(new InfoItem("Arose from", parent.name, "Culture", 200, 200));
        }
        return items;
    }

    @Override
    public boolean isAlive()
    {
        return true;
    }

    @Override
    public boolean isValid()
    {
        return false;
    }
}
