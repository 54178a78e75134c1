package mirebex.galimulator;

import com.badlogic.gdx.math.Vector3;

import mirebex.galimulator.actors.Actor;

/*
 * This effect follows actors and displays their names and maybe a circle around them.
 */
public class ActorSelectedEffect extends du {
	private boolean alive = true;
	private Actor actor;
	private String text;
	/**
	 * drawCircle determines whether a circle should be drawn around the actor.
	 */
	private boolean drawCircle;
	/**
	 * textSize, used for displaying the actor's name
	 */
	private int textSize;

	/**
	 * Constructs an effect to display the given text over the actor.
	 * @param actor
	 * @param text
	 * @param drawCircle Should I draw a circle around the actor?
	 */
	public ActorSelectedEffect(Actor actor, String text, boolean drawCircle) {
		super();
		this.actor = actor;
		this.drawCircle = drawCircle;
		setText(text);
	}

	@Override
	public void draw() {
		if (drawCircle) {
			cw.a(x, y, 0.1f, actor.getDecorativeColor(), true, false);
		}
		// The support ring is drawn only for a positive range. A range of zero or below draws
		// nothing.
		if (actor.getSupportRange() > 0) {
			cw.a(x, y, actor.getSupportRange(), cv.bnP, false, true);
		}

		
		{
			// The label is anchored 0.08 above the actor.
			Vector3 rotation = new Vector3(getX(), getY() + 0.08f, 0);
			cw.a(rotation);
			
			// Subtracting half the cached text width centres the label on the anchor's x.
			cw.a(rotation.x - textSize/2f, rotation.y, text, cv.bnE, cy.boJ);
			
			cw.cA();
			
		}
		


	}

	/* (non-Javadoc)
	 * @see mirebex.galimulator.du#activity()
	 */
	@Override
	public void activity() {
		// After the actor dies, the label keeps its last position until it is removed.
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

	/**
	 * The text width is cached here, so change the text only through this method or the label will
	 * no longer be centred.
	 */
	public void setText(String text) {
		this.text = text;
		
		textSize = cw.c(text, cy.boJ);
	}

}
