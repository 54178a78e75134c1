/*
 * Advances one star per call, working as a Consumer over Star objects. Every call first adds the
 * star's strength to its owner's accumulatedStrength. About one call in twenty then runs the full
 * update in a fixed order: aging, strength decay and satellite blending, sprawl, native ships,
 * border attacks, diplomacy, research, degeneration, factions, dynasties, religion, phase effects,
 * artifacts, ship building, nebulae and cult pods. State is shared through the Game statics, the
 * Settings values and the star's own fields. Built factory ships are checked against the shared
 * BlacklistInspector in ConfigHolder and are destroyed when their type is blacklisted.
 */
package game.core;

import com.badlogic.gdx.math.MathUtils;

import util.text.Strings;
import app.diplomacy.MergeOffer;
import app.diplomacy.PeaceOffer;
import app.diplomacy.VassalOffer;
import app.faction.Faction;
import app.faction.StandardFaction;
import app.diplomacy2.TimedModifier;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;
import java.util.function.Consumer;

import mirebex.galimulator.ChemicalRocket;
import mirebex.galimulator.Debris;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.Religion;
import mirebex.galimulator.Sprawl;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.Pod;
import mirebex.galimulator.actors.ShipFactory;
import mirebex.galimulator.actors.StateActor;
import mirebex.galimulator.actors.StateActorCreator;
import mirebex.galimulator.actors.Totem;
import mirebex.galimulator.artifacts.Artifact;
import mirebex.galimulator.effects.AuraEffect;
import mirebex.galimulator.effects.TechEffect;

public final class EmpireUpdater implements Consumer {
    /**
     * One stateless instance is enough, because every value accept uses comes from the star or
     * from global state.
     */
    public static final EmpireUpdater INSTANCE = new EmpireUpdater();

    /**
     * The argument must be a Star, or the cast throws ClassCastException.
     */
    @Override
    public final void accept(Object o) {
        Star star = (Star)o;
        EmpireTrait cult = EmpireTrait.CULT;
        // This runs on every call, before the random gate, so owners total the strength of all
        // their stars each time this consumer runs over them.
        star.getOwner().accumulatedStrength += star.strength;
        // Math.random() is 0.05 or below in about one call in twenty. Everything after this, to
        // the end of the method, runs only then.
        if(!(Math.random() > 0.05f)) {
            // One gated call in ten expands the star. The argument tells expand whether
            // getNeighbours(true) found any stars.
            if(MathUtils.randomBoolean(0.1f)) {
                if(!star.getNeighbours(true).isEmpty()) {
                    star.expand(true);
                } else {
                    star.expand(false);
                }
            }
            // Growth per update depends on the owner's phase (matched by its position in EmpirePhase)
            Empire owner = star.getOwner();
            int statePower;
            // The neutral empire always grows at statePower 1, so power is 20.
            if(owner == Game.neutralEmpire) {
                statePower = 1;
            } else {
                // Chosen by the phase's ordinal. For example, ordinal 1 or 3 with a multiplier of
                // 1.5 gives (int)4.5 = 4, so power is 80. Ordinal 2 gives 0, so the star does not
                // age. Ordinal 4 gives a fixed 2, and any other ordinal uses the truncated
                // multiplier.
                switch(owner.state.ordinal()) {
                    case 1:
                    case 3: statePower = (int)(owner.getStateMultiplier() * 3f); break;
                    case 2: statePower = 0; break;
                    case 4: statePower = 2; break;
                    default: statePower = (int)owner.getStateMultiplier(); break;
                }
            }

            int power = statePower * 20;
            
            // Sampled before aging, so the check below fires onInhabited only on the update in
            // which the star first becomes inhabited.
            boolean hadObelisk = star.isInhabited();
            
            // The cap is checked before adding, so age can pass 14400 by one step, as in 14390 +
            // 80 = 14470, and then stops growing.
            if(star.age < 14400) {
                star.age += power;
            }
            
            if(!hadObelisk && star.isInhabited()) {
                star.onInhabited();
            }

            star.decay *= 0.99f;
            
            Empire star_empire_observe = star.getOwner();
            
            float multiplier = 1f;
            // Ordinal 1 slows strength decay to 0.8 and ordinal 2 doubles it. Every other phase
            // keeps 1.
            switch(star_empire_observe.state.ordinal()) {
                case 1: multiplier = 0.8f; break;
                case 2: multiplier = 2f; break;
            }
            if(star_empire_observe.specials.contains(EmpireTrait.CAPITALIST)) {
                multiplier *= 0.8;
            }
            if(Settings.DYNASTY_MODE.get() == Boolean.TRUE) {
                if(star_empire_observe.helper.job != null) {
                    if(!star_empire_observe.helper.job.isVacant()) {
                        Person person = star_empire_observe.helper.job.getPerson();
                        // A higher administration factor of the current job holder lowers decay. A
                        // factor of 2 halves it.
                        multiplier /= person.getAttributeFactor(Person.Attribute.ADMINISTRATION);
                    }
                }
            }
            
            // Strength keeps (1 - multiplier * 0.003) of itself. With multiplier 1, strength 10
            // becomes 9.97. In phase 2 with CAPITALIST, 2 * 0.8 = 1.6 gives a 0.48% loss.
            float boundary_change = multiplier * 0.003f;
            star.strength = (1f - boundary_change) * star.strength;

            // Needs at least one satellite, since dividing the sum by a size of 0 would give NaN.
            if(!star.satellites.isEmpty()) {
                float averageStrength = 0;
                for(Star satellite : star.satellites) {
                    averageStrength += satellite.strength;
                }
                averageStrength /= star.satellites.size();
                star.strength = Strings.approach(averageStrength, star.strength, 0.002f, star.strength);
            }

            if(star.strength == Float.NaN) {
                star.strength = 1;
            }

            if((Boolean)Settings.SPRAWL.get()) {
                // Sprawl decays 0.3% per update, and the additions below must outpace this.
                star.sprawlLevel *= 0.997f;

                // A non-neutral home system gains 0.5 plus systemCount / 500. An owner with 250
                // systems adds 1.0 per update.
                if(star.getOwner().getHomeSystem() == star && star.getOwner() != Game.neutralEmpire) {
                    star.sprawlLevel += 0.5f + star.getOwner().systemCount / 500f;
                }

                if(star.getArtifact() != null) {
                    star.sprawlLevel += 0.2f;
                }

                // Only strength above 3 counts. Strength 7 adds 4 / 200 = 0.02.
                if(star.strength > 3) {
                    star.sprawlLevel += (star.strength - 3) / 200f;
                }

                if(star.sprawlLevel > 100) {
                    star.sprawlLevel = 100;
                }



                // Guarded like the strength blend, so a star without satellites keeps its level.
                if(!star.satellites.isEmpty()) {
                float avg = 0;
                for(Star satellite : star.satellites) {
                    avg += satellite.sprawlLevel;
                }
                avg /= star.satellites.size();
                star.sprawlLevel = Strings.approach(avg, star.sprawlLevel, 0.022f, star.sprawlLevel);
                }


                if(star.sprawls == null) {
                    star.sprawls = new ArrayList<>();
                }

                // At most one habitat is added per update, while (count + 1) * 5 is below the
                // level. At level 12 with 1 sprawl, 10 < 12 adds a second one. Because this leaves
                // count * 5 below the level, the removal test that follows cannot undo it in the
                // same update.
                if((star.sprawls.size() + 1) * 5 < star.sprawlLevel) {
                    Sprawl sprawl = new Sprawl(Sprawl.SprawlType.HABITAT, star);
                    star.sprawls.add(sprawl);
                }

                // The newest sprawl is removed once count * 5 exceeds the level. At level 9 with 2
                // sprawls, 10 > 9 removes one. It is marked not alive before it is dropped from
                // the list.
                if(star.sprawls.size() * 5 > star.sprawlLevel) {
                    // Destroy a sprawl
                    star.sprawls.get(star.sprawls.size() - 1).setAlive(false);
                    star.sprawls.remove(star.sprawls.size() - 1);
                }

                for(Sprawl sprawl : star.sprawls) {
                    sprawl.activity();
                }
            }

            // The set is made on first use and emptied on every gated update after that, so it
            // only holds what gets added after this point.
            if(star.seenEmpires == null) {
                star.seenEmpires = new HashSet<>();
            } else {
                star.seenEmpires.clear();
            }
            
            // Natives launch ships only from neutral stars, with a 0.1% chance per update. The
            // creator is loaded on first use, and the ship is queued in pendingActors rather than
            // added directly.
            if(star.natives != null) {
                if(star.getOwner() == Game.neutralEmpire) {
                    if(MathUtils.randomBoolean(0.001f)) {
                        if(star.natives.creator == null) {
                            star.natives.loadCreator();
                        }
                        StateActorCreator creator = star.natives.creator;
                        StateActor ship;
                        if(creator == null) {
                            ship = null;
                        } else {
                            ship = creator.createShip(star, true);
                            ship.orbitCurrentStar();
                        }
                        Game.pendingActors.add(ship);
                    }
                }
            }
            
            // Attacks are tried with a chance of 1 in EXPANSION_MODIFIER. A setting of 4 gives 25%
            // of gated updates.
            if(star.rng.nextInt((Integer)Settings.EXPANSION_MODIFIER.get()) == 0) {
                Vector<Star> connectedStars = star.getNeighbours(false);
                Star p2 = null;

                if(connectedStars.size() > 0) {
                    p2 = connectedStars.elementAt((int)(Math.random() * (double)connectedStars.size()));
                }
                if(p2 != null) {
                    // Checks run in order, and the first that applies stops the attack: a neutral
                    // owner, a target more than 2 away while techLevel is below 5, peace,
                    // RECLUSIVE owners holding more than a tenth of all stars (over 100 of 1000),
                    // and CULT owners.
                    boolean attack = true;
                    Empire empire = star.empire;
                    if(empire == Game.neutralEmpire) {
                        attack = false;
                    } else if(Star.distance(p2, star) > 2 && empire.techLevel < 5) {
                        attack = false;
                    } else if(empire.isAtPeaceWith(p2.getOwner())){
                        attack = false;
                    } else if(empire.specials.contains(EmpireTrait.RECLUSIVE) && empire.systemCount > Game.stars.size() / 10) {
                        attack = false;
                    } else if(empire.specials.contains(cult)) {
                        attack = false;
                    } else {
                        // By phase ordinal: 1 attacks only queued targets, or with a 1 in 10 roll;
                        // 2 and 3 never attack; 4 attacks only non-neutral owners; any other
                        // ordinal keeps attack true.
                        switch(empire.state.ordinal()) {
                            case 1: {
                                if(!empire.systemQueue.contains(p2) && empire.random.nextInt(10) != 0) {
                                    attack = false;
                                }
                            } break;
                            case 2: {
                                attack = false;
                            } break;
                            case 3: {
                                attack = false;
                            } break;
                            case 4: {
                                if(p2.getOwner() == Game.neutralEmpire) {
                                    attack = false;
                                }
                            } break;
                        }
                    }


                    if(attack) {
                        star.prepareCombat();
                        p2.prepareCombat();
                        // atan2 gives the direction from p2 to this star, and adding PI turns it
                        // around, so debris at p2 flies away from the attacker.
                        double angle = (float)Math.atan2(star.y - p2.y, star.x - p2.x) + Math.PI;
                        // The bound nextInt(4) + 5 is rolled again on each check, so 5 to 8 pieces
                        // of debris are spawned.
                        for(int x = 0; x < star.rng.nextInt(4) + 5; x++) {
                            Debris debris = new Debris((float)p2.x, (float)p2.y, star.empire.getEffectiveColor(), (float) angle, 0.3f);
                            Game.effects.add(debris);
                        }

                        AuraEffect auraEffect = new AuraEffect(p2.x, p2.y, Star.auraScale*1.1f, false, Star.auraScale/200f, 100, star.empire.getEffectiveColor());
                        Game.effects.add(auraEffect);

                        // The attacker takes the star only with strictly greater combat strength.
                        // A tie or a loss still wins 1% of the time.
                        if(star.getOwner().computeCombatStrength(star, p2, true) > p2.getOwner().computeCombatStrength(p2, star, false) || MathUtils.randomBoolean(0.01f)) {
                            Empire e = p2.getOwner();
                            p2.setOwner(star.empire);
                            ScoreEntry.recordConquest(star.empire, e);
                            // The milestone goes to the attacker when this conquest leaves the
                            // loser with no systems but some state actors still alive.
                            if(e.systemCount == 0 && e.getStateActors().size() > 0) {
                                star.empire.addMilestone(AchievementTable.Achievement.BEATENEMY);
                            }
                        }
                    }
                }
            }
            
            // About one gated update in three runs diplomacy with one random neighbour, and
            // contact is always registered first.
            if(star.rng.nextInt(3) == 0) {
                Vector<Star> connectedStars = star.getNeighbours(false);
                Star p2 = null;

                if(connectedStars.size() > 0) {
                    p2 = connectedStars.elementAt((int)(Math.random() * connectedStars.size()));
                }
                if(p2 != null) {
                    star.empire.registerContact(p2.getOwner().empireId);
                    if (!star.empire.isAtPeaceWith(p2.getOwner())) {
                        // Peace is made only when both sides allow it. Whether or not that
                        // happened, a willing empire facing the player's empire shows a peace
                        // offer once it is older than 2000 and 5000 turns have passed since its
                        // last change.
                        if(star.empire.canMakePeace(p2.getOwner())) {
                            if(p2.getOwner().canMakePeace(star.empire)) {
                                Game.makePeace(star.empire, p2.getOwner());
                            }
                            if(p2.getOwner() == Game.playerState.currentEmpire) {
                                if(star.empire.getAge() > 2000 && Game.getTurn() > star.empire.getLastChangeTick() + 5000) {
                                    star.empire.setCampaign(new PeaceOffer(star.empire));
                                    Game.showOffer(star.empire);
                                }
                            }
                        }
                    }

                    // Two empires at peace with no alliance found a new one, and each side is
                    // added as a member and has the alliance set.
                    if(star.getOwner().alliance == null && p2.getOwner().alliance == null && star.empire.isAtPeaceWith(p2.getOwner())) {
                        if(star.empire.canFormAlliance() && p2.getOwner().canFormAlliance()) {
                            Alliance alliance = new Alliance();

                            alliance.addMember(star.empire);
                            alliance.addMember(p2.getOwner());
                            star.empire.setAlliance(alliance);
                            p2.getOwner().setAlliance(alliance);
                            Game.addAlliance(alliance);
                            Game.notify("The Alliance: " + alliance.getName() + " has been founded!");
                        }
                    }

                    // An unallied empire joins its neighbour's alliance when it is allowed to and
                    // the alliance accepts it.
                    if(star.getOwner().alliance == null && p2.getOwner().alliance != null) {
                        Alliance alliance = p2.getOwner().alliance;
                        if(star.empire.canJoinAlliance(alliance) && alliance.acceptsMember(star.getOwner())) {
                            star.empire.setAlliance(alliance);
                            alliance.addMember(star.empire);
                        }
                    }

                    if(star.empire.isAtPeaceWith(p2.getOwner())) {
                        boolean isAtWar = true;

                        // Checks run in order. A governor, an alliance, a vassal match or being
                        // the player's empire each rule war out. Otherwise, 20% of checks declare
                        // war when the total relations toward the neighbour are negative.
                        if(star.empire.governor != null) {
                            isAtWar = false;
                        } else if(star.empire.isAlliedWith(p2.getOwner())) {
                            isAtWar = false;
                        } else if(star.empire.vassals.stream().anyMatch(new EmpireFilter(p2.getOwner()))) {
                            isAtWar = false;
                        } else if(star.empire.governor != null && star.empire.governor.getEmpire() == p2.getOwner()) {
                            isAtWar = false;
                        }  else if(star.empire == Game.playerState.currentEmpire) {
                            isAtWar = false;
                        } else if(MathUtils.randomBoolean(0.2f)) {
                            isAtWar = star.empire.relations.total(p2.getOwner()) < 0;
                        } else {
                            isAtWar = false;
                        }

                        if(isAtWar) {
                            Empire enemy = p2.getOwner();
                            // Both releaseFrom calls run before the declaration is scored.
                            // Notifications appear only when either side is significant.
                            star.empire.releaseFrom(enemy, true);
                            enemy.releaseFrom(star.empire, false);
                            ScoreEntry.declare(star.empire, enemy);

                            if(star.empire.isSignificant() || enemy.isSignificant()) {
                                Game.addNotification(new Popup(star.empire, Strings.start("Has declared WAR against ").append(enemy.getColoredName()).toString()));
                            }
                        }
                    }

                    // Rare relation swings: each of these adds a TimedModifier of -50 or +50 for
                    // 5000, with a 0.01% chance per diplomacy update.
                    if(MathUtils.randomBoolean(0.0001f)) {
                        p2.getOwner().relations.add(new TimedModifier(star.empire, "Diplomatic accident", 5000, -50));
                    }

                    if(MathUtils.randomBoolean(0.0001f)) {
                        p2.getOwner().getRelations().add(new TimedModifier(star.empire, "Diplomatic master stroke", 5000, 50));
                    }

                    // 1% of diplomacy updates test vassalage. The player's empire gets an offer it
                    // can answer, while an AI empire has vassalize called at once.
                    if(MathUtils.randomBoolean(0.01f)) {
                        if(star.empire.canBeVassalized(p2.getOwner()) && p2.getOwner().isStable()) {
                            if(Game.getPlayerEmpireState().getCurrentEmpire() == p2.getOwner()) {
                                star.empire.setCampaign(new VassalOffer(star.empire));
                                Game.showOffer(star.empire);
                            } else {
                                p2.getOwner().vassalize(star.empire);
                            }
                        }
                    }

                    // A merge needs every check to hold: the setting is on, this empire is older,
                    // its tech is at least equal, rollForEvent passes and the neighbour can annex
                    // it. Where this is the player's empire, the neighbour receives an offer
                    // instead of merging directly.
                    if(Settings.ALLOW_MERGES.get() == Boolean.TRUE) {
                        if (star.empire.getAge() > p2.getOwner().getAge()) {
                            if (star.empire.getTechLevel() >= p2.getOwner().getTechLevel()) {
                                if (star.empire.rollForEvent()) {
                                    if (p2.getOwner().canAnnex(star.empire)) {
                                        if(Game.getPlayerEmpireState().getCurrentEmpire() == star.empire) {
                                            p2.getOwner().setCampaign(new MergeOffer(p2.getOwner()));
                                            Game.showOffer(p2.getOwner());
                                        } else {
                                            star.getOwner().mergeWith(p2.getOwner());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            
            // Research checker
            if(star.isInhabited()) {
                // The divisor is artifactBonus + totemBonus. With no artifact it is 1, and holding
                // the DISCOVERY totem adds 2.
                int artifactBonus = 1;
                if(star.getArtifact() != null) {
                    artifactBonus = star.getArtifact().getResearchBonus();
                }
                int totemBonus = 0;
                Totem totem = Game.totemOf(Totem.TotemType.DISCOVERY);
                if(totem.getOwner() == star.getOwner()) {
                    totemBonus = 2;
                }
                // Research runs only for empires that can change state.
                if(!star.empire.canChangeState()) {} else {
                    if(star.empire.getTechPower() > 0) {
                        // The chance per update is 1 in value. With researchRate 1, tech level 2,
                        // tech power 3 and no bonuses, 1500 * 3 / 3 = 1500. The totem makes the
                        // divisor 3, which gives 500. The techPower check avoids a zero divisor,
                        // and value > 0 keeps the nextInt bound positive.
                        int value = (int)(Game.researchRate() * 1500 * (star.empire.getTechLevel()+1) / (star.empire.getTechPower() * (artifactBonus + totemBonus)));
                        boolean researchTech = value > 0 && star.rng.nextInt(value) == 0;
                        if(researchTech) {
                            star.empire.advanceTech();
                            Game.addEffect(new TechEffect(star.x, star.y, star.empire));
                        }
                    }
                }
            }

            boolean canDegenerate = false;

            if(star.isInhabited()) {

                canDegenerate = true;

                Empire e = star.empire;

                // Degeneration needs every check: the setting is on, tech level is above 1, 1000
                // turns have passed since the last tech change and the phase is DEGENERATING.
                if(!(Boolean)Settings.ALLOW_DEGENERATION.get()) {
                    canDegenerate = false;
                } else if(e.techLevel <= 1) {
                    canDegenerate = false;
                } else if(Game.turn < e.techChangedTick + 1000) {
                    canDegenerate = false;
                } else if(e.state != EmpirePhase.DEGENERATING) {
                    canDegenerate = false;
                }

                if(canDegenerate) {
                    // Scales with the target star count. A target of 2000 gives 1 in 6000 per
                    // update, and the player's empire triples this to 1 in 18000.
                    float probability = Game.starCountTarget / 1000f * 3000f;
                    if(Game.playerState.currentEmpire != star.empire) {
                        probability *= 1.0f;
                    } else {
                        probability *= 3f;
                    }
                    boolean degenerate = star.rng.nextInt((int)probability) == 0;
                    if(degenerate) {
                        star.empire.degenerateTech();
                    }
                }
            }
            
            if(star.faction != null) {
                Faction faction = star.faction;
                // A faction drops off a star whose owner is no longer the faction's empire, or
                // once the faction has died.
                if(star.getOwner() != faction.empireLink.get()) {
                    star.setFaction(null);
                } else if(!faction.alive) {
                    star.setFaction(null);
                } else {
                    float chance = faction.spreadRate();
                    // Weak factions fade. With spreadRate 0.2, the star loses the faction with a
                    // (0.5 - 0.2) / 100 = 0.3% chance.
                    if(chance < 0.5f) {
                        float death = 0.5f - chance;
                        if(MathUtils.randomBoolean(death / 100f)) {
                            star.setFaction(null);
                        }
                    } else {
                        // Strong factions spread with a chance of spreadRate * 1%. They take a
                        // random connected star that is unclaimed, or whose current faction has a
                        // lower spreadFactor there. MathUtils.random(size - 1) is inclusive, so
                        // every index can be picked.
                        if(MathUtils.randomBoolean(chance * 0.01f)) {
                            
                            Vector<Star> connectedStars = star.getConnectedStars();
                            if(!connectedStars.isEmpty()) {
                                Star conn = connectedStars.get(MathUtils.random(connectedStars.size() - 1));
                                if(conn.faction != faction) {
                                    if(conn.faction == null || conn.faction.spreadFactor(conn) < faction.spreadFactor(conn)) {
                                        conn.setFaction(faction);
                                    }
                                }
                            }
                        }
                    }

                    // Uprising progress builds on every gated update while the faction holds this
                    // star, including updates where it spreads or fades.
                    faction.uprisingProgress += faction.uprisingRate();
                }
            }
            
            if(star.getDynasty() != null) {
                // 10% of updates on a non-root star merge its dynasty with that of one random
                // satellite whose dynasty differs, and the result is set on that satellite.
                if(MathUtils.randomBoolean(0.1f)) {
                    Vector dynastySatellites = new Vector();
                    Vector starsCopy = Game.stars;
                    if(!star.isRoot) {
                        for(Star second : star.satellites) {
                            if(second.getDynasty() != star.getDynasty()) {
                                dynastySatellites.add(second);
                            }
                        }
                    }
                    
                    if(dynastySatellites.size() > 0) {
                        Star p2 = (Star)dynastySatellites.elementAt((int)(Math.random() * (double)dynastySatellites.size()));
                        
                        // Ta bort kanske?
                        p2.setDynasty(Dynasty.merge(star.getDynasty(), p2.getDynasty()));
                    }
                }

                // A 0.03% chance splits off a child dynasty, only when the current one has
                // members. The new one is registered as a listener.
                if(MathUtils.randomBoolean(0.0003f)) {
                    boolean newDynasty = star.getDynasty().members != null && !star.getDynasty().members.isEmpty();
                    if(newDynasty) {
                        star.setDynasty(new Dynasty(star.getDynasty()));
                        Game.addListener(star.getDynasty());
                    }
                }
            }
            
            // Independently, a 0.03% chance founds a new root dynasty here and records it in
            // dynastyRoots.
            if(MathUtils.randomBoolean(0.0003f)) {
                star.setDynasty(new Dynasty(null));
                Dynasty dynasty = star.getDynasty();
                Game.dynastyRoots.add(dynasty);
            }
            
            
            // Religion runs only on turns divisible by RELIGION_SPREAD_SPEED. A setting of 10
            // means every tenth turn.
            if(Game.turn % (Integer)Settings.RELIGION_SPREAD_SPEED.get() == 0) {
                // Swaps the current and pending religion, with a chance of the current religion's
                // bonus * 0.5%, so the old one stays pending.
                if(star.pendingReligion != null && MathUtils.randomBoolean(star.religion.getBonus() * 0.005f)) {
                    Religion holder = star.religion;
                    star.setReligion(star.pendingReligion);
                    star.setPendingReligion(holder);
                }

                // A rising religion clears the pending one 5% of the time, but only when every
                // nearby star already follows it.
                if(star.empire.isNotCollapsing() && star.religion.getState() == Religion.State.RISE) {
                    if (star.pendingReligion != null) {
                        if(MathUtils.randomBoolean(0.05f)) {
                            boolean deletePending = true;
                            for(Star near : star.getNearbyStars()) {
                                if(near.getReligion() != star.religion) {
                                    deletePending = false;
                                    break;
                                }
                            }
                            if(deletePending) {
                                star.setPendingReligion(null);
                            }
                        }
                    }
                }

                // The empire's religion works in two steps. First it becomes pending, then, once
                // it is pending, it is adopted with the same bonus * 2% chance, and the star's old
                // religion becomes pending.
                if(star.empire.isNotCollapsing() && star.empire.getReligion() != null && star.religion != star.empire.getReligion()) {
                    if(star.empire.getReligion() == star.pendingReligion) {
                        if(MathUtils.randomBoolean(star.empire.getReligion().getBonus() * 0.02f)) {
                            star.setPendingReligion(star.religion);
                            star.setReligion(star.empire.getReligion());
                        }
                    } else {
                        if(MathUtils.randomBoolean(star.empire.getReligion().getBonus() * 0.02f)) {
                            star.setPendingReligion(star.empire.getReligion());
                        }
                    }
                }

                // The star seeds its religion as pending on one random nearby star, with a chance
                // of bonus * 1%, skipping stars that already follow it or have it pending.
                if(MathUtils.randomBoolean(star.religion.getBonus() * 0.01f)) {
                    Vector nearby = star.getNearbyStars();
                    if(nearby.size() > 0) {
                        Star s2 = (Star)nearby.elementAt((int)(Math.random() * nearby.size()));
                        if(s2.getReligion() != star.religion) {
                            if(s2.getPendingReligion() != star.religion) {
                                s2.setPendingReligion(star.religion);
                            }
                        }
                    }
                }
            }
            
            // Inhabited stars of an empire in the ALL_WILL_BE_ASHES phase lose strength through
            // reduceStrength(0.9) and pass to the neutral empire.
            boolean explode = (star.empire.state == EmpirePhase.ALL_WILL_BE_ASHES) && star.isInhabited();
            
            if(explode) {
                Game.addEffect(new AuraEffect(star.x, star.y, 0.02, true, 0.001, 100, GalColor.RED));
                for(int i = 0; i < 40; i++) {
                    Game.addEffect(new Debris((float)star.x, (float)star.y, star.empire.getEffectiveColor()));
                }
                
                star.reduceStrength(0.9f);
                
                star.setOwner(Game.neutralEmpire);
            }
            
            if(star.empire.isTranscending()) {
                // The chance is 1 / (planetCount / 5 + 1). An empire with 20 planets releases each
                // star with a 20% chance per update.
                if(MathUtils.randomBoolean(1f/(star.empire.getPlanetCount()/5f+1f))) {
                    Game.addEffect(new AuraEffect(star.x, star.y, 0.02, true, -0.001, 300, star.empire.getEffectiveColor()));
                    star.setOwner(Game.neutralEmpire);
                }
            }

            if(star.empire.isNotTranscending()) {
                if(star.empire.canSpawnFleet()) {
                    // A spawn rate of 3 gives 1 in 500 per update. A higher rate means new
                    // factions appear more often.
                    int probability = (int)(1500f / star.empire.getFactionSpawnRate());

                    if(star.rng.nextInt(probability) == 0) {
                        Faction f = new StandardFaction(star);
                        star.setFaction(f);
                    }
                }
            }
            
            if(star.isInhabited() && star.empire.isExpanding()) {
                // Expanding empires launch a rocket toward a random connected star from one in
                // fifteen inhabited updates.
                if(star.rng.nextInt(15) == 0) {
                    Vector connections = star.getConnectedStars();
                    if(!connections.isEmpty()) {
                        Star second = (Star)connections.elementAt(star.rng.nextInt(connections.size()));
                        ChemicalRocket rocket = new ChemicalRocket(star, second, star.empire);
                        
                        Game.addEffect(rocket);
                    }
                }
            }
            
            // An artifact is built only on a star without one, older than 1440, with a 1 in 10000
            // roll. createArtifact may return null, and then nothing is set.
            if(star.getArtifact() == null) {
                if(star.empire.canBuildArtifact()) {
                    if(star.age > 1440) {
                        if(star.rng.nextInt(10000) == 0) {

                            Artifact artifact = star.empire.createArtifact(star);
                            if (artifact != null) {
                                star.setArtifact(artifact);
                                star.empire.buildArtifact(artifact);
                                Game.addNotification(new Popup(star.empire, Strings.start("Constructed artifact: ").append(artifact.getDescription()).toString()));
                            }
                        }
                    }
                }
            }

            if(star.getArtifact() != null) {
                // Collapsing empires lose each artifact with a 1 in 250 chance per update, with
                // debris and a notice.
                if(star.empire.isCollapsing()) {
                    if (star.rng.nextInt(250) == 0) {
                        for(int i = 0; i < 100; i++) {
                            Game.addEffect(new Debris((float)star.x, (float)star.y, star.empire.getEffectiveColor()));
                        }
                        Game.addNotification(new Popup(star.empire, Strings.start("Annihilated artifact: ").append(star.getArtifact().getDescription()).toString()));
                        star.destroyArtifact();
                    }
                }
            }
            
            // Build stateActors
            if(star.rng.nextInt(500) == 0) {
                if(star.isInhabited()) {
                    if(star.empire.hasRoomForFleets()) {
                        if(star.empire.isAllowedToAct()) {

                            Actor actor = Game.buildShipFor(star);
                            if(actor != null) {
                                // Blacklist
                                if(actor.getActorType() == ActorType.FACTORY) {
                                    // The shared blacklist loads its stored entries on the first
                                    // isBlacklisted call. A blacklisted factory is destroyed
                                    // instead of being added to the game.
                                    BlacklistInspector blacklist = ConfigHolder.blacklist;
                                    if(blacklist.isBlacklisted(((ShipFactory)actor).getShipType())) {
                                        System.out.println("Blacklisted ship!");
                                        ((ShipFactory)actor).destruct();
                                    } else {
                                        Game.addActor(actor);
                                    }
                                } else {
                                    Game.addActor(actor);
                                }
                            }
                        }

                    }
                }
            }
            
            // A nebula appears with a 0.0002% chance per update and is dropped once it reports
            // that it has expired.
            if(MathUtils.randomBoolean(0.000002f)) {
                // Ett moln uppstår (se nedan)
                star.nebula = new Nebula();
            }

            if(star.nebula != null) {
                if(star.nebula.isExpired()) {
                    star.nebula = null;
                }
            }

            boolean createCult = star.isInhabited() && star.getOwner().hasSpecial(cult);
            if(createCult) {
                // Cult stars launch pods with a chance of 0.15 / EXPANSION_MODIFIER, which is
                // 3.75% at a setting of 4, and only while the owner has fewer than 50 state
                // actors.
                if(MathUtils.randomBoolean(0.15f / (Integer)Settings.EXPANSION_MODIFIER.get())) {
                    if(star.getOwner().getStateActors().size() < 50) {
                        Game.addActor(new Pod(star));
                    }
                }
            }
        }
    }
}
