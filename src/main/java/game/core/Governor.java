package game.core;

/**
 * A link that can stand as a governing reference, such as the empire a fleet is sent against or
 * the empire that governs another's wars. Every link class is one.
 */
public abstract class Governor extends game.core.Link
{
    public static final long serialVersionUID = 1L;

    /**
     * A link to a person; get() and getPerson() give the same person.
     */
    public static class Link extends Relation.Governor
    {
        public static final long serialVersionUID = 1L;

        public Link(Person person)
        {
            super(person);
        }
    }

    /**
     * The diplomatic connections of one empire, kept with the empire it belongs to. It is made
     * while the empire's fields are still being set, so it holds the empire itself rather than a
     * link by id.
     */
    public static class Connections implements java.io.Serializable
    {
        public static final long serialVersionUID = 1L;

        public final Empire owner;

        public Connections(Empire owner)
        {
            this.owner = owner;
        }
    }
}
