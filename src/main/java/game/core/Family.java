package game.core;

import com.badlogic.gdx.math.MathUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import app.ui.menu.EditorOption;
import app.ui.menu.InfoItem;
import app.ui.menu.OptionsItem;
import app.ui.panels.EmpireIcon;
import app.ui.panels.Meter;
import app.ui.panels.TextLabel2;
import app.ui.panels.Widget;
import mirebex.galimulator.FlagItem;
import mirebex.galimulator.GalColor;
import mirebex.namegenerator.NameGenerator;

/**
 * A family of people sharing a surname, colours and a flag; Dynasty is the same thing under the
 * name dynasty code uses. People join the family they are born into (Person), and families split
 * off branches that keep the origin of the first family.
 */
public class Family implements Serializable, FlagHolder, Inspectable
{
    public static final long serialVersionUID = 1L;

    public String name;
    /**
     * The language the members' first names come from.
     */
    public int nameSource;
    /**
     * Shared by a family and every branch split off from it.
     */
    public int origin;
    public Vector<Person> members = new Vector<>();
    public Vector<Person> seniorMembers = new Vector<>();
    public int wealth = 0;
    public boolean followed = false;
    public boolean inCourt = false;
    /**
     * Set when the player founded the family.
     */
    public boolean founded = false;
    public GalColor firstColor;
    public GalColor secondColor;
    public GalColor thirdColor;
    public Vector<FlagItem> flagItems;

    /**
     * A new family; with a parent it is a branch of the parent's family in its colours and
     * language.
     */
    public Family(Family parent)
    {
        if (parent == null) {
            this.nameSource = NameGenerator.getRandomLanguageId();
            this.origin = MathUtils.random(Integer.MAX_VALUE - 1);
            randomizeColors();
        } else {
            this.nameSource = parent.nameSource;
            this.origin = parent.origin;
            this.firstColor = new GalColor(parent.firstColor);
            this.firstColor.randomTweak(0.15f, new java.util.Random());
            this.secondColor = new GalColor(parent.secondColor);
            this.thirdColor = new GalColor(parent.thirdColor);
        }
        this.name = NameGenerator.generateRandomIdentifier(nameSource);
    }

    public final void randomizeColors()
    {
        firstColor = Game.randomEmpireColor();
        secondColor = Game.randomEmpireColor();
        thirdColor = Game.randomEmpireColor();
        flagItems = null;
    }

    public final void regenerateFlag()
    {
        flagItems = null;
    }

    @Override
    public void generateFlags()
    {
        flagItems = new Vector<>();
        FlagItem.Shape[] shapes = FlagItem.Shape.values();
        FlagItem.Shape shape = shapes[MathUtils.random(shapes.length - 1)];
        int size = MathUtils.random(14, 30);
        flagItems.add(new FlagItem(25, 25, size, size, MathUtils.random(MathUtils.PI2), true, 50, 50, shape, thirdColor, false, FlagItem.Status.ENABLED));
        // Half the families add a ring of smaller shapes around the first.
        if (MathUtils.randomBoolean()) {
            int count = MathUtils.random(3, 6);
            FlagItem.Shape small = shapes[MathUtils.random(shapes.length - 1)];
            for (int i = 0; i < count; i++) {
                float angle = MathUtils.PI2 * i / count;
                flagItems.add(new FlagItem((int) (25 + MathUtils.cos(angle) * 17), (int) (25 + MathUtils.sin(angle) * 17), 7, 7, angle, true, 50, 50,
                        small, secondColor, false, FlagItem.Status.ENABLED));
            }
        }
    }

    @Override
    public Vector<FlagItem> getFlagItems()
    {
        if (flagItems == null) {
            generateFlags();
        }
        return flagItems;
    }

    @Override
    public GalColor getColor()
    {
        return firstColor;
    }

    @Override
    public GalColor getSecondaryColor()
    {
        return secondColor;
    }

    /**
     * The family's flag in the size of the dynasty creation screen.
     */
    public EmpireIcon buildFlag()
    {
        return new EmpireIcon(this, 100, 100, 2f, true);
    }

    /**
     * The family's flag as a small meter, 30 units wide.
     */
    public Meter createMeter()
    {
        return new Meter(this, 30, 30, 1f, false);
    }

    public Meter getMeter()
    {
        return createMeter();
    }

    public Meter getPortrait()
    {
        return createMeter();
    }

    /**
     * The family name in its colour; a tap opens the family.
     */
    public Widget createWidget()
    {
        return new TextLabel2(name, -1, 26, firstColor, null, false, Renderer.FontKind.FRIENDLY, 8) {
            @Override
            public void onTouchDown(double x, double y)
            {
                Game.showFamily(Family.this);
            }
        };
    }

    @Override
    public String toString()
    {
        return name;
    }

    @Override
    public String getTitle()
    {
        return "The " + name + " family";
    }

    @Override
    public GalColor getTitlebarColor()
    {
        return firstColor;
    }

    @Override
    public ArrayList<EditorOption> getItems()
    {
        ArrayList<EditorOption> items = new ArrayList<>();
        items.add(new InfoItem("Members", members.size() + "", "Family", 200, 200));
        items.add(new InfoItem("Wealth", wealth + "", "Family", 200, 200));
        items.add(new InfoItem("Follow", followed ? "[GREEN]Following[]" : "Not followed", "Family", 200, 200) {
            @Override
            public boolean activate()
            {
                followed = !followed;
                inCourt = followed;
                return true;
            }

            @Override
            public String getText()
            {
                return followed ? "[GREEN]Following[]" : "Not followed";
            }
        });
        for (Person member : members) {
            items.add(new OptionsItem(member, "Members"));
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
        return true;
    }
}
