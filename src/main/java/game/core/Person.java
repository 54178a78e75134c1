/*
 * Models one member of a dynasty. The constructor picks the person's family from a pending batch,
 * from the parent's family, or from a new Dynasty, then rolls traits and base attributes, blending
 * the attributes with the parent's. getAttribute turns base values plus trait modifiers into
 * cached effective stats, which computeDiplomacy, update and the prestige and luck factors read.
 * update runs once per turn and may call die, which detaches the person from family, job and
 * Game.dynasties. The static pendingFamily, rebelCount and log fields are shared across all
 * persons.
 */
package game.core;

import com.badlogic.gdx.math.MathUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import app.ui.panels.BoxLayout;
import app.ui.panels.Spacer;
import app.ui.panels.TextLabel;
import app.ui.panels.Widget;
import util.text.Strings;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.artifacts.TombArtifact;
import mirebex.galimulator.effects.PersonSelectedEffect;
import mirebex.namegenerator.NameGenerator;

public class Person implements Comparable, Serializable, Identifiable
{
	/**
	 * Attribute.index matches the constant's position and indexes baseAttributes and
	 * attributeCache; isCourtAttribute is true only for INT, ADM, DIP and MIL.
	 */
	public enum Attribute
	{

		FERTILITY(0, "Fertility", "FER", false), 
		PRESTIGE_MODIFIER(1, "Prestige Mod", "PRE", false), 
		LUCK(2, "Luck", "LUC", false), 
		INTELLIGENCE(3, "Intelligence", "INT", true), 
		ADMINISTRATION(4, "Administration", "ADM", true), 
		DIPLOMACY(5, "Diplomacy", "DIP", true), 
		MILITARY(6, "Military", "MIL", true), 
		LAST(7, "Last", "LST", false);
		
		public final int index;
		public final String label;
		public final boolean isCourtAttribute;

		private Attribute(int i, String name, String abr, boolean court)
		{
			index = i;
			label = name;
			isCourtAttribute = court;
		}
	}

	/**
	 * AN ENTRY IN A PERSON'S JOB HISTORY
	 */
	public class HistoryEntry implements Serializable
	{
		public String jobTitle;
		public String employerName;
		public String employerIcon;
		public int	  turn;
		public int	  position;
		public int	  score;

		/**
		 * CREATE A NEW LOG ENTRY FROM A GIVEN JOB
		 */
		public HistoryEntry(Job job, int pos)
		{
			// Stores the job's rank level in turn, plus the title and the employer's name and icon
			// as they are when the entry is made.
			turn = job.rank.level;
			jobTitle = job.getTitle();
			position = pos;

			employerIcon = job.employer.getEmployerIcon();
			employerName = job.employer.getName();
		}
	}
	/**
	 * Shows four fixed INT/ADM/DIP/MIL labels laid out horizontally; the reported size of 144 by
	 * 26 is four labels of width 36 and height 26.
	 */
	public static class StatsPanel extends Widget
	{
		@Override
		public void draw2()
		{
			drawHighlight();
		}

		public StatsPanel(int horizontalPadding)
		{
			this.layout = new BoxLayout(BoxLayout.Axis.HORIZONTAL, this.camera);
			sizeMode = SizeMode.LAYOUT;

			// A padding of zero or less adds no spacer, though the reported width stays 144 either
			// way.
			if (horizontalPadding > 0)
			{
				addChild(new Spacer(horizontalPadding, 0));
			}
			addChild(new TextLabel(Renderer.PatchKind.BUTTON3, 36, 26, "INT", Renderer.FontKind.MONOTYPE_SMALL, GalColor.WHITE, GalColor.YELLOW, 0));
			addChild(new TextLabel(Renderer.PatchKind.BUTTON3, 36, 26, "adm", Renderer.FontKind.MONOTYPE_SMALL, GalColor.WHITE, GalColor.GREEN, 0));
			addChild(new TextLabel(Renderer.PatchKind.BUTTON3, 36, 26, "DIP", Renderer.FontKind.MONOTYPE_SMALL, GalColor.WHITE, GalColor.BLUE, 0));
			addChild(new TextLabel(Renderer.PatchKind.BUTTON3, 36, 26, "MIL", Renderer.FontKind.MONOTYPE_SMALL, GalColor.WHITE, GalColor.RED, 0));
		}

		@Override
		public int getHeight()
		{
			return 26;
		}

		@Override
		public int getWidth()
		{
			return 144;
		}

	}
	/**
	 * While pendingFamily is set, each new Person joins it instead of the parent's family, and
	 * pendingFamilyCount counts down how many more will join before it is cleared.
	 */
	public static Family		   pendingFamily		 = null;
	public static int			   pendingFamilyCount	 = 0;
	/**
	 * Raised by addTrait when REBEL is added and lowered by die for a rebel.
	 */
	public static int			   rebelCount			 = -1;
	public static String		   log;
	/**
	 * Used by getPrestigeText to show one decimal of thousands, e.g. 1530 becomes "1.5".
	 */
	public static DecimalFormat	   decimalFormat		 = new DecimalFormat("#.0");

	public static DecimalFormat	   wholeFormat			 = new DecimalFormat("#");

	// ATTRIBUTES
	/**
	 * IF FALSE, THE PERSON IS DEAD
	 */
	public boolean				   alive				 = true;

	/**
	 * Grows each update by job level times the prestige factor; compareTo orders persons by it and
	 * computeDiplomacy adds it to the score.
	 */
	public float				   prestige;

	/**
	 * When a save is loaded, every person with this set is put back into Game.fieldTrips.
	 */
	public boolean				   inCourt				 = false;


	public int					   rank;

	public final Family			   family;
	// FAMILY INFO
	public int					   generation			 = 0;

	// HISTORY
	public Vector<HistoryEntry>	   history;

	// CURRENT STATUS
	/**
	 * LINK TO PARENT
	 */
	public Governor.Link					   parentLink;

	/**
	 * LINK TO GRANDPARENT
	 */
	public Governor.Link						   ancestorLink;
	public int					   birthTurn;
	/**
	 * Drawn at random in 0 to 2147483646 at construction and returned by getId.
	 */
	public int					   identifier;
	public String				   fullName;
	/**
	 * CURRENT JOB
	 */
	public Job					   job;

	/**
	 * TRAITS
	 */
	public Vector<CrewTrait>	   traits;

	/**
	 * ATTRIBUTES
	 */
	public int baseAttributes[];


	public String deathReason;

	/**
	 * OFFSPRINGS
	 */
	public ArrayList<Governor.Link>		   children;


	/**
	 * Incremented together with adding to children when a child links to this parent.
	 */
	public int					   childCount;

	// SELECTION
	public transient PersonSelectedEffect selectedEffect = null;

	/**
	 * Transient, so it is null after loading and rebuilt lazily by getAttribute; -123 marks a slot
	 * not yet computed.
	 */
	public transient float[] attributeCache;

	public static int			   instanceCount		 = 0;

	/**
	 * CONSTRUCTOR
	 * 
	 * IF PARENT IS NULL, NO LINKED HISTORY
	 */
	public Person(Person parent)
	{
		// set heritage
		if (pendingFamily != null)
		{
			// A pending batch overrides the parent entirely, so these persons get generation 0 and
			// no parent links.
			family = pendingFamily;
			pendingFamilyCount--;

			if (pendingFamilyCount == 0)
			{
				pendingFamily = null;
			}
		}
		else
		{
			// A parent's family takes the child only while it has fewer than 20 members; otherwise
			// the child founds a new Dynasty.
			if (parent != null && parent.family.members.size() < 20)
			{
				generation = parent.generation + 1;
				family = parent.family;
				parentLink = new Governor.Link(parent);
				ancestorLink = parent.parentLink;
			}
			else
			{
				family = new Dynasty();
			}
		}

		job = null;
		fullName = null;

		// The first member of a family registers the family in the planet list; die removes it
		// when the last member leaves.
		if (family.members.isEmpty())
		{
			Game.getPlanetList().add(family);
		}

		family.members.add(this);
		// Only persons with a parent in the same family count as senior members.
		if (generation > 0)
			family.seniorMembers.add(this);

		history = new Vector<HistoryEntry>();

		birthTurn = Game.turn;

		// GET IDENTIFIER

		identifier = MathUtils.random(2147483646);

		traits = new Vector<CrewTrait>();

		// Inherited traits go in before the random fill, so they count toward the minimum of two.
		if (parent != null && parent.hasTrait(CrewTrait.MUTINEER) && MathUtils.randomBoolean(0.2f))
		{
			addTrait(CrewTrait.REBEL);
		}

		if (parent != null)
		{
			if (parent.hasTrait(CrewTrait.INFERTILE))
			{
				addTrait(CrewTrait.CHOSEN);
			}
		}

		if (parent != null && parent.job != null && parent.job.rank.level == 5)
		{
			addTrait(CrewTrait.ROYAL_BLOOD);
		}

		// Draws random non-persistent traits, each accepted with its own probability and only if
		// addTrait allows it, until at least two are held.
		while (traits.size() < 2)
		{
			if (CrewTrait.ALL == null)
			{
				CrewTrait.ALL = CrewTrait.class.getEnumConstants();
			}
			CrewTrait[] all = CrewTrait.ALL;
			CrewTrait random = all[MathUtils.random(all.length - 1)];
			
			if (!random.isPersistent() && MathUtils.randomBoolean(random.getProbability()))
			{
				addTrait(random);
			}
		}

		// CHILD is added on top of the two, so a person born after turn 1000 may hold three or
		// more traits.
		if (Game.turn > 1000)
		{
			addTrait(CrewTrait.CHILD);
		}

		// ATTRIBUTES

		baseAttributes = new int[8];

		Attribute[] values = Attribute.values();

		// Covers all eight constants, LAST included.
		for (int i = 0; i < 8; i++)
		{
			Attribute att = values[i];

			// Each attribute is the integer mean of a triangular roll in 0 to 20 and the parent's
			// value, or 10 without a parent; e.g. roll 14 with parent 8 gives 22/2 = 11, and roll
			// 7 with no parent gives 17/2 = 8.
			int rWeight = (int) MathUtils.randomTriangular(0, 20);

			int pWeight = 10;

			if (parent != null)
			{
				pWeight = parent.baseAttributes[att.index];
			}

			int sum = rWeight + pWeight;

			baseAttributes[att.index] = sum / 2;

		}

		// Family stuff
		children = new ArrayList<Governor.Link>();

		// A child is recorded on the parent only when pendingFamily is null at this point and both
		// families share the same origin.
		if (parent != null && pendingFamily == null && family.origin == parent.family.origin)
		{
			parent.childCount++;
			parent.children.add(new Governor.Link(this));
		}
	}

	public boolean addTrait(CrewTrait trait)
	{
		if (canAddTrait(trait))
		{

			traits.add(trait);

			// onInit runs after the trait is in the list, so the trait sees itself as held.
			trait.onInit(this);
			if (trait == CrewTrait.REBEL)
				rebelCount++;


			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public int compareTo(Object a)
	{
		Person b = (Person) a;

		return Float.compare(prestige, b.prestige);
	}

	/**
	 * Rejects a trait already held, or one that conflicts with a held trait in either direction,
	 * since each side's conflicts list is checked.
	 */
	public boolean canAddTrait(CrewTrait trait)
	{
		if (traits.contains(trait))
		{
			return false;
		}

		for (CrewTrait otherTrait : traits)
		{
			List forbidden = otherTrait.conflicts;
			List reverseForbidden = trait.conflicts;

			if ((forbidden != null && forbidden.contains(trait)) || (reverseForbidden != null && reverseForbidden.contains(otherTrait)))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns the base value plus every trait's modifier, floored at 0 and truncated to int; e.g.
	 * base 12 with modifiers +3 and -20 gives -5, so 0. The result stays cached until update
	 * clears the cache after dropping a trait.
	 */
	public int getAttribute(Attribute att)
	{
		if (attributeCache == null)
		{
			attributeCache = new float[7];

			for(int i = 0; i < 7; i++)
				attributeCache[i] = -123;
		}

		if(attributeCache[att.index] == -123)
		{
			float factor = baseAttributes[att.index];

			for (CrewTrait crewTrait : traits)
			{
				factor += crewTrait.getModifier(att);
			}
			
			if (factor < 0)
			{
				factor = 0;
			}

			attributeCache[att.index] = factor;
		}

		return (int)attributeCache[att.index];
	}
	
	/**
	 * Scores how strongly this person bids for jobToChoose, and rewrites the shared static log
	 * with the steps. It returns 0, leaving the log as it was, when the person has no job, when
	 * the two employers are farther apart than half of mapHalfWidth, or when any trait weight is
	 * 0.
	 */
	public int computeDiplomacy(Job jobToChoose)
	{
		if (job == null)
		{
			return 0;
		}
		// Ignore jobs that are too far away.
		float distance = job.employer.getCoordinates().dst(jobToChoose.employer.getCoordinates());

		if (distance > Game.mapHalfWidth() / 2)
		{
			return 0;
		}

		log = "";

		float multi = 1;

		for (CrewTrait crewTrait : traits)
		{
			multi *= crewTrait.getWeight(this, jobToChoose);
		}

		if (multi == 0)
		{
			return 0;
		}

		// E.g. a meriting attribute of 12 gives 12000; prestige 350 makes 12350; a claim of
		// strength 0.5 adds 50 for 12400; the same family under strategy ordinal 1 gives 74400; a
		// trait product of 0.5 returns 37200.
		float sum = getAttribute(jobToChoose.employer.getMeritingAttribute()) * 1000;

		log("Diplomacy: + " + sum);

		sum += prestige;
		log(Strings.builderStartingWith("Prestige: + ").append(prestige).toString());

		Claim claim = Claim.find(this, jobToChoose);
		if (claim != null)
		{
			sum += 100 * claim.strength;
			log(Strings.builderStartingWith("Claim: + ").append(100 * claim.strength).toString());
		}

		// Matches on the recruitment strategy's ordinal, so the case numbers depend on the order
		// of that enum's constants; ordinal 0 and any other value apply no multiplier.
		switch (jobToChoose.employer.getJobEmpire().government.recruitmentStrategy.ordinal())
		{
		case 1:
			// Hereditary
			if (jobToChoose.holder != null && family == jobToChoose.holder.family)
			{
				sum *= 6;
				log("Same family in hereditary: x 6");
			}
			break;
		case 2:
			// Internal
			if (job.employer.getJobEmpire() == jobToChoose.employer)
			{
				sum *= 5;
				log("Already employed in internal: x 5");
			}
			break;
		case 3:
			// Balanced
			if (jobToChoose.holder != null && family == jobToChoose.holder.family)
			{
				sum *= 2;
				log("Same family in balanced: x 2");
			}
			break;
		default:
			break;

		}

		log("Specials: x " + multi);

		return (int) (sum * multi);
	}

	public int getAge()
	{
		return Game.turn - birthTurn;
	}

	@Override
	public int getId()
	{
		return identifier;
	}

	/**
	 * Picks first names from the family's name source until "first second" equals no already-named
	 * member's full name, then caches the result so later calls return it unchanged.
	 */
	public String getName()
	{
		if (fullName == null)
		{
			StringBuilder builder = new StringBuilder();

			String second = family.name;
			String first = NameGenerator.generateRandomIdentifier(family.nameSource);

			for(;;)
			{
				boolean unique = true;

				// Check uniqueness
				for (Person person : family.members)
				{
					if(person.fullName != null)
					{
						if(person.getName().equals(Strings.builderStartingWithPair(first, " ").append(second).toString()))
						{
							unique = false;
							break;
						}
					}
				}

				if(unique)
				{
					break;
				}

				first = NameGenerator.generateRandomIdentifier(family.nameSource);
			}

			fullName = builder.append(first).append(" ").append(second).toString();

		}

		return fullName;
	}

	/**
	 * Maps an attribute to a multiplier of 0.5 plus a twentieth of it: 0 gives 0.5, 10 gives 1.0,
	 * 20 gives 1.5.
	 */
	public float getAttributeFactor(Attribute att)
	{
		return 0.5f + getAttribute(att) / 20f;
	}

	public String getPrestigeText()
	{
		// Above 100000 the value is shown as whole thousands, e.g. 250400 becomes "250k"; from
		// just above 1000 it gets one decimal; otherwise it is the truncated integer.
		if (prestige > 100000)
		{
			return wholeFormat.format(prestige / 1000f) + "k";
		}
		else
		{
			if (prestige > 1000)
			{
				return decimalFormat.format(prestige / 1000f) + "k";
			}
			else
			{
				return Strings.appendIntThenString(new StringBuilder(), (int)prestige, "");
			}
		}
	}

	public boolean hasTrait(CrewTrait trait)
	{
		return traits.contains(trait);
	}

	/**
	 * KILL THE PERSON
	 * @param deathReason 
	 */
	public void die(String deathReason)
	{
		if (!alive)
		{
			return;
		}

		// A job holder with PLOTARMOR does not die but is moved into a new PAPERPUSHER job at a
		// random star, and keeps being alive.
		if (hasTrait(CrewTrait.PLOTARMOR) && job != null)
		{
			Job job = new Job(Game.randomStar(), Job.JobRank.PAPERPUSHER, null);

			ManagerRegistry.getInstance().assign(job, this);

			return;
		}

		if (job != null && job.employer.getEmployerType() == Employer.EmployerType.EMPIRE && job.rank.level >= 4)
		{
			// Inform the empire's tombs when a high-level commander dies
			for (Star system : Game.starsOf((Empire) job.employer))
			{
				// Tombs are recognised by the artifact's description text before the cast to
				// TombArtifact.
				if (system.getArtifact() != null && system.getArtifact().getDescription().equals("Imperial Tomb"))
				{
					TombArtifact tomb = (TombArtifact) system.getArtifact();

					tomb.injectGhost(this);
				}
			}
		}

		family.members.remove(this);
		family.seniorMembers.remove(this);
		if (family.members.isEmpty())
		{
			Game.getPlanetList().remove(family);
		}

		// The first history entry's score is overwritten with the turn of death.
		if (!history.isEmpty())
			history.firstElement().score = Game.turn;

		// REMOVE PERSON FROM CURRENT JOB

		if (job != null)
			job.vacate();

		Game.dynasties.remove(this);


		// Marking the person dead here also makes any later die call return at once.
		alive = false;

		this.deathReason = deathReason;

		if (hasTrait(CrewTrait.REBEL))
			rebelCount--;

		job = null;
	}

	/**
	 * One turn of the person's life: traits that no longer fit fall away, a person whose employer
	 * is gone loses the job, job holders act on their traits and gain prestige and family wealth
	 * by the job's level, and from age 2000 on the person may die of old age, the sooner the
	 * older and the unluckier.
	 */
	public void update()
	{
		// A dead person still found by the update loop is dropped from Game.dynasties.
		if (!alive)
		{
			Game.dynasties.remove(this);
			return;
		}

		// Iterates backwards so removing a trait does not skip the next one, and clears the
		// attribute cache so modifiers are recomputed.
		for (int i = traits.size() - 1; i >= 0; i--)
		{
			if (!traits.get(i).isAllowed(this))
			{
				traits.remove(i);
				attributeCache = null;
			}
		}

		if (job != null && !job.employer.isAlive())
		{
			job.vacate();
		}

		if (job != null)
		{
			// Iterates over a copy because trait updates may change the trait list, and stops once
			// the person dies or loses the job.
			for (CrewTrait trait : new ArrayList<CrewTrait>(traits))
			{
				trait.onUpdate(this);
				if (!alive || job == null)
					break;
			}
		}

		if (alive && job != null)
		{
			prestige += job.rank.level * getAttributeFactor(Attribute.PRESTIGE_MODIFIER);
			family.wealth += job.rank.level;
		}

		int age = getAge();
		// Per-update death chance is (age - 2000) / 2000000 divided by the luck factor; e.g. age
		// 3000 with luck 10 gives 0.0005, and with luck 0 gives 0.001.
		if (alive && age > 2000 && MathUtils.randomBoolean((age - 2000) / 2000000f / getAttributeFactor(Attribute.LUCK)))
		{
			die("Died of old age");
		}
	}

	public final void log(String msg)
	{
		// Appends a newline and the message to the shared static log that computeDiplomacy resets.
		log = Strings.appendThreeStrings(new StringBuilder(), log, "\n", msg);
	}
}
