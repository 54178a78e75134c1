/*
 * Menu entry that shows a ClaimPanel for a person inside a vertical StatusBarPanel, optionally
 * followed by a Person.StatsPanel, and lays them out once when built.
 */
package app.ui.menu;

import app.ui.panels.BoxLayout;
import app.ui.panels.ClaimPanel;
import app.ui.panels.StatusBarPanel;
import app.ui.panels.Widget;
import game.core.Person;

public class OptionsItem implements EditorOption {

    public String description;
    public final ClaimPanel.ClaimOptions style;
    public final boolean hasSpacer;
    public Person target;

    @Override
    public Widget createWidget(boolean enabled) {


        Widget tw = new StatusBarPanel(BoxLayout.Axis.VERTICAL);


        ClaimPanel c = new ClaimPanel(this.target, enabled, this.style);

        tw.addChild(c);

        if (hasSpacer)
        {
            tw.addChild(new Person.StatsPanel(416));
        }
        // Layout runs once, after every child has been added.
        tw.layout.layoutChildren();

        return tw;
    }

    @Override
    public String getTooltip() {
        return description;
    }

    public OptionsItem(Person t, ClaimPanel.ClaimOptions options, String description) {
        this.description = description;
        this.style = options;
        this.target = t;
        // This constructor always includes the stats panel.
        this.hasSpacer = true;
    }

    public OptionsItem(Person t, ClaimPanel.ClaimOptions options, String description, boolean withSpacer) {
        this.description = description;
        this.style = options;
        this.target = t;
        this.hasSpacer = withSpacer;
    }

    public OptionsItem(Person t, String description) {
        // Uses fixed claim options and includes the stats panel.
        this(t, new ClaimPanel.ClaimOptions(false, true, false), description);
    }
}
