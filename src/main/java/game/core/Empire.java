/*
 * Models one empire of the galaxy simulation: its name, colours, traits, diplomacy, fleets and
 * life-cycle phase. The constructor derives name, traits, religion, dynasty and lineage from an
 * optional parent empire, and update() is run for each empire every turn to prune dead factions,
 * stars, fleets and vassal links, roll random phase changes and, every 100 turns, refresh the
 * centroid, contacts and timed modifiers. Much state is shared through Game statics such as the
 * turn, the neutral empire, the player state, notifications and effects. Values derived from
 * traits are cached in nullable Float fields that addSpecial clears through resetCachedFactors.
 * Derived colours and flag items are cached until setBaseColor clears them, and transient fields
 * are rebuilt in readObject or looked up lazily on first use.
 */
package game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import util.text.Strings;

import app.diplomacy.DiplomaticOffer;
import app.diplomacy.WarDeclaration;
import app.diplomacy.WelcomeOffer;
import app.diplomacy2.Entity;
import app.diplomacy2.ModifierLedger;
import app.diplomacy2.TimedEffect;
import app.diplomacy2.TimedModifier;
import app.faction.Faction;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Vector;
import java.util.stream.Collectors;

import mirebex.galimulator.FlagItem;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.Government;
import mirebex.galimulator.Religion;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.Flagship;
import mirebex.galimulator.actors.StateActor;
import mirebex.galimulator.actors.Totem;
import mirebex.galimulator.artifacts.Artifact;
import mirebex.galimulator.effects.AuraEffect;
import mirebex.galimulator.effects.SparkEffect;
import mirebex.galimulator.effects.TrackingBeamEffect;
import mirebex.namegenerator.NameGenerator;

public class Empire
  implements Serializable, Employer, Comparable, Procedural, FlagHolder, Entity
{
  /**
   * Transient, so it is lost on save; setAlliance only sets this reference, and the callers shown
   * also update the alliance's member list themselves.
   */
  public transient Alliance alliance = null;
  public GalColor baseColor;
  public String name;
  public String nameRoot;
  /**
   * Summed during a turn outside this class; update divides it by systemCount into strengthRatio
   * and then resets it to zero.
   */
  public transient float accumulatedStrength = 0.0F;
  public String uniqueKey;
  public int systemCount;
  public int techLevel;
  /**
   * Turn of the last phase change; update only rolls random phase changes more than 1000 turns
   * after it.
   */
  public int stateChangedTick;
  /**
   * Turn on which the current campaign offer was set; update clears campaign when the turn is
   * exactly one past it, so an offer survives one update.
   */
  public transient int lastChangeTick = 0;
  /**
   * Written by setTechLevel on every call, even when the new level is rejected; canChangeState
   * waits 1000 turns after it.
   */
  public int techChangedTick;
  public EmpirePhase state;
  public int turnCounter;
  /**
   * Transient and recreated empty by readObject; update drops stars whose alive flag is false.
   */
  public transient ArrayList<Star> ownedSystems = new ArrayList();
  public ArrayList<Fleet> fleets = new ArrayList();
  public ArrayList<Profile> profiles = new ArrayList();
  
  public int birthTick;
  public Artifact artifact;
  /**
   * Null while the empire has fewer than 10 systems; otherwise refreshed every 100 turns in update
   * and snapped onto an owned star.
   */
  public transient Vector2 centroid = null;
  /**
   * -1 means alive; isAlive and getAge both depend on that value.
   */
  public int deathTick;
  /**
   * Drawn by randomId in 0..9999999; used as the key in contactTicks, peace links and compareTo.
   */
  public int empireId;
  /**
   * Non-null while this empire is a vassal; getEffectiveColor then returns the overlord's dark
   * colour, and update clears it when the vassal outgrows or outlives its overlord.
   */
  public Governor.EmpireLink overlordLink;
  /**
   * Lazy cache built by getDarkColor; setBaseColor nulls it so it is rebuilt from the new colour.
   */
  public GalColor darkColor;
  public GalColor translucentColor;
  /**
   * Star index resolved through Game.starAt the first time getHomeSystem is called.
   */
  public int capitalIndex;
  public transient Star homeSystem;
  public transient Star headquarters;
  public Governor.Connections diplomacy = new Governor.Connections(this);
  /**
   * The diplomatic offer shown to the player for this empire; set together with lastChangeTick so
   * update can clear it a turn later.
   */
  public transient DiplomaticOffer campaign = null;
  public FactionHelper helper;
  public ActorBuilder spyAgency = null;
  /**
   * The empire that governs this one's wars, if any; an empire with a governor declares no war
   * of its own.
   */
  public Governor governor = null;
  public ModifierLedger relations;
  /**
   * Maps another empire's id to the last turn contact was registered; every 100 turns update drops
   * entries older than 2000 turns and any that resolve to the neutral empire.
   */
  public Hashtable<Integer, Integer> contactTicks;
  public ArrayList<String> mapTextureNames = null;
  /**
   * Factions acting inside this empire; update drops dead ones, and canSpawnFleet compares the
   * list's size against a cap.
   */
  public ArrayList<Faction> pendingActions;
  public transient Random random = new Random();
  /**
   * Transient queue, recreated empty on deserialization together with random.
   */
  public transient Deque<Star> systemQueue = new ArrayDeque();
  public Government government;
  public Religion religion;
  
  /**
   * One-sided list of peace partners; isAtPeaceWith matches entries by empireId, and makePeace
   * only appends to this empire's list.
   */
  public ArrayList<Governor.EmpireLink> peaceTreaties = new ArrayList();
  public ArrayList<Governor.EmpireLink> vassals = new ArrayList();
  public ArrayList<Ruler> dynastyHistory;
  public Vector<StateActor> stateActors = new Vector();
  public ArrayList<EmpireTrait> specials = new ArrayList();
  public Vector<AchievementTable> milestones = new Vector();
  /**
   * The four Float factors are trait products cached on first use; null means they must be
   * recomputed, which resetCachedFactors forces.
   */
  public Float defenseFactor;
  public Float militaryFactor;
  public Float techModifier;
  public Float fortificationFactor;
  /**
   * Built at the end of the constructor, after name and dynasty are set.
   */
  public final Ruler ruler;
  /**
   * Recomputed every update from accumulatedStrength; computeCombatStrength adds a seventh of it.
   */
  public transient float strengthRatio;
  public Flagship flagship;
  public int originId;
  
  /**
   * Restores what default serialization skips: a fresh queue, random source and empty system list,
   * plus a random religion when none was saved.
   */
  private void readObject(ObjectInputStream ois)
    throws IOException, ClassNotFoundException
  {
    ois.defaultReadObject();
    this.systemQueue = new ArrayDeque();
    this.random = new Random();
    
    this.ownedSystems = new ArrayList();
    if (this.religion == null) {
      this.religion = Religion.getRandomReligion();
    }
    // Records the deepest call stack seen while loading, which grows with nested object graphs,
    // into Game.maxStackDepth.
    int stackDepth = Thread.currentThread().getStackTrace().length;
    if (stackDepth > Game.maxStackDepth) {
      Game.maxStackDepth = stackDepth;
    }
  }
  
  /**
   * Lazily filled by getFlagItems; setBaseColor nulls it so flags are redrawn in the new colours.
   */
  public Vector<FlagItem> flagItems;
  
  /**
   * With a null name the name is derived from the parent, so a null name expects a non-null parent
   * unless the parent is the neutral empire.
   */
  public Empire(GalColor baseColor, String name, Government government, Empire parent, String nameRoot)
  {
    this.baseColor = baseColor;
    if (name == null)
    {
      // Branches are tried in order, so for a non-neutral parent the odds are 0.5 parent's short
      // name, 0.125 an ancestor ruler's root, 0.09375 a blend and 0.28125 a fresh identifier.
      if ((parent != Game.neutralEmpire) && (MathUtils.randomBoolean(0.5F))) {
        this.nameRoot = parent.getShortName();
      } else if ((parent != Game.neutralEmpire) && (MathUtils.randomBoolean(0.25F))) {
        if ((parent.dynastyHistory != null) && (parent.dynastyHistory.size() > 1))
        {
          // MathUtils.random(n) is inclusive, so any ruler in the parent's dynasty, first to last,
          // can be picked.
          Ruler r = (Ruler)parent.dynastyHistory.get(MathUtils.random(parent.dynastyHistory.size() - 1));
          // A ruler without a root or named Neutral cannot lend its root, so a fresh identifier is
          // generated instead.
          if ((r.nameRoot != null) && (!r.name.equalsIgnoreCase("Neutral"))) {
            this.nameRoot = r.nameRoot;
          } else {
            this.nameRoot = NameGenerator.generateRandomIdentifier();
          }
        }
        else
        {
          this.nameRoot = NameGenerator.generateRandomIdentifier();
        }
      } else if ((parent != Game.neutralEmpire) && (MathUtils.randomBoolean(0.25F)))
      {
        String otherName = parent.getShortName();
        
        String thisName = NameGenerator.generateRandomIdentifier();
        if (MathUtils.randomBoolean(0.5F)) {
          // Joins the first half of one name to the second half of the other; for parent root
          // "Tarvos" and new root "Quorel" this gives "Tar" + "rel" = "Tarrel".
          this.nameRoot = (otherName.substring(0, otherName.length() / 2) + thisName.substring(thisName.length() / 2, thisName.length()));
        } else {
          this.nameRoot = (thisName.substring(0, thisName.length() / 2) + otherName.substring(otherName.length() / 2, otherName.length()));
        }
      } else {
        this.nameRoot = NameGenerator.generateRandomIdentifier();
      }
      this.name = NameGenerator.generateRandomName(this.nameRoot, government.getName());
    }
    else
    {
      this.name = name;
      this.nameRoot = nameRoot;
    }
    this.uniqueKey = ConfigHolder.nextUniqueKey();
    // In countryball mode an empire given an explicit non-neutral name takes its colour from its
    // texture; the work is posted to the application thread, where texture data may be prepared
    // and read.
    if (((Boolean)Settings.COUNTRYBALLS.get()).booleanValue()) {
      if ((name != null) && (!name.contains("Neutral")))
      {
        Runnable changeColor = new Runnable()
        {
          @Override
          public void run()
          {
            Empire.this.getTextureRegion().getTexture().getTextureData().prepare();
            Pixmap pixmap = Empire.this.getTextureRegion().getTexture().getTextureData().consumePixmap();
            GalColor selectedCol = null;
            int tries = 0;
            // Samples random pixels from two fixed areas, retrying while the colour is too dark,
            // at most 10 tries; after 10 tries the last sample is kept even if still dark.
            do
            {
              tries++;
              if (MathUtils.randomBoolean(0.1F)) {
                selectedCol = new GalColor(new Color(pixmap.getPixel(MathUtils.random(53, 285), MathUtils.random(175, 243))));
              } else {
                selectedCol = new GalColor(new Color(pixmap.getPixel(MathUtils.random(91, 244), MathUtils.random(51, 121))));
              }
            } while ((Renderer.getBrightness(selectedCol) < 20.0F) && (tries < 10));
            // Per libGDX's TextureData contract, a true result means the caller owns the pixmap
            // and must dispose it.
            if (Empire.this.getTextureRegion().getTexture().getTextureData().disposePixmap()) {
              pixmap.dispose();
            }
            // setBaseColor also clears the derived colour caches and recolours the state actors.
            Empire.this.setBaseColor(selectedCol);
          }
        };
        Gdx.app.postRunnable(changeColor);
      }
    }
    this.systemCount = 0;
    this.techLevel = 1;
    this.stateChangedTick = 0;
    this.techChangedTick = 0;
    this.state = EmpirePhase.EXPANDING;
    this.turnCounter = 0;
    this.birthTick = Game.turn;
    this.artifact = null;
    this.deathTick = -1;
    this.empireId = randomId();
    this.helper = new FactionHelper(this);
    this.relations = new ModifierLedger(this);
    this.contactTicks = new Hashtable();
    this.pendingActions = new ArrayList();
    this.government = government;
    // Government traits come first; then, while fewer than two traits are held, each loop has a
    // 25% chance to add a random one, and duplicate or blocklisted traits leave the count
    // unchanged.
    for (EmpireTrait special : government.getSpecials()) {
      addSpecial(special);
    }
    while ((this.specials.size() < 2) && (MathUtils.randomBoolean(0.25F))) {
      addSpecial(EmpireTrait.values()[MathUtils.random(EmpireTrait.values().length - 1)]);
    }
    // A root empire starts an empty dynasty and no religion; a rebel copies the parent's dynasty,
    // appends the parent's ruler and leaves the parent with a -30 grudge lasting 5000 ticks.
    if (parent == null)
    {
      this.dynastyHistory = new ArrayList();
      this.religion = null;
    }
    else
    {
      this.dynastyHistory = new ArrayList(parent.dynastyHistory);
      this.dynastyHistory.add(parent.ruler);
      
      TimedModifier modifier = new TimedModifier(this, "Rebelled from us!", 5000, -30);
      parent.relations.modifiers.add(modifier);
      // With a religious parent the rebel keeps the faith 40% of the time, takes a random one 24%
      // of the time and has none otherwise.
      if ((parent.religion != null) && (MathUtils.randomBoolean(0.4F))) {
        this.religion = parent.religion;
      } else if (MathUtils.randomBoolean(0.4F)) {
        this.religion = Religion.getRandomReligion();
      }
    }
    this.ruler = new Ruler(this);
    // originId marks a lineage: empires born of nothing or of neutral space start their own,
    // rebels inherit the parent's; the blood-purge check in update compares it.
    if ((parent == null) || (parent == Game.neutralEmpire)) {
      this.originId = this.empireId;
    } else {
      this.originId = parent.originId;
    }
  }
  
  public String getColoredName()
  {
    // Wraps the name in libGDX colour markup built from the base colour rather than the effective
    // colour.
    return Strings.wrap(Strings.builder("[").append(this.baseColor.getHexColor()).append("]"), this.name, "[]");
  }
  
  public GalColor getEffectiveColor()
  {
    if (this.overlordLink != null) {
      // A vassal is drawn in its overlord's dark colour.
      return ((Empire)this.overlordLink.get()).getDarkColor();
    }
    return this.baseColor;
  }
  
  /**
   * The flag's main colour: the effective colour.
   */
  @Override
  public GalColor getColor()
  {
    return getEffectiveColor();
  }
  
  /**
   * The flag's second colour: the dark colour.
   */
  @Override
  public GalColor getSecondaryColor()
  {
    return getDarkColor();
  }
  
  /**
   * At war with any empire it has met and is not at peace with.
   */
  public boolean isAtWar()
  {
    return !getNeighbourEmpires().isEmpty();
  }
  
  /**
   * The attack bonus of the traits, as the war room shows it.
   */
  public float getSpecialBonusD()
  {
    return getAttackSpecialBonus();
  }
  
  /**
   * The defense bonus of the traits, as the war room shows it.
   */
  public float getSpecialBonusF()
  {
    return getDefenseSpecialBonus();
  }
  
  /**
   * The traits' attack and defense bonuses together.
   */
  public float getSpecialBonus()
  {
    return getAttackSpecialBonus() + getDefenseSpecialBonus();
  }
  
  /**
   * The product of the traits' research, fortification and defense factors.
   */
  public float getSpecialFactor()
  {
    float product = 1.0F;
    for (EmpireTrait trait : this.specials) {
      product *= trait.getTechFactor() * trait.getFortificationFactor() * trait.getDefenseFactor();
    }
    return product;
  }
  
  /**
   * How readily factions arise, 1 plus 1 per 100 systems. In dynasty mode a ruler's diplomacy
   * divides it, so a skilled ruler keeps the factions down.
   */
  public float getFactionSpawnRate()
  {
    // Grows by one per 100 systems, so 250 systems give 3.5; with a diplomacy factor of 1.4 in
    // dynasty mode it drops to 2.5.
    float rate = 1.0F + this.systemCount / 100.0F;
    if ((Settings.DYNASTY_MODE.get() == Boolean.TRUE) && (this.helper.job != null) && (!this.helper.job.isVacant())) {
      rate /= this.helper.job.getHolder().getAttributeFactor(Person.Attribute.DIPLOMACY);
    }
    return rate;
  }
  
  /**
   * Absorbs another empire: its state actors defect to this one and each of its stars changes
   * owner with an aura effect in this empire's colour.
   */
  public void mergeWith(Empire target)
  {
    if (target == this) {
      return;
    }
    // The target's star list is taken before any ownership changes, so the loop still covers every
    // star it held.
    Vector<Star> targetsStars = Game.starsOf(target);
    GameMessage2 msg = new GameMessage2(target, Strings.builder("Has merged with ").append(getColoredName()).toString());
    Game.notifications.add(msg);
    // Iterates a copy, so the loop is unaffected if defect changes the target's actor list.
    for (StateActor actor : new Vector<StateActor>(target.stateActors)) {
      actor.defect(this);
    }
    for (Star star : targetsStars)
    {
      AuraEffect effect = new AuraEffect(star.x, star.y, 0.02D, true, 0.001D, 150, getEffectiveColor());
      Game.effects.add(effect);
      star.setOwner(this);
    }
  }
  
  /**
   * Vassals defer to their overlord's peace status and the player's empire never decides here; any
   * other empire has a 20% chance, and only when its relations total towards the target is
   * positive.
   */
  public boolean canMakePeace(Empire target)
  {
    if (!((Boolean)Settings.ALLOW_PEACE.get()).booleanValue()) {
      return false;
    }
    if (target == Game.neutralEmpire) {
      return false;
    }
    if (this == Game.neutralEmpire) {
      return false;
    }
    if (this.overlordLink != null) {
      return ((Empire)this.overlordLink.get()).isAtPeaceWith(target);
    }
    if (this == Game.playerState.currentEmpire) {
      return false;
    }
    return (MathUtils.randomBoolean(0.2F)) && (this.relations.total(target) > 0);
  }
  
  /**
   * Caps concurrent pending actions; the cap is the number this method derives from size,
   * fortification and phase.
   */
  public boolean canSpawnFleet()
  {
    if ((this == Game.neutralEmpire) && (Settings.SPAWN_FROM_NEUTRAL.get() == Boolean.FALSE)) {
      return false;
    }
    int factor;
    if (this == Game.neutralEmpire) {
      // Neutral space scales with the galaxy, for example 5000 target stars give 5, with 3 as the
      // floor; other empires get integer systemCount/100 + 2 capped at 5, so 150 systems give 3.
      factor = (int)Math.max(3.0F, Game.starCountTarget / 1000.0F);
    } else {
      factor = Math.min(this.systemCount / 100 + 2, 5);
    }
    // Fortification divides the cap and the result truncates: 3 / 1.5 gives 2, and 3 / 1.6 also
    // gives 1.
    factor = (int)(factor / getFortificationFactor());
    // The phase with ordinal 5 allows ten times as many, the one with ordinal 2 twice as many.
    switch (this.state.ordinal())
    {
    case 5: 
      factor *= 10;
      break;
    case 2: 
      factor *= 2;
    }
    return this.pendingActions.size() < factor;
  }
  
  public int getLastChangeTick()
  {
    return this.lastChangeTick;
  }
  
  public GalColor getTranslucentColor()
  {
    if (this == Game.neutralEmpire) {
      return GalColor.ALMOST_TRANSLUCENT;
    }
    if (this.translucentColor == null)
    {
      // Built once from the effective colour with alpha 0.5 and cached until setBaseColor resets
      // it.
      this.translucentColor = new GalColor(getEffectiveColor().r, getEffectiveColor().g, getEffectiveColor().b, 0.5F);
      this.translucentColor.regenerateGDXColor();
    }
    return this.translucentColor;
  }
  
  public boolean canBuildArtifact()
  {
    if (this == Game.neutralEmpire) {
      return false;
    }
    if (this.state == EmpirePhase.DEGENERATING) {
      return false;
    }
    // The cooldown setting counts thousands of turns, so a setting of 5 allows a new artifact 5000
    // turns after the last one was created.
    return (this.artifact == null) || (this.artifact.getCreatedTime() + ((Integer)Settings.ARTIFACT_COOLDOWN_DEFAULT.get()).intValue() * 1000 <= Game.turn);
  }
  
  public boolean canChangeState()
  {
    // Gated on the last tech change, not the last phase change: no change is allowed within 1000
    // turns of a setTechLevel call.
    if (Game.turn < this.techChangedTick + 1000) {
      return false;
    }
    return (this != Game.neutralEmpire) && (this.state != EmpirePhase.TRANSCENDING);
  }
  
  @Override
  public int compareTo(Object o)
  {
    // Orders empires by ascending empireId; equal ids compare as equal.
    Empire e = (Empire)o;
    if (this.empireId == e.empireId) {
      return 0;
    }
    if (this.empireId > e.empireId) {
      return 1;
    }
    return -1;
  }
  
  public boolean isExpanding()
  {
    if (this == Game.neutralEmpire) {
      return false;
    }
    int ordinal = this.state.ordinal();
    // Only the phases with ordinals 0 and 1 count as expanding.
    return (ordinal == 0) || (ordinal == 1);
  }
  
  public GalColor getDarkColor()
  {
    if (this.darkColor == null)
    {
      // Halves each channel of the effective colour at full opacity and caches it until
      // setBaseColor clears it.
      this.darkColor = new GalColor(getEffectiveColor().r / 2.0F, getEffectiveColor().g / 2.0F, getEffectiveColor().b / 2.0F, 1.0F);
      this.darkColor.regenerateGDXColor();
    }
    return this.darkColor;
  }
  
  /**
   * Sorts larger empires first by systemCount, breaking ties by larger hashCode first.
   */
  public static class EmpireOrder
    implements Comparator
  {
    @Override
    public int compare(Object a, Object b)
    {
      Empire emp1 = (Empire)a;
      Empire emp2 = (Empire)b;
      return (emp1.systemCount > emp2.systemCount) || ((emp1.systemCount >= emp2.systemCount) && (emp1.hashCode() > emp2.hashCode())) ? -1 : 1;
    }
  }
  
  public boolean canFormAlliance()
  {
    if (!((Boolean)Settings.ENABLE_ALLIANCES.get()).booleanValue()) {
      return false;
    }
    if (hasBlockingSpecial()) {
      return false;
    }
    if (this == Game.playerState.currentEmpire) {
      return false;
    }
    // Once settings, traits and the player check pass, only one call in ten says yes.
    return MathUtils.randomBoolean(0.1F);
  }
  
  public boolean isTranscending()
  {
    if (this == Game.neutralEmpire) {
      return false;
    }
    return this.state == EmpirePhase.TRANSCENDING;
  }
  
  public String getInitials()
  {
    String initials = "";
    // Takes the first letter of each space-separated word that begins in upper case, so "Grand
    // Tarvos republic" gives "GT"; an empty word, as from a double space, makes it return the
    // fixed string WTF at once.
    for (String word : this.name.split(" ")) {
      if (word.length() == 0) {
        return "WTF";
      }
      if (Character.isUpperCase(word.charAt(0))) {
        initials = Strings.builder(initials).append(word.charAt(0)).toString();
      }
    }
    return initials;
  }
  
  public boolean isStable()
  {
    // Unstable while degenerating, in all-will-be-ashes or rioting, or while holding a blocking
    // trait.
    if (!isNotCollapsing()) {
      return false;
    }
    if (hasBlockingSpecial()) {
      return false;
    }
    return true;
  }
  
  public float getAllianceWeight(Empire defender)
  {
    if (this == Game.playerState.currentEmpire) {
      return Game.playerState.getWeightedCost(defender);
    }
    // Shrinks with the number of hostile neighbours: three of them give 0.5 / 4 = 0.125; the
    // player's empire uses its own weighting instead.
    return 0.5F / (getNeighbourEmpires().size() + 1.0F);
  }
  
  public float getAttackWeight(Empire defender)
  {
    if (this == Game.playerState.currentEmpire) {
      return Game.playerState.getWeightedInfluence(defender);
    }
    return 0.5F / (getNeighbourEmpires().size() + 1.0F);
  }
  
  public static int randomId()
  {
    return MathUtils.random(9999999);
  }
  
  public Empire getOverlord()
  {
    if (this.overlordLink == null) {
      return null;
    }
    return (Empire)this.overlordLink.get();
  }
  
  /**
   * Falls back to the last word of the full name once setName has cleared the root.
   */
  public String getShortName()
  {
    if (this.nameRoot != null) {
      return this.nameRoot;
    }
    String[] parts = this.name.split(" ");
    return parts[(parts.length - 1)];
  }
  
  public Artifact createArtifact(Star theWhere)
  {
    // Draws an index from 0 to 12 inclusive; a blocklisted type makes it return null, so callers
    // must handle a missing artifact.
    Artifact.ArtifactType whatToBuild = Artifact.ArtifactType.values()[MathUtils.random(12)];
    if (!ConfigHolder.blocklist.contains(whatToBuild)) {
      return whatToBuild.instantiate(theWhere, this);
    }
    System.out.println("Blocked artifact!");
    return null;
  }
  
  public ModifierLedger getRelations()
  {
    return this.relations;
  }
  
  /**
   * Checks run in priority order: no contact, vassal, master, allied, peace, and otherwise war in
   * red markup.
   */
  public String getRelationLabel(Empire empire)
  {
    if (!this.contactTicks.containsKey(Integer.valueOf(empire.empireId))) {
      return "NO CONTACT";
    }
    if (empire.getOverlord() == this) {
      return "VASSAL";
    }
    if (getOverlord() == empire) {
      return "MASTER";
    }
    if (isAlliedWith(empire)) {
      return "ALLIED";
    }
    if (isAtPeaceWith(empire)) {
      return "PEACE";
    }
    return "[RED]WAR[]";
  }
  
  public Religion getReligion()
  {
    return this.religion;
  }
  
  public final Star findHeadquarters()
  {
    // Keeps the home system while it is still owned, else the first owned star in galaxy order;
    // with none owned it returns the galaxy's first star, so Game.stars must not be empty.
    if (getHomeSystem().getOwner() == this) {
      return getHomeSystem();
    }
    for (Star star : Game.stars) {
      if (star.getOwner() == this) {
        return star;
      }
    }
    System.out.println("Could not find a new HQ :/");
    return (Star)Game.stars.firstElement();
  }
  
  /**
   * An empire may join only if it is old enough (4000 turns), no larger than the alliance's
   * combined systems and not ahead of its best member's tech; then a 10% roll and non-negative
   * relations with every member decide.
   */
  public boolean canJoinAlliance(Alliance alliance)
  {
    if (!((Boolean)Settings.ENABLE_ALLIANCES.get()).booleanValue()) {
      return false;
    }
    if (this == Game.neutralEmpire) {
      return false;
    }
    if (this == Game.playerState.currentEmpire) {
      return false;
    }
    if ((this.state == EmpirePhase.ALL_WILL_BE_ASHES) || (this.state == EmpirePhase.TRANSCENDING)) {
      return false;
    }
    if (getAge() < 4000) {
      return false;
    }
    if (this.systemCount > alliance.getTotalSystems()) {
      return false;
    }
    int maxTech = 0;
    for (Empire emp : alliance.members) {
      if (emp.techLevel > maxTech) {
        maxTech = emp.techLevel;
      }
    }
    if (this.techLevel > maxTech) {
      return false;
    }
    if (hasBlockingSpecial()) {
      return false;
    }
    if (MathUtils.randomBoolean(0.1F))
    {
      for (Empire emp : alliance.members) {
        if (this.relations.total(emp) < 0) {
          return false;
        }
      }
      return true;
    }
    return false;
  }
  
  /**
   * Neutral space returns 8; the phase with ordinal 5 returns 100, ordinal 1 0.6, ordinals 6 and 7
   * 0.3, and any other 1.
   */
  public float getStateMultiplier()
  {
    if (this == Game.neutralEmpire) {
      return 8.0F;
    }
    switch (this.state.ordinal())
    {
    case 5: 
      return 100.0F;
    case 1: 
      return 0.6F;
    case 6: 
    case 7: 
      return 0.3F;
    }
    return 1.0F;
  }
  
  /**
   * Builds a Treaty for each living peace partner; with the flag set only partners with a smaller
   * hashCode are kept, so looping over all empires yields each pair once.
   */
  public Vector<Treaty> getNeighbours(boolean lowerEmpireIDonly)
  {
    Vector<Treaty> treaties = new Vector();
    for (Governor.EmpireLink otherEmpire : this.peaceTreaties)
    {
      Empire emp = (Empire)otherEmpire.get();
      if (emp.isAlive()) {
        if ((!lowerEmpireIDonly) || (emp.hashCode() < hashCode())) {
          treaties.add(new Treaty(this, emp));
        }
      }
    }
    return treaties;
  }
  
  public boolean isSignificant()
  {
    // Significant when holding more than a twentieth of all stars, over 100 systems in a 2000-star
    // galaxy, or when older than 10000 turns.
    if (this.systemCount > Game.stars.size() / 20.0F) {
      return true;
    }
    if (getAge() > 10000) {
      return true;
    }
    return false;
  }
  
  public float getDefenseSpecialBonus()
  {
    float sum = 0.0F;
    for (EmpireTrait specialIter : this.specials) {
      sum += specialIter.getDefenseBonus(this);
    }
    return sum;
  }
  
  public float getAttackSpecialBonus()
  {
    float sum = 0.0F;
    for (EmpireTrait specialIter : this.specials) {
      sum += specialIter.getAttackBonus(this);
    }
    return sum;
  }
  
  /**
   * The trait product is cached on first use; addSpecial clears it through resetCachedFactors.
   */
  public float getMilitaryFactor()
  {
    if (this.militaryFactor == null)
    {
      float sum = 1.0F;
      for (EmpireTrait trait : this.specials) {
        sum *= trait.getMilitaryFactor();
      }
      this.militaryFactor = Float.valueOf(sum);
    }
    return this.militaryFactor.floatValue();
  }
  
  public float getFortificationFactor()
  {
    if (this.fortificationFactor == null)
    {
      float sum = 1.0F;
      for (EmpireTrait trait : this.specials) {
        sum *= trait.getFortificationFactor();
      }
      this.fortificationFactor = Float.valueOf(sum);
    }
    return this.fortificationFactor.floatValue();
  }
  
  public int getPlanetCount()
  {
    return this.systemCount;
  }
  
  public int getTechLevel()
  {
    return this.techLevel;
  }
  
  /**
   * Trait tech factor, cached like the military factor, times the ruler's intelligence in dynasty
   * mode and the religion's modifier.
   */
  public float getTechPower()
  {
    if (this.techModifier == null)
    {
      float sum = 1.0F;
      for (EmpireTrait trait : this.specials) {
        sum *= trait.getTechFactor();
      }
      this.techModifier = Float.valueOf(sum);
    }
    float base = 1.0F;
    base *= this.techModifier.floatValue();
    if (Settings.DYNASTY_MODE.get() == Boolean.TRUE)
    {
      Job job = this.helper.job;
      if ((job != null) && (!job.isVacant())) {
        base *= job.getHolder().getAttributeFactor(Person.Attribute.INTELLIGENCE);
      }
    }
    if (this.religion != null) {
      base *= this.religion.getTechModifier();
    }
    // Neutral space never researches; phases with ordinals 2, 3, 4, 6 and 7 zero the result, and
    // ordinal 1 doubles it.
    if (this == Game.neutralEmpire) {
      return 0.0F;
    }
    switch (this.state.ordinal())
    {
    case 2: 
    case 3: 
    case 4: 
    case 6: 
    case 7: 
      base = 0.0F;
      
      break;
    case 1: 
      base *= 2.0F;
    }
    return base;
  }
  
  /**
   * Besides the new colour, clearing the caches lets vassalize and update call this with the
   * unchanged colour just to force colours and flags to be rebuilt after an overlord change.
   */
  public void setBaseColor(GalColor color)
  {
    this.baseColor = color;
    this.darkColor = null;
    this.translucentColor = null;
    this.flagItems = null;
    for (StateActor actor : this.stateActors) {
      actor.setColor(color);
    }
  }
  
  /**
   * Hostile contacts: each id in contactTicks resolved through Game.empireById, skipping neutral
   * space, dead empires and those at peace or allied.
   */
  public List<Empire> getNeighbourEmpires()
  {
    List<Empire> emps = new ArrayList();
    for (Iterator eJ = this.contactTicks.keySet().iterator(); eJ.hasNext();)
    {
      int otherId = ((Integer)eJ.next()).intValue();
      Empire therEmp = Game.empireById(otherId);
      if ((therEmp != Game.neutralEmpire) && (therEmp.isAlive()) && (!isAtPeaceWith(therEmp))) {
        emps.add(therEmp);
      }
    }
    return emps;
  }
  
  public void addSpecial(EmpireTrait specialIn)
  {
    // Blocklisted traits are ignored; a duplicate is not added, though the caches are cleared
    // either way.
    if (ConfigHolder.blocklist.contains(specialIn)) {
      return;
    }
    if (!this.specials.contains(specialIn)) {
      this.specials.add(specialIn);
    }
    resetCachedFactors();
  }
  
  @Override
  public void generateFlags()
  {
    // Builds 2 to 5 rings of shapes on a 50 by 50 canvas centred at (25, 25); the first ring holds
    // one item at the centre and the last sits at radius 15.
    this.flagItems = new Vector();
    
    int numberOfPanels = MathUtils.random(2, 5);
    
    int panelShape = MathUtils.random(3, 6);
    for (int i = 0; i < numberOfPanels; i++)
    {
      // Item count per ring: the first is 1, others reuse the shared panel count half the time and
      // otherwise pick 1 to 10.
      int shape = panelShape;
      if (i == 0) {
        shape = 1;
      } else if (MathUtils.randomBoolean(0.5F)) {
        shape = panelShape;
      } else {
        shape = MathUtils.random(1, 10);
      }
      
      float radius = 0.0F;
      float phase = MathUtils.random(0.0F, 6.2831855F);
      if (i == numberOfPanels - 1) {
        radius = 15.0F;
      } else if (i == 0) {
        radius = 0.0F;
      } else {
        radius = MathUtils.random(3.0F, 15.0F);
      }
      float shapeSize = MathUtils.random(5.0F, 15.0F);
      List<FlagItem.Shape> shapes = Arrays.asList(new FlagItem.Shape[] { FlagItem.Shape.CIRCLE, FlagItem.Shape.SQUARE, FlagItem.Shape.TRIANGLE, FlagItem.Shape.STAR, FlagItem.Shape.CRESCENT, FlagItem.Shape.SEMICIRCLE, FlagItem.Shape.FUNNEL });
      FlagItem.Shape randomShape = (FlagItem.Shape)shapes.get(MathUtils.random(shapes.size() - 1));
      
      // Colour odds are 50% effective colour, 25% dark colour and 25% white.
      GalColor shapeColor = MathUtils.randomBoolean() ? getEffectiveColor() : MathUtils.randomBoolean() ? getDarkColor() : GalColor.WHITE;
      
      int pieSlice = 0;
      // Half of the rings with more than two items skip their first one or two items, leaving a
      // gap.
      if ((shape > 2) && (MathUtils.randomBoolean(0.5F))) {
        pieSlice = MathUtils.random(1, 2);
      }
      // The angular step is 2π divided by half the count, so six items sit 120 degrees apart and
      // fill three distinct positions twice over.
      float radians = (float)(6.283185307179586D / (shape / 2.0F));
      boolean drawIt = true;
      // Results 0 to 2 draw the ring, so one ring in four is left out entirely.
      switch (MathUtils.random(3))
      {
      case 0: 
      case 1: 
      case 2: 
        for (int z = 0; z < shape; z++) {
          if ((pieSlice <= 0) || (z >= pieSlice)) {
            // Positions start a quarter turn from the x axis and each item is rotated by the
            // ring's phase plus its own angle.
            flagItems.add(new FlagItem((int)((float)(Math.cos(radians * z + 1.5707963267948966D) * radius) + 25.0F), (int)((float)(Math.sin(radians * z + 1.5707963267948966D) * radius) + 25.0F), (int)shapeSize, (int)shapeSize, phase + radians * z, drawIt, 50, 50, randomShape, shapeColor, false, FlagItem.Status.ENABLED));
          }
        }
      }
    }
  }
  
  public boolean hasContact(Empire otherEmpire)
  {
    return this.contactTicks.containsKey(Integer.valueOf(otherEmpire.empireId));
  }
  
  public boolean isAtPeaceWith(Empire other)
  {
    if (other == null) {
      return false;
    }
    // Peace means a treaty whose id matches or membership of the same alliance.
    for (Governor.EmpireLink peace : this.peaceTreaties) {
      if (peace.empireId == other.empireId) {
        return true;
      }
    }
    if (isAlliedWith(other)) {
      return true;
    }
    return false;
  }
  
  public TextureRegion getTextureRegion()
  {
    if (this.mapTextureNames == null) {
      // The list of countryball texture names is read from the internal data folder once and kept
      // in this field.
      this.mapTextureNames = ((ArrayList)Arrays.stream(Gdx.files.internal("data/countryballs/").list()).map(FileHandle::nameWithoutExtension).collect(Collectors.toCollection(ArrayList::new)));
    }
    // Uses the first name accepted by CountryballFilter, mapped through TextureLookup, and
    // otherwise the texture from DefaultTextureSupplier.
    return (TextureRegion)this.mapTextureNames.stream().filter(new CountryballFilter(this)).findFirst().map(TextureLookup.INSTANCE).orElseGet(new DefaultTextureSupplier(this));
  }
  
  @Override
  public String getEmployerIcon()
  {
    return "empirejob.png";
  }
  
  @Override
  public Employer.EmployerType getEmployerType()
  {
    return Employer.EmployerType.EMPIRE;
  }
  
  @Override
  public FactionHelper getHelper()
  {
    return this.helper;
  }
  
  @Override
  public void reset() {}
  
  @Override
  public Empire getJobEmpire()
  {
    return this;
  }
  
  @Override
  public Vector<FlagItem> getFlagItems()
  {
    if (this.flagItems == null) {
      generateFlags();
    }
    return this.flagItems;
  }
  
  @Override
  public String getName()
  {
    return this.name;
  }
  
  @Override
  public List<Job> getPrototypeJobs()
  {
    return this.government.getJobs(this);
  }
  
  @Override
  public int getId()
  {
    return this.empireId;
  }
  
  public boolean hasSpecial(EmpireTrait specialIn)
  {
    return this.specials.contains(specialIn);
  }
  
  public int getAge()
  {
    // Living empires age with the current turn; dead ones keep their lifespan.
    if (isAlive()) {
      return Game.turn - this.birthTick;
    }
    return this.deathTick - this.birthTick;
  }
  
  public void makePeace(Empire player)
  {
    // A repeated call is ignored; the link is added only on this side, so the other empire's list
    // is not touched here.
    for (Governor.EmpireLink peace : this.peaceTreaties) {
      if (peace.empireId == player.empireId)
      {
        System.out.println("We are already at peace!");
        return;
      }
    }
    this.peaceTreaties.add(new Governor.EmpireLink(player));
    // Ends the war's score entry and refreshes diplomacy; for the player, the army size tracked
    // for that enemy is discarded.
    ScoreEntry.end(this, player);
    Game.refreshDiplomacy();
    if (Game.playerState.currentEmpire == this) {
      Game.playerState.armySizes.remove(Integer.valueOf(player.empireId));
    }
  }
  
  public void advanceTech()
  {
    // setTechLevel may put the empire into transcendence when the new level reaches the configured
    // one.
    setTechLevel(this.techLevel + 1);
    if (isSignificant())
    {
      GameMessage2 msg = new GameMessage2(this, Strings.builder("Has advanced, now tech level: ").append(this.techLevel).toString());
      Game.notifications.add(msg);
    }
    addMilestone(AchievementTable.Achievement.RESEARCHED);
    if (this == Game.playerState.currentEmpire) {
      Game.showMessage("Technological advance", Strings.concat(Strings.builder("You have advanced to tech level: "), this.techLevel, "! This will give your armies and fleets a significant boost."), null, 0, null, true);
    }
  }
  
  public void degenerateTech()
  {
    setTechLevel(this.techLevel - 1);
    if (isSignificant())
    {
      GameMessage2 msg = new GameMessage2(this, Strings.builder("Has degenerated, now tech level: ").append(this.techLevel).toString());
      Game.notifications.add(msg);
    }
    if (this == Game.playerState.currentEmpire) {
      Game.showMessage("Technologicy lost", Strings.concat(Strings.builder("You have degenerated to tech level: "), this.techLevel, ". You kindly ask your scientists to make back-ups next time."), null, 0, null, true);
    }
  }
  
  @Override
  public boolean isAlive()
  {
    return this.deathTick == -1;
  }
  
  @Override
  public Vector2 getCoordinates()
  {
    // Falls back to the origin when no systems are held or no headquarters can be found.
    if ((this.systemCount == 0) || (getHeadquarters() == null)) {
      return new Vector2(0.0F, 0.0F);
    }
    return new Vector2((float)getHeadquarters().x, (float)getHeadquarters().y);
  }
  
  @Override
  public Person.Attribute getMeritingAttribute()
  {
    return Person.Attribute.DIPLOMACY;
  }
  
  /**
   * Sums the factors into a float and truncates it; for example tech 3, a random 2.7 and nothing
   * else gives 5.7, returned as 5.
   */
  public int computeCombatStrength(Star homeSystem, Star foreignSystem, boolean defense)
  {
    // A random bonus in 0 up to but not including 5, from a new Random per call.
    float ruckus = new Random().nextFloat() * 5.0F;
    int bonus = 0;
    for (Artifact art : Game.artifacts)
    {
      bonus += art.getCombatBonus(homeSystem, this, foreignSystem, defense);
    }
    // Own fleet support plus that of every other member of the alliance.
    float delta = getFleetSupport(homeSystem, foreignSystem, defense) + (ruckus + bonus);
    if (this.alliance != null) {
      for (Empire ally : this.alliance.members) {
        if (ally != this) {
          delta += ally.getFleetSupport(homeSystem, foreignSystem, defense);
        }
      }
    }
    delta += this.strengthRatio / 7.0F;
    if (homeSystem == getHomeSystem()) {
      delta += 1.0F;
    }
    if (this.religion != null) {
      delta += this.religion.getCombatBonus();
    }
    if (defense)
    {
      delta += getDefenseSpecialBonus();
    }
    else
    {
      delta += getAttackSpecialBonus();
      // Attacks against a target more than 20 star units away gain 2, checked on squared distances
      // to avoid a square root.
      if (homeSystem.distanceSquared((float)foreignSystem.x, (float)foreignSystem.y) > Math.pow(Star.unitSize * 20.0F, 2.0D)) {
        delta += 2.0F;
      }
    }
    if (homeSystem.isContested()) {
      delta += 2.0F;
    }
    if (this.state == EmpirePhase.ALL_WILL_BE_ASHES) {
      delta += 3.0F;
    }
    if (this.state == EmpirePhase.BLOOD_PURGE) {
      delta += 1.0F;
    }
    if (this.state == EmpirePhase.CRUSADING) {
      delta += 1.0F;
    }
    if (helper.job != null)
    {
      Person p = helper.job.getHolder();
      if (p != null)
      {
        float modifier = p.getAttribute(Person.Attribute.MILITARY);
        // The ruler's military attribute adds (m - 10) / 10 clamped to ±0.6: 14 gives 0.4, 20 is
        // capped at 0.6.
        delta += MathUtils.clamp((modifier - 10.0F) / 10.0F, -0.6F, 0.6F);
      }
    }
    Empire defEmp = foreignSystem.getOwner();
    // Weighed against the foreign system's owner, through the alliance weight when defending and
    // the attack weight otherwise.
    delta += (defense ? getAllianceWeight(defEmp) : getAttackWeight(defEmp));
    
    delta += this.techLevel;
    if ((this != Game.neutralEmpire) && (Game.totemOf(Totem.TotemType.WAR).getOwner() == this)) {
      delta += 1.0F;
    }
    if (Game.playerState.currentEmpire == this) {
      // The player's bonus depends on difficulty: (2 - d) * 0.2, so difficulty 0 adds 0.4 and 4
      // subtracts 0.4.
      delta += (2 - ((Integer)Settings.EMPEROR_DIFFICULTY.get()).intValue()) * 0.2F;
    }
    float score = delta;
    return (int)score;
  }
  
  /**
   * Contact involving neutral space is never recorded; a first contact is recorded and then
   * mirrored on the other empire, while a known contact only refreshes its turn.
   */
  public void registerContact(int id)
  {
    if ((this == Game.neutralEmpire) || (id == Game.neutralEmpire.empireId)) {
      return;
    }
    if (!this.contactTicks.containsKey(Integer.valueOf(id)))
    {
      Empire foreigh = Game.empireById(id);
      if (foreigh == Game.playerState.currentEmpire)
      {
        int lastRuler = 0;
        // The last ancestor's empire id; the player meeting the empire it rebelled from gets no
        // welcome offer.
        if ((this.dynastyHistory != null) && (this.dynastyHistory.size() >= 1)) {
          lastRuler = ((Ruler)this.dynastyHistory.get(this.dynastyHistory.size() - 1)).empireId;
        }
        if ((lastRuler != id) && (Game.playerState.currentEmpire != Game.neutralEmpire))
        {
          this.campaign = new WelcomeOffer(this);
          this.lastChangeTick = Game.turn;
          Game.showDiplomaticOffer(this);
        }
      }
      // The entry is stored before the mirrored call, so when the other empire calls back this one
      // already knows it and the recursion stops after one round trip.
      this.contactTicks.put(Integer.valueOf(id), Integer.valueOf(Game.turn));
      foreigh.registerContact(this.empireId);
    }
    else
    {
      this.contactTicks.put(Integer.valueOf(id), Integer.valueOf(Game.turn));
    }
  }
  
  public void dissolve()
  {
    if (this.alliance != null)
    {
      this.alliance.removeMember(this);
      this.alliance = null;
    }
    // Each peace partner drops its treaty with this empire, as in a rebellion, before this side's
    // list is emptied.
    for (Governor.EmpireLink lEmp : this.peaceTreaties) {
      ((Empire)lEmp.get()).releaseFrom(this, true);
    }
    this.peaceTreaties.clear();
  }
  
  public void removeStateActor(StateActor actor)
  {
    this.stateActors.remove(actor);
    for (Fleet fleet : this.fleets) {
      fleet.removeMember(actor);
    }
  }
  
  public boolean isNotDegenerating()
  {
    return this.state != EmpirePhase.DEGENERATING;
  }
  
  public void setAlliance(Alliance alliance)
  {
    if (Game.playerState.currentEmpire == this)
    {
      if (this.alliance != null) {
        Game.notify(Strings.builder("You have left the Alliance: ").append(this.alliance.name).toString());
      }
      if (alliance != null) {
        Game.notify(Strings.builder("You have joined Alliance: ").append(alliance.name).toString());
      }
    }
    this.alliance = alliance;
  }
  
  public boolean hasRoomForFleets()
  {
    // The limit is fractional: with 5.5, four actors still leave room (4 + 1 < 5.5) and five do
    // not.
    return this.stateActors.size() + 1 < getAgentLimit();
  }
  
  public boolean isNotTranscending()
  {
    return this.state != EmpirePhase.TRANSCENDING;
  }
  
  public void buildArtifact(Artifact artifact)
  {
    this.artifact = artifact;
    addMilestone(AchievementTable.Achievement.BUILTARTIFACT);
  }
  
  /**
   * Clears all four cached trait factors so their getters, and canAnnex for defenseFactor,
   * recompute them.
   */
  public final void resetCachedFactors()
  {
    this.techModifier = null;
    this.militaryFactor = null;
    this.fortificationFactor = null;
    this.defenseFactor = null;
  }
  
  public void setName(String newName)
  {
    this.name = newName;
    // Clearing the root makes getShortName fall back to the last word of the new name.
    this.nameRoot = null;
    this.ruler.name = newName;
  }
  
  /**
   * Links the vassal both ways and recolours it through setBaseColor; when the two were not at
   * peace, peace is made and the vassal is pulled into this empire's alliance.
   */
  public void vassalize(Empire empire)
  {
    GameMessage2 msg = new GameMessage2(empire, Strings.builder("Has been vassalized by ").append(getColoredName()).toString());
    Game.notifications.add(msg);
    this.vassals.add(new Governor.EmpireLink(empire));
    empire.overlordLink = new Governor.EmpireLink(this);
    empire.setBaseColor(empire.baseColor);
    if (!isAtPeaceWith(empire))
    {
      Game.makePeace(empire, this);
      if ((this.alliance != null) && (empire.alliance != this.alliance))
      {
        this.alliance.addMember(empire);
        empire.setAlliance(this.alliance);
      }
    }
  }
  
  public void setCampaign(DiplomaticOffer offer)
  {
    this.campaign = offer;
    this.lastChangeTick = Game.turn;
  }
  
  /**
   * Removes this empire's treaty with the rebel; if the rebel is the player's empire and this is a
   * rebellion, a war declaration is shown.
   */
  public void releaseFrom(Empire rebel, boolean rebellion)
  {
    Governor.EmpireLink found = null;
    for (Governor.EmpireLink peace : this.peaceTreaties) {
      if (peace.empireId == rebel.empireId)
      {
        found = peace;
        break;
      }
    }
    this.peaceTreaties.remove(found);
    if ((rebellion) && (rebel == Game.playerState.currentEmpire) && (rebel != Game.neutralEmpire))
    {
      this.campaign = new WarDeclaration(this);
      this.lastChangeTick = Game.turn;
      Game.showDiplomaticOffer(this);
    }
    Game.refreshDiplomacy();
    // Each vassal of the rebel also loses its treaty with this empire, and recursively so do their
    // vassals.
    for (Governor.EmpireLink l : rebel.vassals) {
      releaseFrom((Empire)l.get(), true);
    }
  }
  
  /**
   * A repeated state is ignored; leaving transcendence records a failed-transcendence milestone
   * before the switch.
   */
  public void setState(EmpirePhase newState)
  {
    if (newState != this.state)
    {
      if (this.state == EmpirePhase.TRANSCENDING) {
        addMilestone(AchievementTable.Achievement.TRANSCENDFAILED);
      }
      this.state = newState;
      this.stateChangedTick = Game.turn;
      if (isSignificant())
      {
        GameMessage2 msg = new GameMessage2(this, Strings.builder("Is now ").append(newState.toString()).toString());
        Game.notifications.add(msg);
      }
      // The three aggressive phases drop alliance and all peace treaties through dissolve.
      if ((newState == EmpirePhase.ALL_WILL_BE_ASHES) || (newState == EmpirePhase.BLOOD_PURGE) || (newState == EmpirePhase.CRUSADING)) {
        dissolve();
      }
      if (newState == EmpirePhase.ALL_WILL_BE_ASHES)
      {
        addMilestone(AchievementTable.Achievement.AWBA);
        Vector<Star> ownedStars = Game.starsOf(this);
        // All will be ashes zeroes the population of every owned star.
        for (Star star : ownedStars) {
          star.population = 0;
        }
      }
      if (newState == EmpirePhase.TRANSCENDING)
      {
        addMilestone(AchievementTable.Achievement.TRANSCENDED);
        for (StateActor actor : this.stateActors) {
          actor.danceForJoy();
        }
      }
      if ((newState == EmpirePhase.CRUSADING) && (this.name.contains("Spain"))) {
        Game.notify("Nobody expects the Spanish inquisition!");
      }
    }
  }
  
  public boolean hasBlockingSpecial()
  {
    for (EmpireTrait special : this.specials) {
      if (special.isBlocking()) {
        return true;
      }
    }
    return false;
  }
  
  public void setTechLevel(int techLevel)
  {
    this.techChangedTick = Game.turn;
    if ((techLevel >= 1) && (techLevel <= 999)) {
      this.techLevel = techLevel;
    }
    if ((this.techLevel == ((Integer)Settings.TRANSCEND_LEVEL.get()).intValue()) && (Settings.ALLOW_TRANSCENDENCE.get() == Boolean.TRUE))
    {
      if ((Game.playerState.hasEmpire()) && (Game.playerState.currentEmpire == this)) {
        Game.showMessage("Transcending!", Localizer.getInstance().get("transcending"), null, 0, null, true);
      }
      setState(EmpirePhase.TRANSCENDING);
    }
  }
  
  /**
   * Runs once per turn for each empire; factions update first, and for neutral space nothing else
   * happens.
   */
  public void update()
  {
    // Dead factions are removed before the live ones update over a copy, so a faction's update may
    // change the list safely.
    Iterator<Faction> it = this.pendingActions.iterator();
    while (it.hasNext()) {
      if (!((Faction)it.next()).alive) {
        it.remove();
      }
    }
    // Factions act in neutral space too, where a rising one founds a new empire.
    for (Faction faction : new ArrayList<Faction>(this.pendingActions)) {
      faction.update();
    }
    if (this == Game.neutralEmpire) {
      return;
    }
    if (this.spyAgency != null) {
      this.spyAgency.activity();
    }
    if (this.overlordLink != null)
    {
      // A vassal that outgrows its overlord is removed from the overlord's list and freed, and
      // setBaseColor restores its own colours.
      if (((Empire)this.overlordLink.get()).systemCount < this.systemCount)
      {
        Empire theLord = (Empire)this.overlordLink.get();
        theLord.vassals = theLord.vassals.stream().filter(new VassalFilter(this)).collect(Collectors.toCollection(ArrayList::new));
        
        this.overlordLink = null;
        setBaseColor(this.baseColor);
      }
      if ((this.overlordLink != null) && (!((Empire)this.overlordLink.get()).isAlive())) {
        this.overlordLink = null;
      }
    }
    // The vassal list is rebuilt through the Ranking filter whenever UnownedVassalCheck matches
    // any entry.
    if (this.vassals.stream().anyMatch(UnownedVassalCheck.INSTANCE)) {
      this.vassals = ((ArrayList)this.vassals.stream().filter(Ranking.INSTANCE).collect(Collectors.toCollection(ArrayList::new)));
    }
    if ((this.flagship != null) && (!this.flagship.isAlive())) {
      this.flagship = null;
    }
    // The player's empire always gets a flagship; a new one is queued whenever the old one is
    // missing or dead.
    if (Game.playerState.currentEmpire == this) {
      if ((this.flagship == null) || (!this.flagship.isAlive()))
      {
        this.flagship = new Flagship(this);
        Game.pendingActors.add(this.flagship);
      }
    }
    Iterator<Star> is = this.ownedSystems.iterator();
    while (is.hasNext()) {
      if (!((Star)is.next()).alive) {
        is.remove();
      }
    }
    if (this.lastChangeTick == Game.turn - 1) {
      this.campaign = null;
    }
    // Fleets without members are skipped entirely; others get a leader, shed dead pending owners,
    // count down cooldown and then act on their stance.
    for (Iterator<Fleet> fleetIt = this.fleets.iterator(); fleetIt.hasNext();)
    {
      Fleet fleet = (Fleet)fleetIt.next();
      if (!fleet.members.isEmpty())
      {
        // If the leader left the fleet the first member takes over and moves to the fleet's
        // destination.
        if (!fleet.members.contains(fleet.leader))
        {
          StateActor commander = (StateActor)fleet.members.firstElement();
          if (fleet.leader != null) {
            fleet.leader.setFleetCommander(false);
          }
          fleet.leader = commander;
          fleet.leader.setFleetCommander(true);
          fleet.leader.moveToAndOrbit(fleet.destination);
        }
        // A fleet whose pending owner is dead or at peace with the fleet's owner is disbanded.
        if ((fleet.pendingOwner != null) && ((!((Empire)fleet.pendingOwner.get()).isAlive()) || (((Empire)fleet.pendingOwner.get()).isAtPeaceWith((Empire)fleet.owner.get()))))
        {
          fleet.pendingOwner = null;
          fleet.dissolve();
        }
        if (fleet.cooldown > 0) {
          fleet.cooldown -= 1;
        }
        Iterator<StateActor> iStar = fleet.members.iterator();
        while (iStar.hasNext())
        {
          StateActor star = (StateActor)iStar.next();
          if (star.getFleet() == null) {
            star.setFleet(fleet);
          }
          if (star.hasLeftGalaxy()) {
            iStar.remove();
          }
        }
        // A fleet not already engaging has a 0.5% chance per turn to attack a hostile actor within
        // 10 star units worth at least 1 XP.
        if ((fleet.stance != Fleet.FleetState.ENGAGE_ENEMY) && 
          (MathUtils.randomBoolean(0.005F)))
        {
          Actor targetOfOpportunity = Game.findHostileActorNear(fleet.leader.getX(), fleet.leader.getY(), Game.empireById(fleet.owner.empireId), Star.unitSize * 10.0F);
          if ((targetOfOpportunity != null) && (targetOfOpportunity.getXPValue() >= 1)) {
            fleet.engage(targetOfOpportunity);
          }
        }
        boolean done;
        switch (fleet.stance.ordinal())
        {
        // Stance ordinal 2: the fleet disbands once its target is dead or no longer hostile to the
        // leader.
        case 2: 
          if ((!fleet.target.isAlive()) || (!fleet.target.isHostile(fleet.leader))) {
            fleet.dissolve();
          }
          break;
        // Stance ordinal 1: followers trail the leader; the fleet is stationed on reaching its
        // destination or on passing through an owned system, unless it has only just arrived.
        case 1: 
          for (StateActor actor : fleet.members) {
            if (actor != fleet.leader) {
              actor.moveInFleet(fleet);
            }
          }
          Star myDestination = fleet.destination;
          if (fleet.leader.getLocation() == myDestination) {
            done = true;
          } else {
            done = false;
          }
          if ((done) || ((!fleet.newlyArrived) && (((Empire)fleet.owner.get()).ownedSystems.contains(fleet.leader.getLocation()))))
          {
            fleet.destination = fleet.leader.getLocation();
            fleet.stance = Fleet.FleetState.STATIONED;
            // A fleet that has just arrived gets a cooldown of 900 turns before it may disband.
            if (fleet.newlyArrived)
            {
              fleet.newlyArrived = false;
              fleet.cooldown = 900;
            }
            fleet.leader.orbitCurrentStar();
            for (StateActor actor : fleet.members) {
              if ((actor != fleet.leader) && (actor.getSupportBonus() > 0.0F)) {
                actor.moveToAndOrbit(fleet.leader.getLocation());
              }
            }
            AuraEffect effect = new AuraEffect(fleet.destination.x, fleet.destination.y, Star.unitSize, true, Star.unitSize / 100.0F, 100, GalColor.WHITE);
            
            Game.effects.add(effect);
          }
          break;
        // Stance ordinal 0: once cooldown is over, a fleet stationed outside its owner's systems
        // has a 0.5% chance per turn to disband.
        case 0: 
          if (fleet.members.isEmpty()) {
            break;
          }
          if (fleet.cooldown != 0) {
            break;
          }
          if ((!((Empire)fleet.owner.get()).ownedSystems.contains(fleet.leader.getLocation())) && 
            (MathUtils.randomBoolean(0.005F))) {
            fleet.dissolve();
          }
          break;
        }
      }
    }
    // With zero systems the float division yields NaN or infinity, which then feeds
    // computeCombatStrength.
    this.strengthRatio = (this.accumulatedStrength / this.systemCount);
    this.accumulatedStrength = 0.0F;
    // Every 10000 turns of age a birthday is announced in thousands of the map's time unit, and
    // five sparks are spawned on each owned star.
    if ((getAge() > 0) && (getAge() % 10000 == 0) && (isAlive()))
    {
      GameMessage2 msg = new GameMessage2(this, Strings.builder("Celebrates a ").append(getAge() / 1000).append(" ").append(Game.currentMap.getTimeNoun()).append(" birthday!").toString());
      
      Game.notifications.add(msg);
      Vector<Star> stars = Game.starsOf(this);
      for (Star star : stars) {
        for (int i = 0; i < 5; i++)
        {
          SparkEffect effect = new SparkEffect((float)star.x, (float)star.y, getEffectiveColor());
          Game.effects.add(effect);
        }
      }
      getAge();
    }
    // Random phase changes start 1000 turns after the last one and never touch the player,
    // transcendence or all will be ashes; crusading and blood purge are left only 2% of the time.
    if (Game.turn - this.stateChangedTick > 1000) {
      if ((Game.playerState.currentEmpire != this) && 
        (this.state != EmpirePhase.TRANSCENDING) && (((this.state != EmpirePhase.CRUSADING) || (MathUtils.randomBoolean(0.02F)))) && (((this.state != EmpirePhase.BLOOD_PURGE) || (MathUtils.randomBoolean(0.02F)))) && (this.state != EmpirePhase.ALL_WILL_BE_ASHES)) {
        // Rules are tried in order, each with odds of one in N per turn; fortification stretches
        // the later ones, so a factor of 1.5 makes degeneration one in 15000.
        if (this.random.nextInt(10000) == 0) {
          setState(EmpirePhase.EXPANDING);
        } else if (this.random.nextInt(10000) == 0) {
          setState(EmpirePhase.FORTIFYING);
        } else if ((this.random.nextInt((int)(getFortificationFactor() * 10000.0F)) == 0) && (Settings.ALLOW_DEGENERATION.get() == Boolean.TRUE)) {
          setState(EmpirePhase.DEGENERATING);
        } else if (this.random.nextInt((int)(getFortificationFactor() * 200000.0F)) == 0) {
          setState(EmpirePhase.RIOTING);
        } else if ((this.random.nextInt((int)(getFortificationFactor() * 500000.0F)) == 0) && (Settings.ALLOW_BLOOD_PURGE.get() == Boolean.TRUE) && (this.techLevel > 3) && (this.dynastyHistory.size() > 3) && (!Game.hasEmpireWithState(EmpirePhase.BLOOD_PURGE))) {
          setState(EmpirePhase.BLOOD_PURGE);
        } else if ((this.random.nextInt((int)(getFortificationFactor() * 500000.0F)) == 0) && (this.techLevel > 3) && (this.dynastyHistory.size() > 3) && (!Game.hasEmpireWithState(EmpirePhase.CRUSADING))) {
          setState(EmpirePhase.CRUSADING);
        } else if ((this.random.nextInt((int)(getFortificationFactor() * 500000.0F)) == 0) && ((Boolean)Settings.ALLOW_ALL_WILL_BE_ASHES.get()).booleanValue()) {
          setState(EmpirePhase.ALL_WILL_BE_ASHES);
        }
      }
    }
    if (this.state != EmpirePhase.TRANSCENDING)
    {
      // The defeat totem's holder degenerates with a chance of 1 in 200 per turn, and the riot
      // totem's holder riots with 1 in 600.
      Totem defaitte = Game.totemOf(Totem.TotemType.DEFEAT);
      if (defaitte.getOwner() == this) {
        if (this.random.nextInt(200) == 0) {
          setState(EmpirePhase.DEGENERATING);
        }
      }
      Totem ridat = Game.totemOf(Totem.TotemType.RIOT);
      if (ridat.getOwner() == this) {
        if (this.random.nextInt(600) == 0) {
          setState(EmpirePhase.RIOTING);
        }
      }
    }
    if (this.state == EmpirePhase.CRUSADING)
    {
      // Every 100 turns a crusade checks for any other empire with a different religion; when none
      // is left it ends in all will be ashes or, if disabled, degeneration.
      if (Game.turn % 100 == 0)
      {
        boolean hasHeathen = false;
        for (Empire e : Game.empires) {
          if ((e != this) && 
            (e.religion != this.religion))
          {
            hasHeathen = true;
            break;
          }
        }
        if (!hasHeathen)
        {
          GameMessage2 msg = new GameMessage2(this, "Have now exterminated the heathens!");
          Game.notifications.add(msg);
          if (((Boolean)Settings.ALLOW_ALL_WILL_BE_ASHES.get()).booleanValue()) {
            setState(EmpirePhase.ALL_WILL_BE_ASHES);
          } else {
            setState(EmpirePhase.DEGENERATING);
          }
        }
      }
    }
    else if (this.state == EmpirePhase.BLOOD_PURGE)
    {
      // A blood purge ends the same way once no other empire shares its originId.
      if (Game.turn % 100 == 0)
      {
        boolean hasHeathen = false;
        for (Empire e : Game.empires) {
          if ((e != this) && 
            (e.originId == this.originId))
          {
            hasHeathen = true;
            break;
          }
        }
        if (!hasHeathen)
        {
          GameMessage2 msg = new GameMessage2(this, "Have now cleaned the galaxy of this horrible blood!");
          Game.notifications.add(msg);
          if (((Boolean)Settings.ALLOW_ALL_WILL_BE_ASHES.get()).booleanValue()) {
            setState(EmpirePhase.ALL_WILL_BE_ASHES);
          } else {
            setState(EmpirePhase.DEGENERATING);
          }
        }
      }
    }
    // Fanatical empires older than 10000 turns transcend; repeated calls do nothing because
    // setState ignores the same state.
    if ((Settings.ALLOW_TRANSCENDENCE.get() == Boolean.TRUE) && (this.specials.contains(EmpireTrait.FANATICAL)) && (getAge() > 10000)) {
      setState(EmpirePhase.TRANSCENDING);
    }
    if (this.alliance != null) {
      if (!this.alliance.isAlive())
      {
        setAlliance(null);
      }
      else if (MathUtils.randomBoolean(0.1F))
      {
        boolean leave = false;
        if (this.alliance.members.size() != 1)
        {
          float ave = 0.0F;
          for (Empire otherEmp : this.alliance.members) {
            if (otherEmp != this) {
              ave += this.relations.total(otherEmp);
            }
          }
          if (ave / (this.alliance.members.size() - 1) < -20.0F) {
            leave = true;
          }
        }
        if (leave)
        {
          this.alliance.removeMember(this);
          setAlliance(null);
        }
      }
    }
    for (StateActor actor : this.stateActors) {
      actor.considerQuesting();
    }
    if (this.milestones == null) {
      this.milestones = new Vector();
    }
    // Age milestones match exact ages, so they are only awarded if update runs on that exact turn.
    switch (getAge())
    {
    case 5000: 
      addMilestone(AchievementTable.Achievement.FIVEMILOLD);
      break;
    case 10000: 
      addMilestone(AchievementTable.Achievement.TENMILOLD);
      break;
    case 20000: 
      addMilestone(AchievementTable.Achievement.TWENTYMILOLD);
      break;
    case 40000: 
      addMilestone(AchievementTable.Achievement.FOURTYMILOLD);
      break;
    case 100000: 
      addMilestone(AchievementTable.Achievement.HUNDREDMILOLD);
    }
    if (Game.turn % 100 == 0)
    {
      if (this.systemCount < 10)
      {
        this.centroid = null;
      }
      else
      {
        // The mean position of all owned stars is snapped to the owned star nearest it, so the
        // centroid always lies on an owned system even for ring-shaped territory.
        Vector<Star> systems = Game.starsOf(this);
        if (!systems.isEmpty())
        {
          float cX = 0.0F;
          float cY = 0.0F;
          for (Star star : systems)
          {
            cX += star.x;
            cY += star.y;
          }
          if (this.centroid == null) {
            this.centroid = new Vector2();
          }
          this.centroid.set(cX / systems.size(), cY / systems.size());
          
          // snap the centroid to the owned star closest to it
          Star closest = null;
          float minDist = 0.0F;
          for (Star star : systems)
          {
            float distance = (float)star.distance(this.centroid.x, this.centroid.y);
            if ((closest == null) || (distance < minDist))
            {
              closest = star;
              minDist = distance;
            }
          }
          this.centroid.set((float)closest.x, (float)closest.y);
        }
      }
      // Contacts not refreshed for over 2000 turns are forgotten, which also removes them from
      // getNeighbourEmpires and makes getRelationLabel report no contact.
      for (Iterator<Integer> iR = this.contactTicks.keySet().iterator(); iR.hasNext();)
      {
        int eID = ((Integer)iR.next()).intValue();
        if ((Game.turn - ((Integer)this.contactTicks.get(Integer.valueOf(eID))).intValue() > 2000) || (Game.empireById(eID) == Game.neutralEmpire)) {
          iR.remove();
        }
      }
      Iterator<TimedEffect> itr = this.relations.modifiers.iterator();
      while (itr.hasNext()) {
        if (((TimedEffect)itr.next()).isExpired()) {
          itr.remove();
        }
      }
    }
  }
  
  public Vector<AchievementTable> getMilestones()
  {
    if (this.milestones == null) {
      this.milestones = new Vector();
    }
    return this.milestones;
  }
  
  public void addMilestone(AchievementTable.Achievement awarded)
  {
    // Linear scan so each achievement is stored once, however often it is awarded.
    boolean alreadyThere = false;
    for (AchievementTable cheavemnt : this.milestones) {
      if (cheavemnt.getAchievement() == awarded)
      {
        alreadyThere = true;
        break;
      }
    }
    if (!alreadyThere) {
      this.milestones.add(new AchievementTable(awarded));
    }
  }
  
  public boolean isCollapsing()
  {
    // Rioting does not count here, while isNotCollapsing does treat rioting as collapsing.
    return (this.state == EmpirePhase.DEGENERATING) || (this.state == EmpirePhase.ALL_WILL_BE_ASHES);
  }
  
  public boolean isAlliedWith(Empire other)
  {
    return (this.alliance != null) && (this.alliance == other.alliance);
  }
  
  @Override
  public boolean managerMalfunction()
  {
    return false;
  }
  
  public boolean isNotCollapsing()
  {
    return (this.state != EmpirePhase.DEGENERATING) && (this.state != EmpirePhase.ALL_WILL_BE_ASHES) && (this.state != EmpirePhase.RIOTING);
  }
  
  /**
   * Neutral space and empires under 1000 turns old get no events; ordinal 1 rolls one in 10,
   * ordinals 2, 3, 4, 6 and 7 never roll, and others roll one in 40.
   */
  public boolean rollForEvent()
  {
    if (this == Game.neutralEmpire) {
      return false;
    }
    if (getAge() < 1000) {
      return false;
    }
    switch (this.state.ordinal())
    {
    case 2: 
    case 3: 
    case 4: 
    case 6: 
    case 7: 
      break;
    case 1: 
      return this.random.nextInt(10) == 0;
    default: 
      return this.random.nextInt(40) == 0;
    }
    return false;
  }
  
  @Override
  public String toString()
  {
    return getColoredName();
  }
  
  public boolean canAnnex(Empire targetEmpire)
  {
    if (this == Game.neutralEmpire) {
      return false;
    }
    if (this == Game.playerState.currentEmpire) {
      return false;
    }
    if (this.overlordLink != null) {
      return false;
    }
    if (targetEmpire.specials.contains(EmpireTrait.CULT)) {
      return false;
    }
    if (targetEmpire.specials.contains(EmpireTrait.RECLUSIVE)) {
      return false;
    }
    if (getAge() < 1000) {
      return false;
    }
    // The target must not be both smaller and less advanced; it must also hold at most a tenth of
    // the target star count and no more than half of this empire's size.
    if ((targetEmpire.systemCount < this.systemCount) && (targetEmpire.techLevel < this.techLevel)) {
      return false;
    }
    if (targetEmpire.systemCount > Game.starCountTarget / 10.0F) {
      return false;
    }
    if (this.relations.total(targetEmpire) < 0) {
      return false;
    }
    if (this.systemCount > targetEmpire.systemCount * 2) {
      return false;
    }
    // The target's defense factor is computed and cached on the target as the product of its
    // traits.
    if (targetEmpire.defenseFactor == null)
    {
      float sum = 1.0F;
      for (EmpireTrait trait : targetEmpire.specials) {
        sum *= trait.getDefenseFactor();
      }
      targetEmpire.defenseFactor = Float.valueOf(sum);
    }
    // The chance is 1 / x, where x is six times the defense factor, halved in phase ordinal 1 and
    // again if the target is fortifying; defense 1 gives 1/6, both halvings give 1/1.5, and an x
    // below 0.5 is treated as 1.
    float x = targetEmpire.defenseFactor.floatValue() * 6.0F;
    switch (this.state.ordinal())
    {
    case 2: 
    case 3: 
    case 4: 
    case 6: 
    case 7: 
      return false;
    case 1: 
      x /= 2.0F;
    }
    if (targetEmpire.state == EmpirePhase.FORTIFYING) {
      x /= 2.0F;
    }
    float z = 1.0F / (x < 0.5F ? 1.0F : x);
    return MathUtils.randomBoolean(z);
  }
  
  /**
   * This empire is the would-be vassal: it must hold at most 1% of the target star count, the
   * overlord at least 10%, and neither may be collapsing.
   */
  public boolean canBeVassalized(Empire empire)
  {
    if (this == Game.neutralEmpire) {
      return false;
    }
    if (getOverlord() != null) {
      return false;
    }
    if (!isNotCollapsing()) {
      return false;
    }
    if (hasBlockingSpecial()) {
      return false;
    }
    if (!empire.isNotCollapsing()) {
      return false;
    }
    if (this.systemCount > Game.starCountTarget / 100.0F) {
      return false;
    }
    if (empire.systemCount < Game.starCountTarget / 10.0F) {
      return false;
    }
    // Requires a fleet picked out by OwnedFleetFilter that also satisfies Owner for this empire.
    ArrayList<Fleet> empireFleets = (ArrayList)Game.fleets.stream().filter(new OwnedFleetFilter(this)).collect(Collectors.toCollection(ArrayList::new));
    if (empireFleets.stream().noneMatch(new Owner(this))) {
      return false;
    }
    return true;
  }
  
  public Vector<StateActor> getStateActors()
  {
    return this.stateActors;
  }
  
  /**
   * A spy agency limit other than -1 wins; otherwise (systems / 10) ^ 0.8, so 100 systems give
   * about 6.31, or 7.57 with the industry totem, plus 2 for an able administrator, then times the
   * military factor and the ship number setting.
   */
  public double getAgentLimit()
  {
    if ((this.spyAgency != null) && (this.spyAgency.agentLimit() != -1)) {
      return this.spyAgency.agentLimit();
    }
    double lim = Math.pow(this.systemCount / 10.0F, 0.800000011920929D);
    if (Game.totemOf(Totem.TotemType.INDUSTRY).getOwner() == this) {
      lim *= 1.2D;
    }
    if (((Boolean)Settings.DYNASTY_MODE.get()).booleanValue())
    {
      Job job = this.helper.job;
      if ((job != null) && (!job.isVacant()) && (this.helper.job.getHolder().getAttribute(Person.Attribute.ADMINISTRATION) > 10)) {
        lim += 2.0D;
      }
    }
    lim *= getMilitaryFactor();
    lim *= ((Integer)Settings.SHIP_NUMBER_MOD.get()).intValue();
    return lim;
  }
  
  /**
   * Actors supporting the foreign system count when defending and those supporting the home system
   * when attacking; positive supporters also aim and fire a tracking beam, while negative bonuses
   * only lower the sum.
   */
  public float getFleetSupport(Star homeSystem, Star foreignSystem, boolean defense)
  {
    float fleetsStrength = 0.0F;
    for (StateActor actor : this.stateActors) {
      if ((actor.getSupportBonus() != 0.0F) && (((defense) && (actor.isSupporting(foreignSystem))) || ((!defense) && (actor.isSupporting(homeSystem)))))
      {
        if ((foreignSystem != null) && (actor.getSupportBonus() > 0.0F))
        {
          actor.setAttentionTarget((float)foreignSystem.x, (float)foreignSystem.y);
          TrackingBeamEffect effect = new TrackingBeamEffect(actor, defense ? foreignSystem : homeSystem, 0.04F, ((Boolean)Settings.DRAW_EMPIRE_COLOR_WEAPONS.get()).booleanValue() ? getTranslucentColor() : GalColor.SEMI_OPAQUE);
          
          Game.effects.add(effect);
        }
        fleetsStrength = actor.getSupportBonus() + fleetsStrength;
      }
    }
    return fleetsStrength;
  }
  
  public Star getHeadquarters()
  {
    // Cached in a transient field, so it is looked up again after loading.
    if (this.headquarters == null) {
      this.headquarters = findHeadquarters();
    }
    return this.headquarters;
  }
  
  public boolean isAllowedToAct()
  {
    // The player's empire acts on its own only while autoplay is on.
    if (Game.playerState.currentEmpire == this) {
      return Game.playerState.autoPlay;
    }
    return true;
  }
  
  public Star getHomeSystem()
  {
    if (this.homeSystem == null) {
      this.homeSystem = Game.starAt(this.capitalIndex);
    }
    return this.homeSystem;
  }
  
  /**
   * Name, colour and score record; being an inner class, each instance also refers to and
   * serializes its enclosing Empire.
   */
  public class Profile
    implements Serializable
  {
    public final String name;
    public final GalColor color;
    public final int score;
    
    public Profile(String name, GalColor color, int score)
    {
      this.name = name;
      this.color = color;
      this.score = score;
    }
  }
}
