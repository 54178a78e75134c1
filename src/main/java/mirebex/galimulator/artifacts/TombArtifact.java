/*
 * An orbiting tomb that spawns and commands a band of ghosts. injectGhost queues a person, or
 * null, while fewer than maxGhostSize ghosts exist. activity turns queued entries into Ghost
 * actors, drops dead ghosts and injects a null entry every COOLDOWN_TIME ticks. Once the band is
 * full, it occasionally points every ghost at a target.
 */
package mirebex.galimulator.artifacts;

import com.badlogic.gdx.math.MathUtils;

import game.core.ActorType;
import game.core.Empire;
import game.core.Game;
import game.core.Person;
import game.core.Renderer;
import game.core.Star;

import java.util.ArrayList;
import java.util.Iterator;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.Ghost;

public class TombArtifact extends StarArtifact {
	public static final long serialVersionUID = 1L;
	public static final int COOLDOWN_TIME = 200;
	
	private Actor target = null;
	public int coolDown = TombArtifact.COOLDOWN_TIME;
	public int maxGhostSize = 6;
	/**
	 * Entries wait here until the next activity tick, which spawns them and clears the list.
	 */
	private transient ArrayList<Person> ghostQueue = new ArrayList<Person>();
	public ArrayList<Ghost> ghosts;

	public TombArtifact(Star s)
	{
		super(s, s.getOwner());
		this.description = "Imperial Tomb";
		this.ghosts = new ArrayList<Ghost>();
	}

	public int getCombatBonus(Star star, Empire attackingPlayer, Star target, boolean defense) {
		return 0;
	}

	public void activity() {
		super.activity();

		// The queue is transient, so it is missing after deserialization
		if (this.ghostQueue == null) {
			this.ghostQueue = new ArrayList<Person>();
		}

		if (!this.ghostQueue.isEmpty()) {
			for (Person p : this.ghostQueue) {
				// Each ghost goes both into the tomb's own list, which targeting and the size cap
				// use, and into Game.pendingActors.
				Ghost g = new Ghost(this.home, p);
				this.ghosts.add(g);
				Game.pendingActors.add(g);
			}
			this.ghostQueue.clear();
		}

		Iterator<Ghost> over = this.ghosts.iterator();
		while (over.hasNext()) {
			Ghost aghost = (Ghost)over.next();
			if (!aghost.isAlive()) {
				over.remove();
			}
		}

		this.ghosts.size();

		// The cooldown counts down each tick. At 0 it resets to 200 and a ghost with no person is
		// queued.
		this.coolDown--;
		if (this.coolDown == 0) {
			this.coolDown = TombArtifact.COOLDOWN_TIME;
			injectGhost(null);
		}

		// A dead target is dropped so a new one can be picked; a live target is kept until it
		// dies.
		if ((this.target != null) && (!this.target.isAlive()))
			this.target = null;
		if (this.target == null) {
			if (this.ghosts.size() >= this.maxGhostSize) {
				// With a full band, a 1% roll per tick starts target selection. The first
				// GALAXY_MAN actor wins outright: every ghost gets it, and the method returns
				// without setting target, so selection repeats on later ticks.
				if (MathUtils.randomBoolean(0.01f)) {
					for (Actor a : Game.actors) {
						if (a.getActorType() == ActorType.GALAXY_MAN) {
							for (Ghost gx : this.ghosts) {
								gx.setTarget(a);
							}
							return;
						}

					}

					Actor oldestWarrior = null;

					// Otherwise the highest-XP actor that is neither untouchable nor gone from the
					// galaxy is picked, and ties keep the first found. If that actor is a ghost,
					// no target is set.
					for (Actor a : Game.actors) {
						if ((!a.isUntouchable()) && (!a.hasLeftGalaxy()) && ((oldestWarrior == null) || (a.getXP() > oldestWarrior.getXP()))) {
							oldestWarrior = a;
						}

					}

					if (!oldestWarrior.getTypeName().equalsIgnoreCase("Ghost")) {
						this.target = oldestWarrior;

						for (Ghost g : this.ghosts)
							g.setTarget(this.target);
					}
				}
			}
		}
	}


	public void draw() {
		Renderer.drawRegion(
				Renderer.getRegion("tomb.png"),
				(float) this.getCalculatedX(),
				(float) this.getCalculatedY(),
				0.04f,
				0.065f,
				this.angle * 0.333f,
				this.getCreator().getEffectiveColor(),
				true
		);
	}


	public void injectGhost(Person oldPerson) {
		if (this.ghosts.size() >= this.maxGhostSize) {
			return;
		}

		this.ghostQueue.add(oldPerson);
	}
}
