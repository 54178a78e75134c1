/*
 * Lists the spawnable monster events. Each constant holds a display name and overrides create,
 * which builds the monster's actor or actors, queues every one of them on Game.pendingActors and
 * returns the primary one. The static helpers pick a constant at random, find the first constant
 * the config has not unlocked, or look one up by constant name.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;

import game.core.ConfigHolder;
import game.core.Game;

import mirebex.galimulator.actors.anneverworm.Anneverworm;

public enum MonsterFactory {

    DRAGON ("Dragon") {
        // Three Dragon instances are built, each later one given the one before it. All three are
        // queued and the first is returned.
        public Actor create() {
            Dragon dragon = new Dragon();
            Game.pendingActors.add(dragon);
            Dragon dragon2 = new Dragon(dragon);
            Game.pendingActors.add(dragon2);
            Dragon dragon3 = new Dragon(dragon2);
            Game.pendingActors.add(dragon3);

            return dragon;
        }
    },
    METEOR_STORM ("Meteor storm") {
        public Actor create() {
            MeteorStorm meteorStorm = new MeteorStorm();
            Game.pendingActors.add(meteorStorm);

            return meteorStorm;
        }
    },
    MARAUDER ("Marauder") {
        public Actor create() {
            Marauder marauder = new Marauder();
            Game.pendingActors.add(marauder);

            return marauder;
        }
    },
    GALAXYMAN ("Galaxy Man") {
        public Actor create() {
            GalaxyMan galaxyMan = new GalaxyMan();
            Game.pendingActors.add(galaxyMan);

            return galaxyMan;
        }
    },
    HUNTER ("Hunter") {
        public Actor create() {
            Hunter hunter = new Hunter();
            Game.pendingActors.add(hunter);

            return hunter;
        }
    },
    ELDER_THING ("Elder thing") {
        // A constant's name and the class it builds need not match: this one builds an Illithid,
        // QUIESCER a LifeWiper and YGGDRASIL a Treetacle.
        public Actor create() {
            Illithid illithid = new Illithid();
            Game.pendingActors.add(illithid);

            return illithid;
        }
    },
    SLOTH_SEEPER ("Seeper of Sloth") {
        public Actor create() {
            SlothSeeper slothSeeper = new SlothSeeper();
            Game.pendingActors.add(slothSeeper);

            return slothSeeper;
        }
    },
    EATER_OF_STARS ("Eater of Stars") {
        public Actor create() {
            EaterOfStars eaterOfStars = new EaterOfStars();
            Game.pendingActors.add(eaterOfStars);

            return eaterOfStars;
        }
    },
    PUPPET_MISTRESS ("Puppet Mistress") {
        public Actor create() {
            PuppetMistress puppetMistress = new PuppetMistress();
            Game.pendingActors.add(puppetMistress);

            return puppetMistress;
        }
    },
    STRANGEFISH ("Strangefish") {
        public Actor create() {
            Strangefish strangefish = new Strangefish();
            Game.pendingActors.add(strangefish);

            return strangefish;
        }
    },
    QUIESCER ("Quiescer") {
        public Actor create() {
            LifeWiper quiescer = new LifeWiper();
            Game.pendingActors.add(quiescer);

            return quiescer;
        }
    },
    MEGALITHID ("Cecaelian Abomination") {
        public Actor create() {
            Megalithid megalithid = new Megalithid();
            Game.pendingActors.add(megalithid);

            return megalithid;
        }
    },
    WYVERN ("Wyvern") {
        public Actor create() {
            Wyvern wyvern = new Wyvern();
            Game.pendingActors.add(wyvern);

            return wyvern;
        }
    },
    YGGDRASIL ("Yggdrasil")
    {
        public Actor create() {
            Treetacle treetacle = new Treetacle();
            Game.pendingActors.add(treetacle);

            return treetacle;
        }
    },
    KABANDHA ("Kabandha")
    {
        public Actor create() {
            Kabandha kabandha = new Kabandha();
            Game.pendingActors.add(kabandha);

            return kabandha;
        }
    },
    GLUBBEN ("Glubben")
    {
        public Actor create() {
            Glubben glubben = new Glubben();
            Game.pendingActors.add(glubben);

            return glubben;
        }
    },
    SMATTER ("Smatter Piece")
    {
        public Actor create() {
            SmatterPiece smatter = new SmatterPiece(null);
            Game.pendingActors.add(smatter);

            return smatter;
        }
    },
    ANNEVERWORM ("Anneverworm") {
        public Actor create() {
            Anneverworm anneverworm = new Anneverworm();
            Game.pendingActors.add(anneverworm);

            return anneverworm;
        }
    },
    LOVELING ("Loveling") {
        public Actor create() {
            // MathUtils.random(n) includes both ends, so the index can land on any star. This
            // needs at least one star to exist.
            Loveling loveling = new Loveling(Game.stars.get(MathUtils.random(Game.stars.size()-1)));
            Game.pendingActors.add(loveling);

            return loveling;
        }
    },
    DUBBELRING("Dubbelring") {
        public Actor create() {
            // The minor ring is placed 0.1 from the major on each axis before both are queued.
            // Each is then made the other's buddy, and only the major is returned.
            Dubbelring major = new Dubbelring(Dubbelring.DubbelType.MAJOR);
            Dubbelring minor = new Dubbelring(Dubbelring.DubbelType.MINOR);
            minor.x = major.x + 0.1f;
            minor.y = major.y + 0.1f;

            Game.pendingActors.add(major);
            Game.pendingActors.add(minor);

            major.setBuddy(minor);
            minor.setBuddy(major);

            return major;
        }
    },
    SANTA("Santa") {
        public Actor create() {
            Santa santa = new Santa();
            Game.pendingActors.add(santa);

            return santa;
        }
    },
    NM_OVERLORD("Nox Miles Overlord") {
        public Actor create() {
            Overlord overlord = new Overlord();
            Game.pendingActors.add(overlord);

            return overlord;
        }
    },
    PLAGUE("Plague") {
        public Actor create() {
            InfectionMother infection = new InfectionMother(Game.randomStar().getCoordinates());
            Game.pendingActors.add(infection);

            return infection;
        }
    },
    SLEEPER_SERVICE("Sleeper Service") {
        public Actor create() {
            Sleeper sleeper = new Sleeper(null);
            Game.pendingActors.add(sleeper);

            return sleeper;
        }
    },
    SHOGGOTH("Shoggoth") {
        public Actor create() {
            Shoggoth thing = new Shoggoth(Game.randomStarNear(Game.neutralEmpire, false));
            Game.pendingActors.add(thing);

            return thing;
        }
    };

    /**
     * This display name is separate from Enum.name(). monsterName returns it, and unlock state is
     * keyed by it.
     */
    public String name;

    /**
     * Every call queues new actors, so create cannot serve as a read-only lookup.
     */
    public abstract Actor create();

    public static MonsterFactory getRandomMonster()
    {
        MonsterFactory[] values = MonsterFactory.values();

        // The pick is uniform over all constants, because random(length-1) includes both ends.
        return values[MathUtils.random(MonsterFactory.values().length-1)];
    }

    /**
     * Walks the constants in declaration order and returns the first whose display name is not
     * unlocked, or null once all are. Inserting or reordering constants changes which monster
     * comes next. Renaming a display name changes which stored unlock it matches.
     */
    public static MonsterFactory getUnlockableMonster() {
        MonsterFactory[] values = MonsterFactory.values();

        for (int i = 0; i < MonsterFactory.values().length; i ++) {
            MonsterFactory monster = values[i];

            boolean alreadyUnlocked = ConfigHolder.isUnlocked(monster.monsterName());

            if (!alreadyUnlocked) {
                return monster;
            }
        }

        return null;
    }

    /**
     * Matches the constant name, not the display name, ignoring case. "meteor_storm" finds
     * METEOR_STORM, but "Meteor storm" returns null, as does a null name.
     */
    public static MonsterFactory lookup(String name) {
        MonsterFactory[] values = MonsterFactory.values();

        for (int i = 0; i < MonsterFactory.values().length; i ++) {
            MonsterFactory monster = values[i];

            if (monster.name().equalsIgnoreCase(name))
                return monster;
        }

        return null;
    }

    public String monsterName() {
        return name;
    }

    MonsterFactory(String name) {
        this.name = name;
    }
}
