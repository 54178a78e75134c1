/*
 * Shows a person's family as side-by-side groups: the person's claim panel, then the grandparent,
 * the parent, the person, and the first child or a gray Childless button. Each group shows its
 * central relative and the other children of that relative's parent. Every named button opens a
 * fresh lineage panel for the person pressed, so the view moves onto that relative. Touch y values
 * are flipped against the panel height before they reach children.
 */
package app.ui.panels;

import game.core.Game;
import game.core.Job;
import game.core.Person;
import game.core.Relation;
import game.core.Renderer;
import game.core.Renderer.ButtonStyle;
import game.core.Renderer.FontKind;
import mirebex.galimulator.GalColor;

public class LineagePanel extends Widget {

    public Person person;

    public LineagePanel(Person person) {

        title = "Lineage of "+person.getName();
        color = GalColor.ORANGE;
        layout = new RowLayout(camera);
        layout.margin = 3;

        this.person = person;

        clearChildren();

        addChild(new ClaimPanel(this.person, false, false));

        layout.reset();

        var grandparent = new RelativeGroup(person.ancestorLink, "Grandparent", "Siblings");
        addChild(grandparent);

        var parent = new RelativeGroup(person.parentLink, "Parent", "Siblings");
        addChild(parent);

        // Wraps the subject in a new governor so the middle group centers on them and lists their
        // siblings.
        addChild(new RelativeGroup(new Relation.Governor(this.person), "Person", "Siblings"));

        if (!person.children.isEmpty()) {
            // The first entry of children fills this group; its sibling list then holds the
            // subject's other children, reached through that child's parent link.
            addChild(new RelativeGroup(person.children.get(0), "Eldest child", "Children"));
        } else {

            var childlessButton = new Button(ButtonStyle.BUTTON3, 235, 50, "Childless",
                FontKind.SPACE, GalColor.WHITE, GalColor.GRAY, 2);

            addChild(childlessButton);
        }

    }

    @Override
    public void onTouchDown(double screenX, double screenY) {
        super.onTouchDown(screenX, getHeight()-screenY);
    }

    @Override
    public void layoutChildren() {
        super.layoutChildren();
    }

    @Override
    public void draw2() {

        drawBackground(GalColor.NEAR_SOLID);
        drawHeader();

        drawHighlight();

    }

    @Override
    public int getHeight() {
        return layout.getPadding()+30;
    }

    @Override
    public int getWidth() {
        return 1120;
    }

    /**
     * One column of a lineage: a heading, the relative's row, and, when that relative's parent is
     * known, a row for each of the parent's other children.
     */
    public class RelativeGroup extends Widget {

        public Person person;

        public final String title3;
        public final String subtitle;

        public RelativeGroup(Relation.Governor governor, String title, String subtitle) {

            // A missing link leaves person null, which shows as an Unknown row and skips the
            // sibling section.
            if (null != governor) {
                person = governor.getPerson();
            } else {
                person = null;
            }
            this.title3 = title;
            this.subtitle = subtitle;

            sizeMode = SizeMode.LAYOUT;

            layout = new RowLayout(camera);
            layout.margin = 3;

            // Label height is the default font size times 1.2, truncated; a font size of 20 gives
            // 24.
            addChild(new TextLabel2(title,
                275,
                (int) (Renderer.getDefaultFontSize() * 1.2f),
                GalColor.WHITE,
                GalColor.LIGHT_GRAY,
                false,
                FontKind.MONOTYPE_DEFAULT,
                8));
            layout.reset();

            addPersonRow(person);
            layout.reset();

            Person parentPerson = null;
            Relation.Governor parentLink = null == person ? null : person.parentLink;
            parentPerson = null == parentLink ? null : parentLink.getPerson();

            if (null != parentPerson) {

                // The subtitle appears only when the parent has more than one child, which is when
                // there can be siblings to head.
                if (parentPerson.childCount > 1) {
                    addChild(new TextLabel2(subtitle,
                        275,
                        (int) (Renderer.getDefaultFontSize() * 1.2f),
                        GalColor.WHITE,
                        GalColor.LIGHT_GRAY,
                        false,
                        FontKind.MONOTYPE_DEFAULT,
                        8));
                    layout.reset();
                }

                for (var sibling : parentPerson.children) {

                    // Unresolved links are skipped, and so is the relative itself, matched by
                    // identifier; person cannot be null here because parentPerson was reached
                    // through it.
                    if(null == sibling.getPerson())
                        continue;

                    if (sibling.getPerson().identifier == person.identifier)
                        continue;

                    addPersonRow(sibling.getPerson());
                    layout.reset();
                }
            }

            layout.arrange();
        }

        public final void addPersonRow(Person person) {

            FontKind font = FontKind.SPACE;

            // A null person gives a gray Unknown button in place of a portrait and a name.
            if (null == person) {

                var unknownButton = new Button(ButtonStyle.BUTTON3, 235, 50, "Unknown",
                    font, GalColor.WHITE, GalColor.GRAY, 2);

                addChild(unknownButton);

            } else {

                // Dead people get a skull icon and a half-size portrait, 15 instead of 30.
                if (!person.alive) {

                    addChild(new LabelWidget("skull.png",
                        15,
                        15,
                        3));
                }

                addChild(Job.createPortrait(person.rank, person.alive ? 30 : 15));

                String name = person.getName();

                // Only the first whitespace-separated token is shown, so a three-word name shows
                // just its first word.
                String[] names = name.split("\\s+");

                String firstName = names[0];

                // The panel's own subject is yellow, other living people white, and dead people
                // gray.
                var firstNameButton = new Button(ButtonStyle.BUTTON3, 235, 50, firstName,
                    font, GalColor.WHITE,
                    person == LineagePanel.this.person ? GalColor.YELLOW : person.alive ? GalColor.WHITE : GalColor.GRAY,
                    2) {
                    @Override
                    public void onTouchDown(double screenX, double screenY) {
                        // Opens a new panel rather than updating this one, so the pressed person
                        // becomes the subject.
                        Game.showPanel(new LineagePanel(person));
                    }
                };

                addChild(firstNameButton);
            }
        }

        @Override
        public void draw2() {
            drawHighlight();
        }

        @Override
        public int getHeight() {
            return layout.getPadding();
        }

        @Override
        public int getWidth() {
            return 275;
        }
    }

}
