/*
 * A marker actor that links to a star within 100 units of its position and stays inert until it
 * finds one. While active it takes that star's owner, draws a line to the star and sparks now and
 * then. A WEALTH totem also adds wealth to the star each tick. setPosition both moves the totem
 * and re-links it through updateStar.
 */
package mirebex.galimulator.actors;

import game.core.Empire;
import game.core.GalaxyManager;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.effects.SparkEffect;

public class Totem extends Actor {
	public static final long serialVersionUID = 1L;

	public static enum TotemType {
		
		WAR("War", "Increases combat strength", "wartotem.png",0), 
		DISCOVERY("Discovery", "Increases research strength", "discoverytotem.png",1), 
		DEFEAT("Defeat", "Causes empire to degenerate", "defeattotem.png",2), 
		INDUSTRY("Industry", "Increases ship construction", "ignorancetotem.png",3),
		WEALTH("Wealth", "Creates wealth on this star", "wealthtotem.png",4), 
		RIOT("Unrest", "Causes empire to riot", "riottotem.png",5);
		
		private final String name;
		private final String description;
		private final String icon;
		/**
		 * Matches the constant's ordinal, 0 to 5.
		 */
		public final int index;

		TotemType(String name, String description, String icon, int index) {
			this.name = name;
			this.description = description;
			this.icon = icon;
			this.index=index;
		}
		public String getDescription() {
			return description;
		}

		public String getIcon() {
			return icon;
		}

		public String getName() {
			return name;
		}
	}

	private TotemType type;
	private boolean active;
	public Star closestStar;

	public Totem(TotemType type) {
		// Starts at the origin and inactive; setPosition or updateStar must run before it has an
		// owner.
		super(0, 0, "", 0.2f, 0.2f, "Totem");
		this.type = type;
		this.textureName = type.icon;
		this.active = false;
	}

	@Override
	public void activity() {
		// Math.random() > 0.99 gives about a 1% chance per tick.
		if (isActive() && Math.random() > 0.99) {
			SparkEffect effect = new SparkEffect((float) x, (float) y, getOwner().getEffectiveColor());
			GalaxyManager.effects.add(effect);
		}
		
		if(isActive() && type==TotemType.WEALTH){
			if(closestStar!=null){
				// 0.1 wealth per tick, so 10 per 100 ticks.
				closestStar.addWealth(0.1f);
			}
		}
		super.activity();
	}

	@Override
	public void draw() {
		if (isActive()) {
			if(getOwner()!=GalaxyManager.neutralEmpire && closestStar!=null && getOwner()!=null){
				Renderer.drawLine(x, y, closestStar.x, closestStar.y, 0.02f, getOwner().getEffectiveColor());
			}
			super.draw();
		}
	}

	@Override
	public Empire getOwner() {
		// Inactive totems have no owner. Active ones report the linked star's current owner, so
		// ownership follows changes in that star's owner.
		if (!isActive()) {
			return null;
		}
		return closestStar.getOwner();
	}

	public TotemType getType() {
		return type;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		// Activation is refused without a linked star; deactivation always goes through.
		if (closestStar==null && active) {
			return;
		}
		this.active = active;
	}

	public void setPosition(float pX, float pY) {
		x = pX;
		y = pY;
		updateStar();
	}

	public void updateStar() {
		closestStar = GalaxyManager.findStarWithin((float) x, (float) y, 100.0, null);
		if (closestStar == null) {
			setActive(false);
		} else {
			setActive(true);
		}
	}
}
