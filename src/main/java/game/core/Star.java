package game.core;

import com.badlogic.gdx.math.Vector2;

import app.faction.Faction;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Vector;

import mirebex.galimulator.Religion;
import mirebex.galimulator.Sprawl;
import mirebex.galimulator.artifacts.Artifact;
import mirebex.galimulator.artifacts.ForcefieldArtifact;
import mirebex.namegenerator.NameGenerator;

/**
 * A star system on the map. It belongs to one empire (the neutral empire when unclaimed), is linked
 * to its neighbours by lanes, and carries its own strength, age, people, religion, faction and
 * artifact. EmpireUpdater runs the per-turn rules on it.
 *
 * Lanes are not saved as objects: neighbourIds are, and StateLoader links them up again after
 * loading. The owner is saved, along with its id (ownerId).
 */
public class Star implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * The size of a star in map units. Every size, range and distance unit in the game is a
     * multiple of it, under whichever name the caller reads it.
     */
    public static final float SIZE = 0.02f;
    public static final float UNIT = SIZE, UNIT_SIZE = SIZE, BASE_SIZE = SIZE, BASE_RADIUS = SIZE,
            BASE_RANGE = SIZE, RADIUS = SIZE, U = SIZE;
    public static final float size = SIZE, unitSize = SIZE, unitDistance = SIZE, baseSize = SIZE,
            globalSize = SIZE, radius = SIZE, defaultRadius = SIZE, auraScale = SIZE, drawScale = SIZE,
            pulseScale = SIZE;

    /**
     * Age from which a star counts as inhabited; the age grows in EmpireUpdater.
     */
    public static final int INHABITED_AGE = 1000;

    /**
     * The most targets an empire keeps queued in its systemQueue.
     */
    public static final int MAX_QUEUED_TARGETS = 10;

    public double x, y;
    public int id;
    public String name;
    public long seed;
    public boolean alive = true;

    /**
     * The owner under both of the names the code reads; setOwner keeps them and ownerId together.
     */
    public Empire empire;
    public transient Empire owner;
    public int ownerId;

    public transient Vector<Star> neighbours = new Vector<Star>();
    public Vector<Integer> neighbourIds = new Vector<Integer>();
    /**
     * The stars whose strength and sprawl this star follows: the stars at the other end of its
     * lanes, so the same list as neighbours.
     */
    public transient Vector<Star> satellites = neighbours;
    public boolean isRoot;

    /**
     * Fortification: it grows while the star fortifies, decays in EmpireUpdater and adds to its
     * owner's combat strength.
     */
    public float strength = 1;
    public int age;
    /**
     * Heat of recent fighting: each battle adds one, and it fades by 1% per update.
     */
    public float decay;
    public float population;
    public float wealth;
    public float sprawlLevel;
    public float brightness = 0.5f;
    public ArrayList<Sprawl> sprawls = new ArrayList<Sprawl>();

    public Religion religion = Religion.getRandomReligion();
    /**
     * The minority religion, which may take over from the majority one.
     */
    public Religion pendingReligion;
    public Faction faction;
    public Dynasty dynasty;
    public Disease disease;
    public Artifact artifact;
    public Nebula nebula;
    public Identified natives;

    /**
     * Empires whose ships were seen in orbit since the last update of this star.
     */
    public transient HashSet<Empire> seenEmpires = new HashSet<Empire>();
    public int protectionTime;

    /**
     * Movement on maps with moving stars.
     */
    public Path path;
    public float orbitSpeed;
    public Star parent;
    public Vector2 velocity = new Vector2();

    public transient Random random = new Random();
    public transient Random rng = random;

    public Star(float x, float y, int id) {
        this.x = x;
        this.y = y;
        this.id = id;
        this.seed = random.nextLong();
    }

    /**
     * Field initializers do not run for transient fields on loading, so the lanes and random
     * sources are made again here; StateLoader fills the lanes from neighbourIds.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        neighbours = new Vector<Star>();
        satellites = neighbours;
        seenEmpires = new HashSet<Empire>();
        random = new Random();
        rng = random;
        owner = empire;
    }

    public String getName() {
        if (name == null) {
            name = NameGenerator.generateRandomIdentifier();
        }
        return name;
    }

    // ---- owner ----

    public Empire getOwner() {
        return empire;
    }

    public Empire getEmpire() {
        return getOwner();
    }

    public void setEmpire(Empire newOwner) {
        setOwner(newOwner);
    }

    public boolean isOwnedBy(Empire e) {
        return getOwner() == e;
    }

    /**
     * Hands the star to another empire and keeps both empires' books: system counts, owned
     * systems, capital, headquarters and target queue. (An empire left without systems is removed
     * by the game loop.)
     */
    public void setOwner(Empire newOwner) {
        Empire old = empire;
        if (old == newOwner) {
            return;
        }
        if (old != null) {
            old.systemCount--;
            old.ownedSystems.remove(this);
            if (old.headquarters == this) {
                old.headquarters = null;
            }
        }
        empire = newOwner;
        owner = newOwner;
        if (newOwner != null) {
            ownerId = newOwner.empireId;
            if (newOwner.systemCount <= 0 && newOwner != Game.neutralEmpire) {
                // The first system of an empire becomes its capital.
                newOwner.capitalIndex = id;
                newOwner.homeSystem = this;
            }
            newOwner.systemCount++;
            newOwner.ownedSystems.add(this);
            if (newOwner.systemQueue != null) {
                newOwner.systemQueue.remove(this);
            }
        }
    }

    /**
     * Taken by a ship of the given empire.
     */
    public void invade(Empire invader) {
        if (invader != getOwner() && protectionTime <= 0) {
            decay += 1;
            setOwner(invader);
        }
    }

    // ---- lanes ----

    public void addNeighbour(Star other) {
        if (other == null || other == this || neighbours.contains(other)) {
            return;
        }
        neighbours.add(other);
        satellites = neighbours;
        Integer otherId = Integer.valueOf(other.id);
        if (!neighbourIds.contains(otherId)) {
            neighbourIds.add(otherId);
        }
    }

    public Vector<Star> getNeighbours() {
        return neighbours;
    }

    public Vector<Star> getNeighbors() {
        return neighbours;
    }

    /**
     * With true, the neighbours still held by the neutral empire (free to settle); with false, the
     * neighbours held by any empire other than this star's owner. Blocked stars are cut off: none
     * is listed, and a blocked star lists none.
     */
    public Vector<Star> getNeighbours(boolean free) {
        Vector<Star> result = new Vector<Star>();
        Empire mine = getOwner();
        for (Star s : neighbours) {
            Empire theirs = s.getOwner();
            if (isBlocked() || s.isBlocked()) {
                continue;
            }
            if (free ? (theirs == Game.neutralEmpire && theirs != mine) : theirs != mine) {
                result.add(s);
            }
        }
        return result;
    }

    /**
     * The neighbours held by this star's own owner.
     */
    public Vector<Star> getConnectedStars() {
        Vector<Star> result = new Vector<Star>();
        for (Star s : neighbours) {
            if (s.getOwner() == getOwner()) {
                result.add(s);
            }
        }
        return result;
    }

    /**
     * Every neighbour, whoever holds it.
     */
    public Vector<Star> getNearbyStars() {
        return new Vector<Star>(neighbours);
    }

    public Vector<Star> getPlanets() {
        return getNearbyStars();
    }

    public boolean isConnectedTo(Star other) {
        return neighbours.contains(other);
    }

    public boolean bordersEmpire(Empire e) {
        for (Star s : neighbours) {
            if (s.getOwner() == e) {
                return true;
            }
        }
        return false;
    }

    public boolean isReachableBy(Empire e) {
        return getOwner() == e || bordersEmpire(e);
    }

    // ---- growth, expansion and fighting ----

    /**
     * One step of this star's push outward. With free neighbours, an expanding owner settles one
     * of them; otherwise the star fortifies and queues one foreign neighbour as a target for its
     * owner.
     */
    public void expand(boolean free) {
        Empire mine = getOwner();
        if (mine == null || mine == Game.neutralEmpire) {
            return;
        }
        if (free) {
            if (!mine.isExpanding()) {
                return;
            }
            Vector<Star> candidates = getNeighbours(true);
            if (!candidates.isEmpty()) {
                Star target = candidates.elementAt(rng.nextInt(candidates.size()));
                if (target.protectionTime <= 0) {
                    target.setOwner(mine);
                }
            }
        } else {
            strength += 0.2f * mine.getFortificationFactor();
            Vector<Star> foreign = getNeighbours(false);
            if (!foreign.isEmpty() && mine.systemQueue != null) {
                Star target = foreign.elementAt(rng.nextInt(foreign.size()));
                if (!mine.systemQueue.contains(target)) {
                    mine.systemQueue.addLast(target);
                    while (mine.systemQueue.size() > MAX_QUEUED_TARGETS) {
                        mine.systemQueue.pollFirst();
                    }
                }
            }
        }
    }

    public boolean isInhabited() {
        return age >= INHABITED_AGE;
    }

    /**
     * The first settlers arrive.
     */
    public void onInhabited() {
        population = Math.max(population, 1);
    }

    public void grow(float amount) {
        population += amount;
    }

    public void addWealth(float amount) {
        wealth += amount;
    }

    public void receiveTrade(float amount) {
        addWealth(amount);
    }

    public void reduceStrength(float fraction) {
        strength *= 1f - fraction;
    }

    public boolean isFortified() {
        return strength > 3;
    }

    /**
     * Marks the star as being fought over.
     */
    public void prepareCombat() {
        decay += 1;
    }

    public boolean isContested() {
        if (decay > 0.5f) {
            return true;
        }
        for (Empire e : seenEmpires) {
            if (e != getOwner()) {
                return true;
            }
        }
        return false;
    }

    public boolean isContestedBy(Empire e) {
        return getOwner() != e && seenEmpires.contains(e);
    }

    public boolean canHeal() {
        return !isContested();
    }

    /**
     * Shielded by a forcefield on the star, or protected after a new settlement.
     */
    public boolean isShielded() {
        return artifact instanceof ForcefieldArtifact || protectionTime > 0;
    }

    /**
     * Held by a StarBlocker, or disrupted by a wormhole disruptor.
     */
    public boolean isBlocked() {
        return Game.blockedStars.contains(this) || Game.disruptedStars.contains(this);
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    // ---- religion ----

    public Religion getReligion() {
        return religion;
    }

    public void setReligion(Religion religion) {
        this.religion = religion;
    }

    public Religion getPendingReligion() {
        return pendingReligion;
    }

    public void setPendingReligion(Religion religion) {
        this.pendingReligion = religion;
    }

    public void setMinorityReligion(Religion religion) {
        setPendingReligion(religion);
    }

    // ---- faction, dynasty, culture ----

    /**
     * Moves the star from its old faction to the new one, keeping both factions' sizes.
     */
    public void setFaction(Faction newFaction) {
        if (faction == newFaction) {
            return;
        }
        if (faction != null) {
            faction.size--;
        }
        faction = newFaction;
        if (newFaction != null) {
            newFaction.size++;
        }
    }

    /**
     * The star's culture, which the culture view paints on the map.
     */
    public Disease getCulture() {
        return disease;
    }

    public Dynasty getDynasty() {
        return dynasty;
    }

    public void setDynasty(Dynasty dynasty) {
        this.dynasty = dynasty;
    }

    public Disease getDisease() {
        return disease;
    }

    public void setDisease(Disease disease) {
        this.disease = disease;
    }

    // ---- artifact ----

    public Artifact getArtifact() {
        return artifact;
    }

    public Artifact getLegacy() {
        return getArtifact();
    }

    public Artifact getStructure() {
        return getArtifact();
    }

    /**
     * Puts an artifact on this star. An artifact already there is destroyed; the new one joins
     * Game.artifacts, where the loop runs it.
     */
    public void setArtifact(Artifact newArtifact) {
        if (artifact == newArtifact) {
            return;
        }
        if (artifact != null) {
            artifact.setAlive(false);
            artifact.destroy();
            Game.artifacts.remove(artifact);
        }
        artifact = newArtifact;
        if (newArtifact != null && !Game.artifacts.contains(newArtifact)) {
            Game.artifacts.add(newArtifact);
        }
    }

    public void addArtifact(Artifact newArtifact) {
        setArtifact(newArtifact);
    }

    public void setStructure(Artifact newArtifact) {
        setArtifact(newArtifact);
    }

    public void destroyArtifact() {
        setArtifact(null);
    }

    // ---- position and distance ----

    public float getX() {
        return (float) x;
    }

    public float getY() {
        return (float) y;
    }

    public Vector2 getCoordinates() {
        return new Vector2((float) x, (float) y);
    }

    public float distanceTo(float px, float py) {
        return (float) Math.sqrt(distanceSquared(px, py));
    }

    public float distanceToPoint(float px, float py) {
        return distanceTo(px, py);
    }

    public float distanceFrom(float px, float py) {
        return distanceTo(px, py);
    }

    public float exactDistanceTo(float px, float py) {
        return distanceTo(px, py);
    }

    public double distance(float px, float py) {
        return Math.sqrt(distanceSquared(px, py));
    }

    public double distanceSquared(float px, float py) {
        double dx = x - px;
        double dy = y - py;
        return dx * dx + dy * dy;
    }

    public static double distanceBetween(Star a, Star b) {
        double dx = a.x - b.x;
        double dy = a.y - b.y;
        return Math.sqrt(dx * dx + dy * dy);
    }

    public static double distance(Star a, Star b) {
        return distanceBetween(a, b);
    }
}
