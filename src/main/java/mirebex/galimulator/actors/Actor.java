/*
 * Base class for galaxy actors, holding draw data, name, owner hooks and an XP total that maps to
 * a level capped at 10 through triangular thresholds. Many methods return fixed defaults (false,
 * null, zero, no-op) for subclasses to override. Each draw advances any animation and, when ship
 * shaders are on, feeds the shader light from up to three nearby stars. It then draws the colored
 * texture and an optional uncolored overlay, and resets the shader. The inner drag manager turns a
 * pointer drag into an order: each pan picks the first order whose single target fits the pointer,
 * and pan stop executes it.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import game.core.AudioManager;
import game.core.Dockable;
import game.core.DistanceComparator;
import game.core.Empire;
import game.core.GameListener;
import game.core.GalaxyManager;
import game.core.ActorType;
import game.core.Inspectable;
import game.core.InputListener;
import game.core.Renderer;
import game.core.Settings;
import game.core.Simulated;
import game.core.Star;
import game.core.orders.Order;

import app.ui.menu.EditorOption;
import app.ui.menu.FieldEditOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.ActorSelectedEffect;
import mirebex.galimulator.effects.ArrowEffect;
import mirebex.galimulator.effects.LevelUpEffect;
import mirebex.galimulator.effects.LocationSelectedEffect;

/**
 * This represents an actor inside the game.
 */
public abstract class Actor extends Dockable implements Serializable, Simulated, Inspectable {
	public static final long serialVersionUID = 1L;
	/**
	 * Draw size and rotation passed to Renderer.drawRegion; getUncoloredWidth and
	 * getUncoloredHeight return the same size unless overridden.
	 */
	public float width, height, angle;
	/**
	 * Null means draw in white.
	 */
	public GalColor color;
	/**
	 * Transient, so it is null after deserialization; draw then resolves it again from
	 * uncoloredTextureName and caches it here.
	 */
	public transient TextureRegion uncoloredTexture = null;
	public String uncoloredTextureName;
	/**
	 * Transient; while null, every draw looks up the region by textureName instead.
	 */
	public transient TextureRegion texture = null;
	public String textureName;
	/**
	 * Null means no animation; draw copies the current frame name into textureName.
	 */
	public ArrayList<String> animations;
	private int frameLength;
	/**
	 * Stays -1 until setAnimation sets it to 0.
	 */
	public int animationIndex = -1;
	public String typeName;
	public String name;
	/**
	 * Turn count at construction; getAge subtracts it from the current turn.
	 */
	public int birthMilliYear;
	public int xp;
	/**
	 * Drawn once in the constructor from MathUtils.random, giving 0 to Integer.MAX_VALUE - 1
	 * inclusive; it is not checked against other actors.
	 */
	private int id;
	public ActorType type;
	
	public Actor(float x, float y, String textureName, float width, float height, String typeName) {
		this(x, y, textureName, width, height, typeName, ActorType.UNKNOWN);
	}
	
	public Actor(float x, float y, String textureName, float width, float height, String typeName, ActorType actorType) {
		this.x = x;
		this.y = y;
		this.textureName = textureName;
		this.width = width;
		this.height = height;
		angle = 0;
		color = null;
		this.typeName = typeName;
		name = "Unnamed";
		birthMilliYear = GalaxyManager.turn;
		xp = 0;
		id = MathUtils.random(Integer.MAX_VALUE - 1);
		type = actorType;
	}

	/**
	 * Sets none of the values the other constructors set, so name stays null, xp and id stay zero,
	 * and birthMilliYear stays zero.
	 */
	public Actor() {
		super();
	}

	@Override
	public void activity() {}
	
	@Override
	public boolean isAlive() {
		return true;
	}


	/*
	Extra actions offered for this actor, or null if there are none.
	 */
	public Vector<ActorExtraAction> getActorExtraActions() {
		return null;
	}

	/**
	 * Total XP at which the next level starts, L*(L+1)/2*10: level 1 gives 10, level 2 gives 30,
	 * level 3 gives 60, matching getLevel; at the level-10 cap it still returns 550.
	 */
	public int getXPForNextLevel() {
		int currentLevel = getLevel();
		return currentLevel * (currentLevel + 1) / 2 * 10;
	}

	/**
	 * Level is compared once before and once after the addition, so the effect and levelUp fire
	 * only once per call even when several levels are crossed, e.g. 0 to 60 XP goes from level 1
	 * straight to level 4.
	 */
	public void addXP(int xp) {
		int previousLevel = getLevel();
		this.xp += xp;
		
		if (getLevel() != previousLevel) {
			GalaxyManager.effects.add(new LevelUpEffect(getX(), getY(), getLevel()));
			levelUp();
		}
	}
	
	public void levelUp() {}

	/**
	 * Level derived from the XP, capped at 10.
	 */
	public int getLevel() {
		// Inverts the triangular thresholds: level L holds while xp/10 is at least (L-1)L/2. For
		// example 0 XP gives 1, 10 gives 2, 29 gives about 2.96 and so 2, and 30 gives 3.
		float check = (float)(Math.sqrt(((float) xp / 10) * 8 + 1) - 1) / 2 + 1;
		// Reached at 450 XP, where 45*8+1 is 361, its root is 19, and (19-1)/2+1 is exactly 10.
		if (check > 10) {
			return 10;
		}
		return (int)Math.floor(check);
	}
	
	public TextureRegion getTexture() {
		return texture;
	}
	
	public TextureRegion getUncoloredTexture() {
		return uncoloredTexture;
	}
	
	public void setUncoloredTextureName(String uncoloredTextureName) {
		this.uncoloredTextureName = uncoloredTextureName;
	}
	
	public void setXP(int xp) {
		this.xp = xp;
	}

	public int getXP() {
		return xp;
	}

	public float getRipple() {
		return 0;
	}
	
	public void hugeHeal() {}
	
	public void fireAtActor(Actor actor) {}
	
	public void fireAtAngle(float angle) {}
	
	public boolean receiveFire(int power, float angle) {
		return false;
	}
	
	/**
	 * Shifts by at most one full turn each way, so inputs in (-3π, 3π] land in [-π, π], e.g. 4
	 * becomes about -2.283.
	 */
	public float clampToCircle(float angle) {
		float ret = angle;
		if (angle > Math.PI) {
			ret = (float)(angle - Math.PI * 2);
		}
		if (ret < -Math.PI) {
			ret = (float)(ret + Math.PI * 2);
		}
		return ret;
	}


	public boolean hasEmployees() {
		return false;
	}

	public Empire getOwner() {
		return GalaxyManager.neutralEmpire;
	}

	public void setOwner(Empire empire) {}

	/**
	 * @return Get the orders for this actor, or null if the actor have no orders.
	 */
	public Vector<Order> getOrders() {
		return null;
	}
	
	/**
	 * Counted in turns since construction.
	 */
	public int getAge() {
		return GalaxyManager.turn - birthMilliYear;
	}
	
	/**
	 * Name in quotes, then the description on its own line only when non-empty, then the age
	 * divided by 1000 with integer division and the current map's time noun, e.g. age 2500 shows
	 * "Age: 2".
	 */
	public String getDisplayData() {
		return 	"\"" + getName() + "\"" +
				(getDescription().length() > 0 ? "\n" + getDescription() : "") +
				"\nAge: " + getAge() / 1000 + " " + GalaxyManager.currentMap.getTimeNoun();
	}

	public String getDescription() {
		return "";
	}
	
	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	@Override
	public int getId() {
		return id;
	}

	public void setTexture(TextureRegion texture) {
		this.texture = texture;
	}
	
	public void setUncoloredTexture(TextureRegion texture) {
		this.uncoloredTexture = texture;
	}

		
	public void playHitSound(float listenerRange) {
		// MathUtils.random(2) is inclusive, so each of the three hit sounds can be chosen.
		switch (MathUtils.random(2)) {
		case 0:
			AudioManager.EffectType.HIT_1.play(getX(), getY());
			break;
		case 1:
			AudioManager.EffectType.HIT_2.play(getX(), getY());
			break;
		case 2:
			AudioManager.EffectType.HIT_3.play(getX(), getY());
			break;
		}
	}
	
	public void playDeathSound() {
		// Picks 0 or 1, one of the two death sounds.
		switch (MathUtils.random(1)) {
		case 0:
			AudioManager.EffectType.BIGBOOM_1.play(getX(), getY());
			break;
		case 1:
			AudioManager.EffectType.BIGBOOM_2.play(getX(), getY());
			break;
		}
	}
	
	public boolean isMonster() {
		return false;
	}

	public boolean isBuildable() {
		return false;
	}
	
	public boolean isSubordinateOf(Actor superior) {
		return false;
	}
	
	
	public boolean isHostile(Actor otherActor) {
		return isHostile(otherActor.getOwner());
	}
	
	/**
	 * Compares owners by reference; the base getOwner returns neutralEmpire, so two actors that
	 * keep that default are not hostile to each other.
	 */
	public boolean isHostile(Empire otherEmpire) {
		return getOwner() != otherEmpire;
	}


	public int getXPValue() {
		return 0;
	}
	
	public void setAnimation(List<String> frames, int frameLength) {
		// Frames are copied into a new list. frameLength is later a modulus divisor in draw, so it
		// must be nonzero once an animation is set.
		this.animations = new ArrayList<String>(frames);
		this.frameLength = frameLength;
		animationIndex = 0;
	}
	

	@Override
	public void draw() {
		// Advances one frame whenever the age is a multiple of frameLength, wrapping back to the
		// first frame after the last.
		if (animations != null && getAge() % frameLength == 0) {
			animationIndex++;
			if (animationIndex >= animations.size()) {
				animationIndex = 0;
			}
			textureName = animations.get(animationIndex);
		}
		
		float lightAngle = 0;
		float lightPower = 0;
		float factor = 0;
		
		// The shader is used only when the setting is on, at most one update runs per frame, and
		// the actor's position is inside the camera frustum; the same test is repeated at the end
		// to undo it.
		if (Settings.DRAW_SHIP_SHADERS.getValue() == Boolean.TRUE && GameListener.updatesPerFrame <= 1 && Renderer.camera.frustum.pointInFrustum(getX(), getY(), 0)) {
			Renderer.batch.setShader(Renderer.shipShader);
			{
				float x = getX();
				float y = getY();
				// Stars are searched in a square, then a circle, 20 star radii across.
				float dist = Star.RADIUS * 20;
				List<Star> nearest = null;
				{
					Vector<Star> all = GalaxyManager.stars;
					nearest = new ArrayList<Star>();
					Rectangle rect = new Rectangle(x - dist/2, y - dist/2, dist, dist);
					// Quick rejection against the star tree; nearest becomes null, and the loop
					// below then writes zero light into all three shader slots.
					if (!GalaxyManager.starTree.intersectsAny(rect)) {
						nearest = null;
					}
					else {
						// Keeps at most three stars, re-sorted by distance to the actor after each
						// one; once the list is full, a star closer than the first entry replaces
						// that entry.
						for (Star star : GalaxyManager.starsInRadius(x, y, dist)) {
							if (nearest.size() < 3) {
								nearest.add(star);
							}
							else if (star.distanceTo(x, y) < nearest.get(0).distanceTo(x, y)) {
								nearest.remove(nearest.get(0));
								nearest.add(star);
							}
							Collections.sort(nearest, new DistanceComparator(x, y));
						}
					}
				}
				
				for (int i = 0; i < 3; i++) {
					// With stars, only the first nearest.size() slots are written; with nearest
					// null, all three are zeroed.
					if (nearest == null || (i < nearest.size())) {
						lightAngle = 0;
						lightPower = 0;
						if (nearest != null && nearest.get(i) != null) {
							Star other = nearest.get(i);
							// A star straight along +x from the actor gives atan2 of 0, so the
							// angle is π.
							lightAngle = -(float)Math.atan2(other.y - getY(), other.x - getX()) + (float)Math.PI;
							double distance = other.distanceTo(getX(), getY());
							// Falls off linearly with distance: 0.03 at distance 0, 0.015 at 2
							// radii, and 0 at 4 radii or more, so stars found farther out still
							// add no light.
							lightPower = MathUtils.lerp(0, 0.03f, (float)Math.max((Star.RADIUS * 4 - distance) / (Star.RADIUS * 4), 0));
						}
						// List entry i goes to shader slot 2 - i, reversing the order of the
						// distance-sorted list.
						Renderer.getBatchShader().setUniformf("light_angle[" + (2 - i) + "]", lightAngle);
						Renderer.getBatchShader().setUniformf("light_power[" + (2 - i) + "]", lightPower);
						
						TextureRegion myTexture = texture != null ? texture : Renderer.getRegion(textureName);
						// Factor is the texture region's V span times 10 plus its U span; it is
						// the same on every pass of the loop.
						float s = Math.abs(myTexture.getV2() - myTexture.getV()) * 10;
						factor = s + Math.abs(myTexture.getU2() - myTexture.getU());
						Renderer.getBatchShader().setUniformf("factor", factor);
					}
				}
			}
			Renderer.getBatchShader().setUniformf("angle", getAngle());
		}
		
		// Colored layer first, tinted by color or white.
		Renderer.drawRegion(texture != null ? texture : Renderer.getRegion(textureName), x, y, width, height, angle, color != null ? color : GalColor.WHITE, true);

		if (uncoloredTextureName != null || uncoloredTexture != null) {
			// Resolved once from the name and cached for later draws.
			if (uncoloredTexture == null) {
				uncoloredTexture = Renderer.getRegion(uncoloredTextureName);
			}
			Renderer.drawRegion(uncoloredTexture, x, y, getUncoloredWidth(), getUncoloredHeight(), angle, GalColor.WHITE, true);
		}
		
		//If we muck about with the shader, reset it
		if ((Boolean) Settings.DRAW_SHIP_SHADERS.getValue() && GameListener.updatesPerFrame <= 1 && Renderer.camera.frustum.pointInFrustum(getX(), getY(), 0)) {
			Renderer.batch.setShader(null);
		}
	}

	public float getAngle() {		
		return angle;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public String getTypeName() {
		return typeName;
	}

	public float getUncoloredWidth() {
		return width;
	}

	public float getUncoloredHeight() {
		return height;
	}
	
	public void setColor(GalColor color) {
		this.color = color;
	}
	
	public GalColor getDecorativeColor() {
		return GalColor.WHITE;
	}
	
	public boolean hasLeftGalaxy() {
		return false;
	}
	
	public boolean insertAtBottom() {
		return false;
	}
	
	public boolean showDescriptionOnly() {
		return false;
	}

	public boolean isUntouchable()
	{
		return false;
	}

	public boolean wantsKeys() {
		return false;
	}

	public void keyDown(int key)
	{
	}

	@Override
	public String getTitle() {
		return "Experimental Actor editor";
	}

	@Override
	public int getInspectorWidth() {
		return 800;
	}
	
	@Override
	public boolean isValid() {
		return false;
	}
	
	public ActorType getActorType() {
		return type;
	}

	public boolean avoidFollowingRotation() {
		return false;
	}

	public boolean isStateActor() {
		return false;
	}

	@Override
	public GalColor getTitlebarColor() {
		return GalColor.GRAY;
	}

	/**
	 * Options come from this actor's fields through FieldEditOption.collectFields.
	 */
	@Override
	public ArrayList<EditorOption> getItems() {
		ArrayList<EditorOption> options = new ArrayList<EditorOption>();
		options.addAll(FieldEditOption.collectFields(this));
		return options;
	}

	public int getHitPoints() {
		return 1;
	}

	public float getSupportRange() {
		return 0;
	}

	public boolean isMissile()
	{
		return false;
	}

	public boolean isSpaceOddity()
	{
		return false;
	}

	public void onDeath() {}

	/**
	 * An action offered for an actor, shown with a text.
	 */
	public abstract class ActorExtraAction {
		private final String text;
		public final Actor target;
		public ActorExtraAction(String displayText, Actor target) {
			this.text = displayText;
			this.target = target;
		}

		public String getText() {
			return text;
		}

		public abstract void run();
	}

	/*
	Lets the player drag from a selected actor to a target and give it one of its orders.
	 */
	public class ActorDragManager implements InputListener
	{
		public LocationSelectedEffect selectedEffect;
		public ActorSelectedEffect actorEffect;
		public Order currentOrder;
		public Dockable selected;

		/**
		 * Marks the dragged actor with a selection effect for the life of the drag; globalPan may
		 * then run many times before a single globalPanStop ends it.
		 */
		public ActorDragManager() {
			actorEffect = new ActorSelectedEffect(Actor.this, "", true);
			GalaxyManager.effects.add(actorEffect);
		}

		@Override
		public boolean globalPan(float screenX, float screenY) {
			// Screen point goes through the HUD camera, has y flipped against the screen height,
			// and is then mapped to world coordinates.
			Vector3 pos = new Vector3(screenX, screenY, 0);

			Renderer.hudCamera.unproject(pos);
			pos.y = Renderer.getScreenHeight() - pos.y;
			Renderer.unprojectToWorld(pos);

			if (getOrders() != null) {
				// Orders are scanned in list order, and only orders with exactly one step are
				// tried. The first match wins, so a LOCATION order, which always matches, hides
				// any orders after it.
				for (Order order : getOrders()) {
					boolean found = false;
					float startAcceptableErrorWorld = 0.1f;

					float x = pos.x;
					float y = pos.y;
					if (order.steps.size() == 1) {
						Order.OrderTarget target = order.steps.firstElement();
						switch (target.kind) {
							case STAR:
								// The lookup result is stored in the step even when it is null.
								if ((target.target = GalaxyManager.findStarAt(x, y)) != null) {
									found = true;
								}
								break;
							case LOCATION:
								found = true;
								target.target = new Vector2(x, y);
								break;
							case HOSTILE_ACTOR:
								// Looks for a hostile actor within 0.1 world units of the pointer.
								Actor hostile = GalaxyManager.findHostileActorNear(x, y, null, startAcceptableErrorWorld);
								if (hostile != null) {
									found = true;
									target.target = hostile;
								}
								break;
						}
					}

					if (found) {
						setCurrentOrder(order);
						return true;
					}
				}
			}

			// No order fits this point: the current order is cleared and the marker greyed, while
			// the pan is still reported as handled.
			currentOrder = null;
			if (selectedEffect != null) {
				selectedEffect.setColor(GalColor.GRAY);
			}

			return true;
		}

		/**
		 * Precondition: the order's first step must be a STAR, LOCATION or HOSTILE_ACTOR with its
		 * target set, since the position is read from it without a null check.
		 */
		public void setCurrentOrder(Order currentOrder) {
			this.currentOrder = currentOrder;

			// Target marker and the arrow from the actor's marker are created on the first match
			// only, then moved on later matches.
			if (selectedEffect == null) {
				selectedEffect = new LocationSelectedEffect(0, 0, "");
				GalaxyManager.effects.add(selectedEffect);
				GalaxyManager.effects.add(new ArrowEffect(actorEffect, selectedEffect));
			}

			Vector2 selectedPosition = null;
			if (currentOrder.steps.size() != 0) {
				Order.OrderTarget target = currentOrder.steps.firstElement();
				switch (target.kind) {
					case STAR:
						Star star = ((Star) target.target);
						selectedPosition = new Vector2((float)star.x, (float)star.y);
						break;
					case LOCATION:
						selectedPosition = (Vector2) target.target;
						break;
					case HOSTILE_ACTOR:
						selectedPosition = new Vector2(((Actor) target.target).getX(), ((Actor) target.target).getY());
						break;
				}
			}
			selectedEffect.x = selectedPosition.x;
			selectedEffect.y = selectedPosition.y;
			selectedEffect.setText(currentOrder.label);
			selectedEffect.setColor(GalColor.RED);
		}

		@Override
		public boolean globalKeyDown(float screenX, float screenY) {
			return false;
		}

		@Override
		public boolean globalPanStop(float screenX, float screenY) {
			// Removes this manager from GalaxyManager.monsterLists, executes any chosen order on
			// the actor with a sound, and ends both effects.
			GalaxyManager.monsterLists.remove(this);
			if (currentOrder != null) {
				AudioManager.EffectType.ACTOR_ORDERED.playGlobal();
				currentOrder.execute(Actor.this);
			}
			if (selectedEffect != null) {
				selectedEffect.setAlive(false);
			}
			actorEffect.setAlive(false);
			return true;
		}

		@Override
		public boolean globalTap(float screenX, float screenY) {
			return false;
		}

		@Override
		public void onClosed() {
		}
	}
}
