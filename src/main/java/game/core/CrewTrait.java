/*
 * Defines the traits a person can carry, each as an enum constant that overrides some of the
 * default hooks declared at the end of the enum: per-update behaviour, one-time setup, attribute
 * multipliers, job weights, eligibility, persistence and a probability value. Constructing each
 * constant looks up a localized description and a texture region from its lowercased name, so
 * constant names also serve as resource keys. A conflict list can only name constants declared
 * above it, so each conflict is recorded on the later trait of the pair. Several update hooks
 * change game state directly and then call showIcon to spawn a fading icon at the affected
 * employer.
 */
package game.core;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import util.text.Strings;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import mirebex.galimulator.actors.StateActor;
import mirebex.galimulator.effects.IconFadeEffect;

/**
 * Traits for people on the crew of a ship, or an employee.
 */
public enum CrewTrait implements Serializable {
    /**
     * Each update has a 1% chance to act. A holder who is not the employer's manager then picks a
     * random job from the registry list for the same employer. If that is a different, filled job,
     * its holder is fired with 80% chance; otherwise the attempt is logged as foiled.
     */
    BACKSTAB(null) {
        @Override
        public void onUpdate(Person p) {
            if (MathUtils.randomBoolean(0.01f)) {
                if (p.job != p.job.employer.getHelper().manager) {
                    List<Job> jobs = ManagerRegistry.getInstance().getJobsFor(p.job.employer);
                    // MathUtils.random(int, int) is inclusive at both ends, so with three jobs the
                    // index is 0, 1 or 2.
                    Job coworker = jobs.get(MathUtils.random(0, jobs.size()-1));
                    if (coworker != p.job) {
                        // A vacant coworker job ends the attempt silently, with no firing and no
                        // log entry.
                        if (coworker.getHolder() == null) {
                            return;
                        }
                        if (MathUtils.randomBoolean(0.8f)) {
                            coworker.fire("Assassinated by coworker");
                            showIcon(p.job.employer);
                        }
                        else {
                            p.log("Foiled assassination attempt ...");
                        }
                    }
                }
            }
        }

        @Override
        public float getProbability() {
            return 0.7f;
        }
    },

    CHARMING(null) {
        @Override
        public float getModifier(Person.Attribute a) {
            // Switching on ordinal() ties these multipliers to the declaration order of
            // Person.Attribute; reordering that enum silently changes which attribute each case
            // affects, here and in every other constant.
            switch (a.ordinal()) {
            case 5:
                return 4;
            default:
                return 1;
            }
        }
        
        @Override
        public float getWeight(Person p, Job j) {
            // Flat 1.5 for every person and job, instead of the default 1.
            return 1.5f;
        }
    },

    LOYAL(null) {

        @Override
        public float getModifier(Person.Attribute a) {
            switch (a.ordinal()) {
                case 5:
                    return 2;
                default:
                    return 1;
            }
        }

        @Override
        public float getWeight(Person p, Job j) {
            // A job at a different employer gets weight 0 and one at the current employer gets 1.
            // This reads p.job.employer, so p must already hold a job.
            if (p.job.employer != j.employer) {
                return 0;
            }
            return 1;
        }

        @Override
        public float getProbability() {
            return 0.3f;
        }
    },

    SPACER(null) {
        @Override
        public float getWeight(Person p, Job j) {
            // Only a person currently employed by a ship is restricted: a ship job gives 1 and any
            // other job gives 0. A person not on a ship gets 1 for every job.
            if (p.job.employer.getEmployerType() == Employer.EmployerType.SHIP) {
                if (j.employer.getEmployerType() != Employer.EmployerType.SHIP) {
                    return 0;
                }
            }
            return 1;
        }
    },

    LANDLUBBER(Arrays.asList(SPACER)) {
        @Override
        public float getWeight(Person p, Job j) {
            // Any job at a ship employer gets weight 0, whatever the person's current employer.
            if (j.employer.getEmployerType() == Employer.EmployerType.SHIP) {
                return 0;
            }
            return 1;
        }
    },

    INFERTILE(null) {
        @Override
        public float getModifier(Person.Attribute a) {
            switch (a.ordinal()) {
                case 0:
                    // Negative multipliers such as this -20 are returned unchanged; nothing in
                    // this enum clamps them.
                    return -20;
                default:
                    return 1;
            }
        }

        @Override
        public float getProbability() {
            return 0.3f;
        }
    },

    BRIGHT(null) {
        
        @Override
        public float getModifier(Person.Attribute a) {
            switch (a.ordinal()) {
            case 3:
                return 3;
            case 4:
            case 5:
                return 2;
            default:
                return 1;
            }
        }
        
        // Explicitly empty, so BRIGHT has no per-update effect, the same as the default.
        @Override
        public void onUpdate(Person p) {
        }

        @Override
        public float getProbability() {
            return 0.5f;
        }
    },

    MUTINEER(Arrays.asList(LOYAL)) {
        @Override
        public void onUpdate(Person p) {
            Job job = p.job;
            // Acts only for the captain. The employer is cast to StateActor and, unless it already
            // belongs to Game.neutralEmpire, is removed from its owner and handed to the neutral
            // empire. The ownership check stops later updates from repeating the transfer and the
            // icon.
            if (job.rank == Job.JobRank.CAPTAIN) {
            	StateActor a = (StateActor) job.employer;
                if (a.getOwner() != Game.neutralEmpire) {
                    // Removal runs before setOwner, while getOwner still returns the old empire.
                    a.getOwner().removeStateActor(a);
                    a.setOwner(Game.neutralEmpire);
                    showIcon(a);
                }
            }
        }

        @Override
        public float getProbability() {
            return 0.2f;
        }
    },

    MECHANIC(Arrays.asList(LANDLUBBER)) {
        @Override
        public void onUpdate(Person p) {
            // Only ship employers are affected. A damaged ship gets hugeHeal, and the icon appears
            // only if that heal leaves the ship no longer damaged.
            if (p.job.employer.getEmployerType() == Employer.EmployerType.SHIP) {
                StateActor ship = (StateActor) p.job.employer;
                if (ship.isDamaged()) {
                    ship.hugeHeal();
                    if (!ship.isDamaged()) {
                        showIcon(ship);
                    }
                }
            }
        }

        @Override
        public float getProbability() {
            return 0.7f;
        }
    },

    FERTILE(Arrays.asList(INFERTILE)) {

        @Override
        public float getModifier(Person.Attribute a) {
            switch (a.ordinal()) {
                case 0:
                    // For ordinal 0, FERTILE gives 5, INFERTILE -20 and CHILD 0; FERTILE lists
                    // INFERTILE as a conflict.
                    return 5;
                default:
                    return 1;
            }
        }

    },

    CONTENT(null) {

        @Override
        public float getModifier(Person.Attribute a) {
            switch (a.ordinal()) {
                case 1:
                    return 0.1f;
                default:
                    return 1;
            }
        }

        @Override
        public float getWeight(Person p, Job j) {
            // Weight 0 for every job, regardless of person or employer.
            return 0;
        }

        @Override
        public float getProbability() {
            return 0.2f;
        }
    },
    
    UNLUCKY(null) {
        @Override
        public float getModifier(Person.Attribute a) {
            switch (a.ordinal()) {
                case 2:
                    return -5;
                default:
                    return 1;
            }
        }
    },
    
    WOUNDED(null) {
        @Override
        public void onInit(Person p) {
            // Runs once at init and adds 5000 scaled by the person's PRESTIGE_MODIFIER factor; for
            // example, a factor of 1.5 adds 7500 prestige.
            p.prestige += p.getAttributeFactor(Person.Attribute.PRESTIGE_MODIFIER) * 5000;
        }
        
        @Override
        public float getModifier(Person.Attribute a) {
            switch (a.ordinal()) {
                case 2:
                case 5:
                    return 2;
                default:
                    return 1;
            }
        }
        
        @Override
        public boolean isPersistent() {
            return true;
        }
    },
    
    /**
     * Conflicts with four traits at once: LOYAL, CONTENT, LANDLUBBER and SPACER.
     */
    CHOSEN(Arrays.asList(LOYAL, CONTENT, LANDLUBBER, SPACER)) {
        
        @Override
        public float getModifier(Person.Attribute a) {
            switch(a.ordinal()) {
                case 5:
                    return 2;
                case 2:
                    return 10;
                default:
                    return 1;
            }
        }
        
        @Override
        public boolean isPersistent() {
            return true;
        }
    },
    
    PLOTARMOR(null) {
        @Override
        public float getModifier(Person.Attribute a) {
            switch (a.ordinal()) {
                case 2:
                    // 1000 for ordinal 2, compared with 10 from CHOSEN and 1.5 from ROYAL_BLOOD
                    // for the same ordinal.
                    return 1000;
                default:
                    return 1;
            }
        }
        
        @Override
        public boolean isPersistent() {
            return true;
        }
    },
    
    FRUGAL(null) {
        @Override
        public float getModifier(Person.Attribute a) {
            switch (a.ordinal()) {
                case 4:
                    return 3;
                case 5:
                    // A negative multiplier for ordinal 5, paired with a tripling for ordinal 4.
                    return -1;
                default:
                    return 1;
            }
        }
    },
    
    REBEL(Arrays.asList(LOYAL, CONTENT)) {
            @Override
            public void onUpdate(Person p) {
                // The trait spreads itself. When the SEPARATED_REBELLIONS option is on, each
                // update has a 0.3% chance to pick a random job from the employer helper's list.
                // If that job is different and filled, its holder gains REBEL. The option value
                // comes back as an Object, hence the Boolean cast.
                if ((Boolean) Options.SEPARATED_REBELLIONS.get() &&
                        MathUtils.randomBoolean(0.003f)) {
                    Vector<Job> jobs = p.job.employer.getHelper().jobs;
                    // MathUtils.random(int) is inclusive, so random(size - 1) covers indices 0 to
                    // size - 1.
                    Job j2 = jobs.elementAt(MathUtils.random(jobs.size() - 1));
                    if (j2 != p.job && j2.getHolder() != null) {
                        j2.getHolder().addTrait(REBEL);
                    }
                }
            }
        
        @Override
        public boolean isPersistent() {
            return true;
        }
        
    },
    
    CHILD(null) {
        @Override
        public boolean isPersistent() {
            return true;
        }
        
        @Override
        public float getModifier(Person.Attribute a) {
            switch (a.ordinal()) {
                case 0:
                    return 0;
                default:
                    return 1;
            }
        }
        
        @Override
        public boolean isAllowed(Person p) {
            // Allowed only while getAge() is below 1000; an age of 999 passes and 1000 does not.
            return p.getAge() < 1000;
        }
    },
    
    ROYAL_BLOOD(null) {

        @Override
        public float getModifier(Person.Attribute a) {
            switch (a.ordinal()) {
                case 1:
                    return 2;
                case 2:
                    return 1.5f;
                default:
                    return 1;
            }
        }
        
        @Override
        public boolean isPersistent() {
            return true;
        }
        
    },

    /**
     * Conflicts with CHARMING, MECHANIC and BRIGHT, and halves the weight of every job.
     */
    MORON(Arrays.asList(CHARMING, MECHANIC, BRIGHT)) {

        @Override
        public float getWeight(Person p, Job j) {
            return 0.5f;
        }
        
        @Override
        public float getModifier(Person.Attribute a) {
            switch(a.ordinal()) {
            case 3:
            case 4:
            case 5:
            case 6:
                // The four consecutive ordinals 3 to 6 all share -5.
                return -5;
            default:
                return 1;
            }
        }
        
        @Override
        public void onUpdate(Person p) {
        	// Each update has a 0.1% chance to ask the employer for a manager malfunction; the
        	// icon shows only when managerMalfunction returns true. Unlike the other update hooks
        	// here, this one checks p.job for null first.
        	if (MathUtils.randomBoolean(0.001f)) {
        		if (p.job != null && p.job.employer.managerMalfunction()) {
        			showIcon(p.job.employer);
        		}
        	}
        }
    };

    public final String description;
    /**
     * Raw list of traits that conflict with this one, or null when there are none. Each list is
     * one-directional as declared: LANDLUBBER lists SPACER, but SPACER's list is null.
     */
    public final List conflicts;
    public static CrewTrait[] ALL;
    /**
     * Region resolved once per constant at construction and shared by every showIcon effect for
     * this trait.
     */
    public final TextureRegion icon;
    
    /**
     * Both keys come from name() lowercased with Locale.ENGLISH, so they do not vary with the
     * default locale; for MECHANIC the keys are "mechanic-description" and "ps_mechanic.png".
     */
    private CrewTrait(List conflicts) {
        this.description = Localizer.getInstance().translate(name().toLowerCase(Locale.ENGLISH) + "-description");
        this.conflicts = conflicts;
        icon = Renderer.getRegion(Strings.builder("ps_").append(name().toLowerCase(Locale.ENGLISH)).append(".png").toString());
    }
    
    /**
     * Creates an IconFadeEffect for this trait at the employer's coordinates, raised by two star
     * sizes on y, and adds it to Game.effects.
     */
    public void showIcon(Employer employer) {
        Vector2 p = employer.getCoordinates();
        float x = p.x;
        float y = p.y + Star.size * 2;
        IconFadeEffect e = new IconFadeEffect(this, x, y);
        Game.effects.add(e);
    }
    
    @Override
    public String toString() {
        return Localizer.getInstance().translate(name().toLowerCase(Locale.ENGLISH));
    }

    public void onUpdate(Person p) {
        //Nothing happens by default
    }

    public void onInit(Person p) {
        //Nothing happens by default
    }

    /**
     * Neutral multiplier of 1 for every attribute; constants override this with an ordinal switch.
     */
    public float getModifier(Person.Attribute a) {
        return 1;
    }

    public float getWeight(Person p, Job j) {
        return 1;
    }

    public boolean isAllowed(Person p) {
        return true;
    }

    public boolean isPersistent() {
        return false;
    }

    /**
     * Default probability value; constants override it with values between 0.2 and 0.7.
     */
    public float getProbability() {
        return 1;
    }
}
