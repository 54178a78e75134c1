/*
 * Holds one fixed opinion entry (a label and a signed value) and the rules that compute one
 * empire's baseline opinion of another. ModifierLedger.getModifiers calls apply on every
 * ModifierKind in declaration order with one shared list, so entries appear in that order and
 * their values are summed into the relation total. In each rule the first empire holds the opinion
 * and the second is the one judged, so most rules are not symmetric. Rules add entries through
 * Strings.addModifier or by constructing a DiplomaticModifier directly. A rule may add none, one
 * or several entries.
 */
package app.diplomacy2;

import util.text.Strings;
import game.core.EmpireTrait;
import game.core.EmpirePhase;
import game.core.Empire;
import game.core.Settings;
import game.core.SettingsScreen;
import game.core.GalaxyManager;
import game.core.Alliance;
import game.core.Person;
import game.core.CrewTrait;
import game.core.PlayerState;
import game.core.Job;

import java.util.ArrayList;
import java.util.List;

import mirebex.galimulator.Religion;

public class DiplomaticModifier extends Modifier
{
    /**
     * Signed opinion points: positive values raise the relation total and negative ones lower it.
     */
    public int value;
    public String text;

    @Override
    public int getValue()
    {
        return value;
    }

    @Override
    public String getText()
    {
        return text;
    }

    /**
     * The value is stored as given and nothing clamps it.
     */
    public DiplomaticModifier(String stext, int val)
    {
        text = stext;
        value = val;
    }

    /**
     * Each constant overrides apply to append its entries to the accumulator. The values() order
     * is both the order the rules run and the order their entries are listed.
     */
    public enum ModifierKind
    {
        BASIC_CHEMISTRY
        {
            @Override
            public void apply(Empire empire, Empire other, ArrayList<DiplomaticModifier> accum)
            {
                // The absolute id difference mod 40, shifted down by 20, gives a value from -20 to
                // 19 that is the same in both directions; ids 3 and 50 give 47 % 40 - 20 = -13.
                Strings.addModifier("Basic compatibility",  Math.abs(empire.empireId - other.empireId)%40 -20, accum);
            }
        },

        BASE_MODIFIER
        {
            @Override
            public void apply(Empire empire, Empire other, ArrayList<DiplomaticModifier> accum)
            {
                // The setting is cast to Integer, so it must hold an integer. A value of zero adds
                // no entry at all.
                int basePenalty = (Integer)Settings.BASE_RELATIONSHIP_BONUS.getValue();

                if(basePenalty != 0)
                {
                    Strings.addModifier("Galactic friendlyness", basePenalty, accum);
                }
            }
        },

        SPECIAL_SPECIALS
        {
            @Override
            public void apply(Empire empire, Empire other, ArrayList<DiplomaticModifier> accum)
            {
                // Four of these checks read our own traits and two read the other side's, and each
                // adds a fixed amount.
                if(empire.specials.contains(EmpireTrait.DIPLOMATIC))
                {
                    Strings.addModifier("We are Diplomatic", 20, accum);
                }

                if(empire.specials.contains(EmpireTrait.DEFENSIVE))
                {
                    Strings.addModifier("We are Defensive", 50, accum);
                }

                if(empire.specials.contains(EmpireTrait.XENOPHOBIC))
                {
                    Strings.addModifier("We are Xenophobic", -500, accum);
                }

                if(other.specials.contains(EmpireTrait.DIPLOMATIC))
                {
                    Strings.addModifier("Other empire is Diplomatic", 20, accum);
                }

                if(empire.specials.contains(EmpireTrait.AGGRESSIVE))
                {
                    Strings.addModifier("Empire is aggressive", -30, accum);
                }

                if(other.specials.contains(EmpireTrait.CULT))
                {
                    Strings.addModifier("Other empire is a Cult!", -10, accum);
                }
            }
        },

        STATES
        {
            @Override
            public void apply(Empire empire, Empire other, ArrayList<DiplomaticModifier> accum)
            {
                // Only our own phase is checked. Blood purge applies only to empires of the same
                // origin, and during a crusade exactly one of the two religion branches applies,
                // giving either -1000 or +1000.
                if(empire.state == EmpirePhase.ALL_WILL_BE_ASHES)
                {
                    Strings.addModifier("ALL WILL BE ASHES", -1000, accum);
                }

                if(empire.state == EmpirePhase.FORTIFYING)
                {
                    Strings.addModifier("We just want to build stuff", 5, accum);
                }

                if(empire.state == EmpirePhase.TRANSCENDING)
                {
                    Strings.addModifier("We are transcending this world", 1000, accum);
                }

                if(empire.state == EmpirePhase.BLOOD_PURGE && empire.originId == other.originId)
                {
                    Strings.addModifier("We are purging their evil blood", -1000, accum);
                }

                if(empire.state == EmpirePhase.CRUSADING)
                {
                    if(empire.religion != other.religion)
                    {
                        Strings.addModifier("Long live the crusade!", -1000, accum);
                    }

                    if(empire.religion == other.religion)
                    {
                        Strings.addModifier("Long live brothers of the faith!", 1000, accum);
                    }
                }
            }
        },

        SAME_SPECIALS
        {
            @Override
            public void apply(Empire empire, Empire other, ArrayList<DiplomaticModifier> accum)
            {
                // Adds one +10 entry per trait we hold that the other empire also has, labelled
                // "Both " plus the trait's display name. If no trait is shared, nothing is added.
                for(EmpireTrait et : empire.specials)
                {
                    if(other.hasSpecial(et))
                    {
                        accum.add(new DiplomaticModifier(Strings.newBuilder("Both ").append(et.displayName).toString(), 10));
                    }
                }
            }
        },

        CONTROLS_OUR_CAPITAL
        {
            @Override
            public void apply(Empire empire, Empire other, ArrayList<DiplomaticModifier> accum)
            {
                // Applies when the other empire owns our home system.
                if(empire.getHomeSystem().getOwner() == other)
                {
                    Strings.addModifier("They control our capital!", -50, accum);
                }
            }
        },

        DIFFERENT_TECH_LEVELS
        {
            @Override
            public void apply(Empire empire, Empire other, ArrayList<DiplomaticModifier> accum)
            {
                // A tech gap above 3 adds +100; levels 2 and 6 differ by 4 and qualify, while 2
                // and 5 do not.
                if(Math.abs(empire.techLevel - other.techLevel) > 3)
                {
                    Strings.addModifier("Large tech difference", 100, accum);
                }
            }
        },

        COMMON_ENEMY
        {
            @Override
            public void apply(Empire empire, Empire other, ArrayList<DiplomaticModifier> accum)
            {
                // Compares neighbour lists rather than war state. It adds one +20 entry for each
                // empire in the other's neighbour list that is also in ours, so two shared
                // neighbours give +40.
                List<Empire> enemies = empire.getNeighbourEmpires();

                for(Empire e : other.getNeighbourEmpires())
                {
                    if(enemies.contains(e))
                    {
                        Strings.addModifier("At war with the same empire", 20, accum);
                    }
                }
            }
        },

        VASSALS
        {
            @Override
            public void apply(Empire empire, Empire other, ArrayList<DiplomaticModifier> accum)
            {
                // Both directions of the overlord link give +300.
                if (empire.getOverlord() == other)
                {
                    Strings.addModifier("Is our vassal lord and master", 300, accum);
                }

                if (other.getOverlord() == empire)
                {
                    Strings.addModifier("Is our vassal", 300, accum);
                }
            }
        },

        ALLIES
        {
            @Override
            public void apply(Empire empire, Empire other, ArrayList<DiplomaticModifier> accum)
            {
                Alliance alliance = empire.alliance;

                // Sharing an alliance gives +10. Otherwise, if we are in an alliance, each fellow
                // member that has contact with the other empire and is not at peace with it adds
                // -40, whether or not the other empire belongs to any alliance.
                if(alliance != null && alliance == other.alliance)
                {
                    Strings.addModifier("In same alliance", 10, accum);
                }
                else if(alliance != null)
                {
                    for(Empire ce : alliance.members)
                    {
                        if(ce == empire)
                        {
                            continue;
                        }

                        if(ce.contactTicks.containsKey(other.empireId))
                        {
                            if(!ce.isAtPeaceWith(other))
                                Strings.addModifier("At war with an ally", -40, accum);
                        }
                    }
                }

                // Separately from the checks above, two empires in two different alliances also
                // get -10.
                if(empire.alliance != null && other.alliance != null && empire.alliance != other.alliance)
                {
                    Strings.addModifier("In different alliance", -10, accum);
                }
            }
        },

        RIVALS
        {
            @Override
            public void apply(Empire empire, Empire other, ArrayList<DiplomaticModifier> accum)
            {
                // Ratio of our system count to theirs; 10 against 12 gives about 0.83.
                float sysRatio = (float)empire.systemCount / (float)other.systemCount;

                // Allied empires are never rivals.
                if(empire.isAlliedWith(other))
                {
                    return;
                }

                // Rivals need a tech gap of at most 3 and a size ratio strictly between 0.7 and
                // 1.3, so the 10 against 12 example qualifies.
                if(Math.abs(empire.techLevel - other.techLevel) <= 3 && sysRatio > 0.7f && sysRatio < 1.3f)
                {
                    Strings.addModifier("Rivals", -20, accum);
                }
            }
        },

        EMPEROR
                {
                    @Override
                    public void apply(Empire empire, Empire other, ArrayList<DiplomaticModifier> accum)
                    {
                        // Ruler-based entries exist only in dynasty mode. They also need the other
                        // empire to have a job with a holder.
                        if(Settings.DYNASTY_MODE.getValue() == Boolean.FALSE)
                        {
                            return;
                        }

                        Job job = other.helper.job;

                        if(job == null)
                        {
                            return;
                        }

                        Person emperor = job.getHolder();

                        if(emperor == null)
                        {
                            return;
                        }

                        // Skills from 8 to 12 add nothing.
                        int diplSkill = emperor.getAttribute(Person.Attribute.DIPLOMACY);

                        if(diplSkill > 12)
                        {
                            // Each point above 12 is worth 5, capped at 30; skill 15 gives 15, and
                            // skill 20 would give 40 but is capped to 30.
                            accum.add(new DiplomaticModifier("Their ruler is diplomatically skilled", Math.min(30,(diplSkill - 12) * 5)));
                        }

                        if(diplSkill < 8)
                        {
                            // Each point below 8 is worth -5, floored at -30; skill 6 gives -10.
                            accum.add(new DiplomaticModifier("Their ruler is diplomatically incompetent", Math.max(-30,(8 - diplSkill) * -5)));
                        }

                        if(emperor.hasTrait(CrewTrait.MORON))
                        {
                            Strings.addModifier("Their ruler is a moron", -10, accum);
                        }
                    }
                },

        SPIES
                {
                    @Override
                    public void apply(Empire empire, Empire other, ArrayList<DiplomaticModifier> accum)
                    {
                        PlayerState ps = GalaxyManager.playerState;

                        // Applies only when the other empire is the player's current one. Each
                        // player unit set to improve relations and aimed at us adds +20, so two
                        // such units give +40.
                        if(ps.currentEmpire == other)
                        {
                            for (SettingsScreen pa : ps.units)
                            {
                                if(pa.selected == SettingsScreen.Option.IMPROVE_RELATIONS)
                                {
                                    if(pa.target == empire)
                                    {
                                        Strings.addModifier("Their spies are really friendly!", 20, accum);
                                    }
                                }
                            }
                        }
                    }
                },

        EMPEROR_MODE_BONUS
                {
                    @Override
                    public void apply(Empire empire, Empire other, ArrayList<DiplomaticModifier> accum)
                    {
                        PlayerState ps = GalaxyManager.playerState;

                        if(ps.currentEmpire == other)
                        {
                            // Applies only toward the player's empire. Difficulty 2 gives no
                            // entry; each step below adds 10 and each step above takes 10 away, so
                            // 0 gives +20 and 4 gives -20.
                            int diffBonus = (2 - (Integer)Settings.EMPEROR_DIFFICULTY.getValue()) * 10;

                            if(diffBonus != 0)
                            {
                                Strings.addModifier("Emperor mode difficulty level", diffBonus, accum);
                            }
                        }

                    }
                },

        SAME_GOVERNMENT
        {
            @Override
            public void apply(Empire empire, Empire other, ArrayList<DiplomaticModifier> accum)
            {
                if(empire.government.getName() == other.government.getName())
                {
                    Strings.addModifier("Same government type", 20, accum);
                }
            }
        },

        SAME_RULING_FAMILIES
        {
            @Override
            public void apply(Empire empire, Empire other, ArrayList<DiplomaticModifier> accum)
            {
                // Needs dynasty mode and a holder on both sides' jobs. The holders' family fields
                // are compared by reference.
                if(Settings.DYNASTY_MODE.getValue() == Boolean.FALSE)
                    return;

                if(empire.helper.job == null || other.helper.job == null || empire.helper.job.getHolder() == null || other.helper.job.getHolder() == null)
                    return;

                if(empire.helper.job.getHolder().family == other.helper.job.getHolder().family)
                {
                    Strings.addModifier("Same ruling family", 30, accum);
                }
            }
        },

        RELIGIONS
        {
            @Override
            public void apply(Empire empire, Empire other, ArrayList<DiplomaticModifier> accum)
            {
                Religion rel = empire.religion;

                if(rel != null)
                {
                    // Our religion decides the entry for the other empire. A null religion or a
                    // null result adds nothing.
                    DiplomaticModifier mod = rel.getInherentRelMod(other);

                    if(mod != null)
                    {
                        accum.add(mod);
                    }
                }
            }
        }
        ;

        /**
         * The default does nothing, and every constant above overrides it.
         */
        public void apply(Empire e, Empire e2, ArrayList<DiplomaticModifier> accum)
        {
            ;
        }
    }
}
