/*
 * Abstract base for a faction inside an empire. It is tied to a seat star and to its empire
 * through links, acts as an employer with one leader job, and lists its state in the inspector.
 * Its empire's update calls update, which recounts owned stars, advances any engagement the player
 * chose, and may call rise to split the faction's stars off as a new empire. The leader's
 * attributes scale every rate through attributeBonus, and maxSize bounds how far spreadRate lets
 * the faction grow.
 */
package app.faction;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import app.ui.menu.EditorOption;
import app.ui.menu.InfoItem;
import app.ui.menu.OptionsItem;
import app.ui.panels.ChoiceDialog;
import game.core.Empire;
import game.core.Employer;
import game.core.FactionHelper;
import game.core.Game;
import game.core.GameMessage2;
import game.core.Governor;
import game.core.Inspectable;
import game.core.Job;
import game.core.Localizer;
import game.core.ManagerRegistry;
import game.core.Person;
import game.core.Star;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mirebex.galimulator.GalColor;
import mirebex.namegenerator.NameGenerator;

public abstract class Faction implements Serializable, Employer, Inspectable
{

    public boolean alive = true;
    public Governor.EmpireLink empireLink;
    public GalColor color;
    public String name;
    public Governor.FactionLink link;
    /**
     * Set only from the inspector by the player who rules the empire; any value but NONE doubles
     * both maxSize and spreadRate.
     */
    public Engagement engagement = Engagement.NONE;
    /**
     * Moves by one per engagement step; reaching +10 or -10 decides the engagement.
     */
    public int engagementScore = 0;
    public FactionHelper helper;
    /**
     * Starts between 0.2 and 0.3; isMature requires it to reach 1.
     */
    public float uprisingProgress;
    /**
     * Refreshed only every 10 turns in update, so it can lag behind ownedStars().
     */
    public int size = 0;
    /**
     * Turn of creation; isMature and the fading rule in update measure age from it.
     */
    public int matureTurn;

    public Faction(Star star, FactionType faction){
        // The seat star: getCoordinates and getJobEmpire read it, and rise picks another owned
        // star when the seat has left the empire.
        this.link = new Governor.FactionLink(star);

        this.empireLink = new Governor.EmpireLink(star.getEmpire());
        var empire = this.empireLink.get();
        empire.pendingActions.add(this);

        this.matureTurn = Game.turn;
        this.color = Game.randomEmpireColor();
        this.helper = new FactionHelper(this);
        this.name = NameGenerator.generateRandomFactionName();
        ManagerRegistry.getInstance().register(this);
        this.uprisingProgress = MathUtils.random(0.2f, 0.3f);
    }

    @Override
    public Person.Attribute getMeritingAttribute()
    {
        return Person.Attribute.DIPLOMACY;
    }

    @Override
    public List<Job> getPrototypeJobs() {

		var jobs = new ArrayList<Job>();

        // Faction leader
        var leader = new Job(this, Job.JobRank.FACTION_LEADER, null);
        jobs.add(leader);

        return jobs;
    }

    @Override
    public Empire getJobEmpire() {

        // Reads the empire through the seat star, so it follows the star's current owner rather
        // than empireLink.
        return this.link.get().getEmpire();
    }

    @Override
    public Vector2 getCoordinates()
    {
        return new Vector2((float) this.link.get().x, (float) this.link.get().y);
    }
    
    public final boolean isMature(){
        // Both must hold: for a faction created on turn 100, maturity cannot come before turn 601,
        // even with progress already at 1.
        return this.uprisingProgress >= 1 && Game.turn - this.matureTurn > 500;
    }

    @Override
    public String getEmployerIcon() {

        return "factionjob.png";
    }

    @Override
    public boolean isAlive() {

        return this.alive;
    }
    
    @Override
    public boolean isValid(){
    	return false;
    }
    
    public final boolean isDecided(){
    	// Decided once the score reaches 10 or -10; a positive score means the empire won, a
    	// negative one that it failed.
    	return this.engagementScore >= 10 || this.engagementScore <= - 10;
    }

	public final float attributeBonus(Person.Attribute attribute) {

        if (this.helper.job != null && this.helper.job.getPerson() != null) {
            // Maps the leader's attribute linearly from 0..20 onto 0.1..2, so 0 gives 0.1, 10
            // gives 1.05 and 20 gives 2; without a seated leader the bonus is a neutral 1.
            return MathUtils.lerp(0.1f, 2f, this.helper.job.getPerson().getAttribute(attribute) / 20f);
        }
        return 1;
    }

    public final float maxSize() {
        // An empire with fewer than 10 systems still allows 10.
        if (this.empireLink.get().systemCount < 10)
            return 10;
        // Otherwise it takes the lesser of the leader-scaled cap and a tenth of the empire's
        // systems: with 50 systems, an administration bonus of 1.05 and no engagement, min(10.5,
        // 5) gives 5.
        return Math.min(
                10 * this.attributeBonus(Person.Attribute.ADMINISTRATION) * (
                this.engagement == Engagement.NONE ? 1 : 2),
                this.empireLink.get().systemCount/10);
    }

    public final ArrayList<Star> ownedStars()
    {
        var ownedStars = new ArrayList<Star>();
        // Scans every star in the game on each call.
        for(var star : Game.stars){
            if (star.faction == this){
                ownedStars.add(star);
            }
        }
        return ownedStars;
    }
    
    public abstract float spreadFactor(Star star);

    public final float spreadRate() {
        // Diplomacy bonus times 2, times the free share of maxSize, the state multiplier and a
        // doubling while engaged: bonus 1, size 5 of max 10, multiplier 1 and not engaged gives 2
        // * 0.5 = 1. The rate is 0 when the faction is full.
        return this.attributeBonus(Person.Attribute.DIPLOMACY) * 2 *
                ((this.maxSize() - this.size) / this.maxSize()) *
                this.empireLink.get().getStateMultiplier() * (this.engagement == Engagement.NONE ? 1 : 2);
    }

    public final float uprisingRate() {
        // A base of 0.0003 scaled by the leader's intelligence bonus and the empire's state
        // multiplier.
        return 0.0003f *
                this.attributeBonus(Person.Attribute.INTELLIGENCE) *
                this.empireLink.get().getStateMultiplier();
    }

    /**
     * One update of the faction, run by its empire's update. Every 10 turns its size is counted
     * again, and a faction that has held no star for 100 turns fades. An engaged faction's
     * engagement moves one step at a time, 1 time in 100, by the ruler's military (intervention)
     * or diplomacy (negotiation) against the faction leader's diplomacy; a success ends the
     * faction. A mature faction that is not held back by an engagement rises up, 1 time in 100,
     * while there is room for another empire; so does one whose engagement failed.
     */
    public final void update() {
        if (Game.turn % 10 == 0) {
            // The recount and the fade check share every tenth turn; the early return keeps a
            // faction that just died from stepping or rising.
            this.size = ownedStars().size();
            // The 100-turn grace keeps a new faction that has not yet spread from fading at once.
            if (this.size == 0 && Game.turn - this.matureTurn > 100) {
                this.alive = false;
                return;
            }
        }
        // A step happens only while engaged and undecided, with a 1 % chance per update; the score
        // goes up with probability engagementOdds and down otherwise.
        if (this.engagement != Engagement.NONE && !isDecided() && MathUtils.randomBoolean(0.01f)) {
            this.engagementScore += MathUtils.randomBoolean(engagementOdds()) ? 1 : -1;
            // Only a won engagement ends the faction here; a lost one stays alive and is handled
            // by heldBack below.
            if (isDecided() && this.engagementScore > 0) {
                for (Star star : ownedStars()) {
                    // Every owned star is released before the faction is marked dead.
                    star.setFaction(null);
                }
                this.alive = false;
                Game.notifications.add(new GameMessage2(this.empireLink.get(), "Has dealt with the faction " + this.name));
                return;
            }
        }
        // An undecided or won engagement holds the uprising back; a lost one (score at -10) frees
        // the faction to rise as if it had never been engaged.
        boolean heldBack = this.engagement != Engagement.NONE && !(isDecided() && this.engagementScore < 0);
        if (!heldBack && isMature() && Game.canCreateEmpire() && MathUtils.randomBoolean(0.01f)) {
            rise();
        }
    }

    /**
     * The chance that one step of the engagement goes the empire's way: the ruler's factor
     * against the leader's, even when either office is vacant.
     */
    public final float engagementOdds() {
        Person ruler = this.empireLink.get().helper.getRuler();
        Person leader = this.helper.getRuler();
        // The ruler uses military under MILITARY and diplomacy otherwise; a vacant office counts
        // as a factor of 1.
        float mine = ruler == null ? 1 : ruler.getAttributeFactor(this.engagement == Engagement.MILITARY ? Person.Attribute.MILITARY : Person.Attribute.DIPLOMACY);
        float theirs = leader == null ? 1 : leader.getAttributeFactor(Person.Attribute.DIPLOMACY);
        // The ruler's share of the sum: 1.5 against 0.5 gives 0.75, and two vacant offices give
        // 0.5.
        return mine / (mine + theirs);
    }

    /**
     * The faction rises up: its stars break away from its empire as a new empire founded at its
     * seat, its leader becomes the new ruler, and the faction ends.
     */
    public final Empire rise() {
        Empire parent = this.empireLink.get();
        Star seat = this.link.get();
        ArrayList<Star> stars = ownedStars();
        // A seat that no longer belongs to the parent cannot found the new empire, so the first
        // other owned star takes its place; with none left the faction ends and null is returned.
        if (seat.getOwner() != parent) {
            stars.remove(seat);
            if (stars.isEmpty()) {
                this.alive = false;
                return null;
            }
            seat = stars.get(0);
        }
        Empire rebels = Game.createEmpireAt(parent, seat);
        // Every owned star leaves the faction, but only those still held by the parent change
        // owner; stars held by another empire stay with it.
        for (Star star : stars) {
            star.setFaction(null);
            if (star.getOwner() == parent) {
                star.setOwner(rebels);
            }
        }
        // The leader becomes the rebels' ruler only when there is a seated leader and the new
        // empire has a ruler job to fill.
        if (this.helper.job != null && this.helper.job.getPerson() != null) {
            ManagerRegistry.getInstance().register(rebels);
            if (rebels.helper.job != null) {
                ManagerRegistry.getInstance().assign(rebels.helper.job, this.helper.job.getPerson());
            }
        }
        this.alive = false;
        Game.notifications.add(new GameMessage2(rebels, "Has risen up against " + parent.getColoredName() + "!"));
        return rebels;
    }

    @Override
    public boolean managerMalfunction() {
        return false;
    }

    @Override
    public FactionHelper getHelper()
    {
        return this.helper;
    }

    public enum Engagement {

        NONE {
            @Override
            public String label() {

                return "[GRAY]Not engaged[]";
            }
        },
        NEGOTIATION {
            @Override
            public String label() {

                return "[BLUE]Peaceful Negotiations[]";
            }
        },
        MILITARY {
            @Override
            public String label() {

                return "[RED]Military Intervention[]";
            }
        };

        public abstract String label();

        @Override
        public String toString() {
            return label();
        }
    }

    @Override
    public String getName()
    {
        return this.name;
    }

    @Override
    public EmployerType getEmployerType()
    {
        return EmployerType.FACTION;
    }

    @Override
    public String getTitle()
    {
        return (new StringBuilder("Faction: ")).append(this.name).toString();
    }

    @Override
    public GalColor getTitlebarColor()
    {
        return this.color;
    }


    @Override
    public ArrayList<EditorOption> getItems(){
        var items = new ArrayList<EditorOption>();

        // Information about current ruler
        if (null != helper.job){
            // The leader entry appears only when the leader job exists.
            items.add(new OptionsItem(helper.job.getPerson(), "Leader"));
        }

        // Rate times 100000, rounded, then divided by 10 gives one decimal: 0.00031 shows as 3.1.
        items.add(new InfoItem("Uprising rate", "" + Math.round(this.uprisingRate() * 100000) / 10f, "Information", 200, 200));
        items.add(new InfoItem("Size", size + " stars", "Information", 200, 200));
        // Shows READY once mature; otherwise progress as a whole percent capped at 100, so 0.25
        // shows 25 %.
        items.add(new InfoItem("Uprising progress", this.isMature() ? "READY" :
                ((int)(Math.min(this.uprisingProgress, 1) * 100)) + " %", "Information", 200, 200));
        items.add(new InfoItem("Max size", ((int)(maxSize())) + " stars", "Information", 200, 200));
        // Spread rate times 10, truncated: 1.37 shows 13.
        items.add(new InfoItem("Spread rate", ((int)(spreadRate() * 10)) + "", "Information", 200, 200));

        // Engagement entries appear only to an active player viewing a faction of their own
        // empire.
        if (Game.playerState.isActive() && this.empireLink.get() == Game.playerState.currentEmpire) {
            if (null != this.helper.job) {
                items.add(new InfoItem("Engagement", this.engagement.label(), "Engagement", 200, 300) {
                    @Override
                    public boolean activate() {
                        // The dialog opens only while the engagement is NONE, so once one is
                        // chosen this entry cannot change it.
                        if (engagement == Engagement.NONE) {
                            var choices = new ArrayList<Object>();

                            choices.add(Engagement.NONE);
                            choices.add(Engagement.MILITARY);
                            choices.add(Engagement.NEGOTIATION);

                            var dialog = Game.showChoiceDialog("Engage with faction", Localizer.getInstance().get("engagement-text"), choices, 0, null, true);
                            if (dialog != null) {
                                dialog.listeners2.add(new ChoiceDialog.Callback(){

                                    @Override
                                    public void accept(Object choice) {

                                        var newEngagement = (Engagement)choice;
                                        // Picking NONE leaves the engagement as it was.
                                        if (newEngagement != Engagement.NONE){
                                            Faction.this.engagement = newEngagement;
                                        }
                                    }
                                });
                            }
                        }
                        return true;
                    }
                });
                items.add(new InfoItem("Engagement score", engagementScore + "", "Engagement", 200, 100) {
                    @Override
                    public String getText() {
                        // Once decided, the score is replaced by its outcome.
                        if (Faction.this.isDecided()) {
                            if (engagementScore > 0) {
                                return "Success!";
                            }
                            return "Failure!";
                        }
                        return engagementScore + "";
                    }
                });
            }

            items.add(new InfoItem("Grant independence!", "", "Engagement", 200, 200) {
                @Override
                public String getText() {
                    // These follow the uprising conditions in update: maturity is checked first,
                    // then room for a new empire.
                    if (!isMature()) {
                        return "Not mature yet!";
                    }
                    if (!Game.canCreateEmpire()){
                        return "Space is full!";
                    }
                    return "[GREEN]Possible![]";
                }
            });

            // Information about your ruler
            var emperor = Game.playerState.currentEmpire.helper.job;
            if (null != emperor) {
                items.add(new OptionsItem(emperor.getPerson(), "Your emperor"));
            }
        }

        return items;
    }
}
