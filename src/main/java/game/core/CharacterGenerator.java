/*
 * Builds a random character as a tree of Sections, each holding label/value Attributes. BodyKind
 * constants each build one Section: SPECIES holds a name, general traits and one to three SEGMENT
 * children, each SEGMENT holds traits and one LEGS child, and LEGS is a leaf. TraitKind constants
 * each make one Attribute, either from MathUtils randomness or from a line taken from one of the
 * two TextFiles that the static block loads when the class is initialized. printTree prints the
 * finished tree depth first.
 */
package game.core;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.text.Strings;
import mirebex.namegenerator.NameGenerator;

/** Part of a generator to make characters. */
public class CharacterGenerator {

    // A character is a hierarchical structure of attributes. Each attribute has a label
    // and a value, and there is a tree of sections.
    // Generating the character tree happens recursively from semi-random numbers.

    public static class Section {
        public final String title;
        /**
         * Filled by the BodyKind generators in insertion order, which is also the order printTree
         * prints them.
         */
        public ArrayList<Attribute> attributes;
        public ArrayList<Section> children;

        public Section (String title) {
            this.title = title;
            children = new ArrayList<Section>();
            attributes = new ArrayList<Attribute>();
        }

        /**
         * Prints the heading, then this section's attributes, then each child recursively two
         * spaces deeper; depth 0 gives no indent.
         */
        public void printTree (int depth) {
            // A char array of depth NUL characters becomes depth spaces, so depth 4 gives four
            // spaces.
            String indent = new String(new char[depth]).replace('\0', ' ');
            System.out.println(Strings.builderOfTwo(indent, "==== ").append(title).append(" ====").toString());
            for (Attribute attribute : attributes) {
                System.out.println(Strings.builder(indent).append(attribute.label).append("\t: ").
                        append(attribute.value).toString());
            }
            for (Section child : children) {
                child.printTree(depth + 2);
            }
        }
    }

    public static class Attribute {
        public final String label;
        public final String value;

        public Attribute (String label, String value) {
            this.label = label;
            this.value = value;
        }
    }

    /**
     * Loaded once in the static block below; GENERAL and APPENDAGES_ENDING take their values from
     * these through pickLine.
     */
    public static TextFile seriousAdjectives;
    public static TextFile appendageEndings;

    static {
        seriousAdjectives = new TextFile("data/seriousadjectives.txt");
        appendageEndings = new TextFile("data/textfiles/appendages-endings.txt");
    }

    public enum TraitKind {
        NAME {
            @Override
            public Attribute generate() {
                return new Attribute("Name", NameGenerator.generateRandomIdentifier());
            }
        },
        APPENDAGES_ENDING {
            @Override
            public Attribute generate() {
                return new Attribute("Ends with", appendageEndings.pickLine());
            }
        },
        COLOR {
            public List<String> colors = Arrays.asList("Red", "Blue", "Green");
            @Override
            public Attribute generate() {
                // MathUtils.random(int) is inclusive, so with three colors the index is 0, 1 or 2
                // and every entry can be chosen.
                return new Attribute("Color", colors.get(MathUtils.random(colors.size() - 1)));
            }
        },
        EYES {
            @Override
            public Attribute generate() {
                // MathUtils.random(1, 3) is inclusive, so the value is 2, 4 or 6.
                return new Attribute("Eyes", "" + (2 * MathUtils.random(1, 3)));
            }
        },
        GENERAL {
            @Override
            public Attribute generate() {
                return new Attribute("General", seriousAdjectives.pickLine());
            }
        },
        MOSTLY_EVEN_NUMBER_OF {
            @Override
            public Attribute generate() {
                // Starts even at 2, 4 or 6; the 10% chance below adds one, giving 3, 5 or 7.
                int a = 2 * MathUtils.random(1, 3);
                if (MathUtils.randomBoolean(0.1f))
                    a++;
                return new Attribute("Amount", Strings.concat("x", a));
            }
        },

        ;
        /**
         * Each constant must override this, so a new constant without its own body will not
         * compile.
         */
        public abstract Attribute generate();
    }

    public enum BodyKind {
        /** A structure made up of body segments. */
        SPECIES {
            @Override
            public Section generate() {
                Section section = new Section("Species");
                section.attributes.add(TraitKind.NAME.generate());
                // The bound is redrawn on every pass, so the loop runs once with probability 1/3,
                // twice with 4/9 and three times with 2/9; the other loops written this way behave
                // the same.
                for (int i = 0; i < 1 + MathUtils.random(2); i++) {
                    section.attributes.add(TraitKind.GENERAL.generate());
                }
                for (int i = 0; i < 1 + MathUtils.random(2); i++) {
                    section.children.add(SEGMENT.generate());
                }
                return section;
            }
        },
        SEGMENT {
            @Override
            public Section generate() {
                Section section = new Section("Segment");
                // Color is always present; a general trait and an eye count are each added half
                // the time, before one to three further general traits.
                section.attributes.add(TraitKind.COLOR.generate());
                if (MathUtils.randomBoolean(0.5f))
                    section.attributes.add(TraitKind.GENERAL.generate());
                if (MathUtils.randomBoolean(0.5f))
                    section.attributes.add(TraitKind.EYES.generate());
                for (int i = 0; i < 1 + MathUtils.random(2); i++) {
                    section.attributes.add(TraitKind.GENERAL.generate());
                }
                // Every segment gets exactly one appendage section, so the tree always ends at
                // LEGS.
                section.children.add(LEGS.generate());
                return section;
            }
        },

        LEGS {
            @Override
            public Section generate() {
                Section section = new Section("Appendages");
                // An amount is always present; the ending is added only half the time.
                section.attributes.add(TraitKind.MOSTLY_EVEN_NUMBER_OF.generate());
                if (MathUtils.randomBoolean(0.5f))
                    section.attributes.add(TraitKind.APPENDAGES_ENDING.generate());
                return section;
            }
        },

        ;

        public abstract Section generate();
    }
}
