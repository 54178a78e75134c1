/*
 * Keeps a cloud image on an actor's position and turns it by 0.001 each tick. When the actor
 * reports it is no longer alive, the effect stops following and marks itself dead, so its last
 * position is kept.
 */
package mirebex.galimulator;

import mirebex.galimulator.actors.Actor;

public class ActorPlumeEffect extends du {
	private Actor actor;
	private boolean alive = true;
	float rotation = 1;

	public ActorPlumeEffect(Actor actor) {
		super();
		setActor(actor);
	}
	
	@Override
	public void draw() {
		cw.a(cw.t("cloud.png"), x, y, .8f, rotation, cv.bnG);

	}

	/* (non-Javadoc)
	 * @see mirebex.galimulator.du#activity()
	 */
	@Override
	public void activity() {
		rotation += 0.001f;
		
		if (!actor.isAlive()) {
			setAlive(false);
		} else {
			x = actor.getX(); 
			y = actor.getY();
		}
	}

	public void setActor(Actor actor) {
		this.actor = actor;
	}

	/* (non-Javadoc)
	 * @see mirebex.galimulator.du#isAlive()
	 */
	@Override
	public boolean isAlive() {
		return alive;
	}

	public void setAlive(boolean alive) {
		this.alive = alive;
	}

}
