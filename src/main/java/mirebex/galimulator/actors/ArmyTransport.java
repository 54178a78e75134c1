/*
 * Carries an army as a ship from its starting planet toward a destination. Each time the location
 * changes, setLocation lands the army if the planet is the destination or is held by a non-allied
 * owner. It then conquers the planet, marks it contested, or just adds the army to the planet's
 * armies, and the transport dies. Any hit also destroys it, and onDeath marks the army dead if it
 * never landed.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.List;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.SpriteHelper;
import mirebex.galimulator.EffectManager;
import mirebex.galimulator.Planet;
import mirebex.galimulator.Army;
import mirebex.galimulator.behavior.ShipBehavior;
import mirebex.galimulator.effects.AuraEffect;
import mirebex.galimulator.states.IdleShipState;
import mirebex.galimulator.states.ShipState;

public class ArmyTransport extends StateActor {
	/**
	 * Static, so all transports share one tail region, loaded on the first draw.
	 */
	private transient static TextureRegion tail;
	private boolean troopsDeployed = false;
	
	private float tailWidth = 0.001f;
	private Planet destination;
	private Army army; 
	
	
	/**
	 * Leaves army and destination null, which is why setLocation returns early when army is null.
	 */
	ArmyTransport() {
		
	}
	
	public ArmyTransport(Planet location, Army army, Planet destination) {
		super(location, "pod-col.png", 0.03f, 0.03f, 0.002f, new ShipBehavior(), "Army Transport", 1, true, false);
		
		getOwner().addShip(this);
		setUncoloredTextureName("pod-nocol.png");
		
		this.army = army;
		this.destination = destination;
		name = generateShipName();
		supportBonus = 0;
		fleetable = false;
		// Reset so that onDeath treats a transport destroyed in flight as losing its army.
		army.hasLanded = false;
		
		moveTo(destination);
	}
	
	private void loadTail() {
		tail = SpriteHelper.loadRegion("comettail.png");
		Texture t = tail.getTexture();
		t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}
	
	
	
	@Override
	public void activity() {
		super.activity();
	}
	
	@Override
	public void draw() {
		if(tail == null) {
			loadTail();
		}

		// Drawn before super.draw so the pod body is painted over the tail.
		SpriteHelper.drawRegion(tail, x, y, -tailWidth, height / 2f, angle, GalColor.WHITE, false);
		
		super.draw();
	}
	
	@Override
	public String getDescription() {
		return "Mind Control Pod";
	}
	
	@Override
	public List getJobTypes() {
		return null;
	}
	
	@Override
	public ShipState getShipDefaultState() {
		return new IdleShipState();
	}
	
	@Override
	public int getXPValue() {
		return 2;
	}
	
	@Override
	public void onDeath() {
		super.onDeath();
		if(!army.hasLanded) {
			army.alive = false;
		}
	}
	
	@Override
	public boolean receiveFire(int damage, float maxHitXY) {
		EffectManager.addEffect(new AuraEffect(x, y, 0.005, true, 0.001, 100, GalColor.WHITE));
		// Damage is ignored: any single hit kills the transport.
		alive = false;
		return true;
	}
	
	@Override
	public void setLocation(Planet location) {
		super.setLocation(location);
		
		if(location == null) return;
		if(army == null) return;
		
		boolean arrived = (location == destination);
		
		// Land on reaching the destination or on entering hostile territory
		if(arrived || (location.getOwner() != getOwner() && !location.getOwner().isAlly(getOwner()))) {
			// Set before alive goes false, so the death that follows does not also kill the army.
			army.hasLanded = true;
			
			// A hostile army takes an undefended planet, otherwise the planet becomes contested
			if(army.owner != location.getOwner() && !army.owner.isAlly(location.getOwner())) {
				// Only a planet with no armies is taken outright; an already contested planet is
				// left as it is.
				if(location.armies.isEmpty()) {
					location.conquer(army.owner);
				} else if(!location.contested) {
					location.contested = true;
				}
			}
			// Runs for friendly and hostile landings alike, so the army always joins the planet.
			location.armies.add(army);
			alive = false;
		}
	}
}
