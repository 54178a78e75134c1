package game.core;

/**
 * Family relations between people.
 */
public class Relation
{
    /**
     * A link to a person, such as a parent or a child. A person who has died is still reached
     * within the session; after a reload only living people are found, and get() gives null for
     * the others.
     */
    public static class Governor extends game.core.Governor
    {
        public static final long serialVersionUID = 1L;

        private transient Person person;

        public Governor(Person person)
        {
            this.person = person;
            this.id = person.identifier;
        }

        @Override
        public Person get()
        {
            if (person == null) {
                for (Person candidate : Game.dynasties) {
                    if (candidate.identifier == id) {
                        person = candidate;
                        break;
                    }
                }
            }
            return person;
        }

        public Person getPerson()
        {
            return get();
        }
    }
}
