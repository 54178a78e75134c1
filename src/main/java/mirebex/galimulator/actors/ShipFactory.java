/*
 * A construction site that turns into a finished ship. ShipType maps each buildable kind to its
 * class and build time, creates ships by reflection and caches one prototype per kind. A factory
 * actor creates its ship lazily on its first tick and counts ticks; once the count exceeds the
 * type's construction time, it dies and queues the recoloured ship. Static helpers pick random or
 * locked ship types.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;

import game.core.ActorType;
import game.core.ConfigHolder;
import game.core.Game;
import game.core.Job;
import game.core.Renderer;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.IdleState;
import game.pathfinding.GreedyPathfinder;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import mirebex.galimulator.Debris;
import mirebex.galimulator.GalColor;

/**
 * Factory that creates ships
 */
public class ShipFactory extends StateActor {

    /**
     * Every constant uses a construction time of 1*60, so a factory finishes on the 61st tick of
     * activity.
     */
    public static enum ShipType implements StateActorCreator {
        BATTLESHIP(Battleship.class, 1*60),
        DROPSHIP(DropShip.class, 1*60),
        FIGHTER(Fighter.class, 1*60),
        CARRIER(Carrier.class, 1*60),
        SUPERCARRIER(SuperCarrier.class, 1*60),
        MOTHERSHIP(Mothership.class, 1*60),
        HEALSHIP(Healship.class, 1*60),
        RAIDER(Raider.class, 1*60),
        GUNBOAT(Gunboat.class, 1*60),
        TERROR(Terror.class, 1*60),
        RUPTOR(Ruptor.class, 1*60),
        DISRUPTOR(Disruptor.class, 1*60),
        SCISHIP(ScienceShip.class, 1*60),
        GUNSTATION(GunStation.class, 1*60),
        DESTROYER(Destroyer.class, 1*60),
        TENTAPPRENTICE(Tentapprentice.class, 1*60),
        ILLUMINATOR(Illuminator.class, 1*60),
        GREATWHEEL(GreatWheel.class, 1*60),
        PINGOBIRD(PingoBird.class, 1*60),
        SOMESHIP(SomeShip.class, 1*60),
        SHIELDSHIP(ShieldShip.class, 1*60),
        FUBBSHIP(Fubbis.class, 1*60),
        DREADNOUGHT(Dreadnought.class, 1*60),
        EXPMUSEUM(ExplosivesMuseum.class, 1*60);
        
        /**
         * This is filled lazily by getPrototype, one instance per constant, built with no star.
         */
        private StateActor prototype;

        ShipType() {}

        /**
         * Matches constant names case-insensitively with a linear scan; an unknown name yields
         * null.
         */
        public static ShipFactory.ShipType lookup(String typeName) {
            ShipType[] values = ShipType.values();
            for (int i = 0; i<values.length; i++) {
                ShipType type = values[i];
                if (type.name().equalsIgnoreCase(typeName))
                    return type;
            }
            return null;
        }
        /**
         * Returns a cached instance of the actor this enum type creates.
         * @return a StateActor created with null as Star
         */
        @Override
        public StateActor getPrototype() {
            if (prototype == null) {
                prototype = createShip(null, false);
            }
            return prototype;
        }
        public Class shipClass;
        private int constructionTime;
        private String shipName;

        private ShipType(Class shipClazz, int constructionTime) {
            shipClass = shipClazz;
            this.constructionTime = constructionTime;
            this.shipName = name();
        }

        @Override
        public StateActor createShip(Star fromStar, boolean pathfinding) {
            // The ship class must declare a constructor taking a Star. If it does not, or if that
            // constructor throws, the stack trace is printed and null is returned.
            Constructor c;
            try {
                c = shipClass.getDeclaredConstructor(Star.class);
            } catch (NoSuchMethodException ex) {
                ex.printStackTrace();
                return null;
            }
            try {
                return (StateActor) c.newInstance(fromStar);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public int getConstructionTime() {
            return constructionTime;
        }

        /**
         * Calling this builds the prototype on first use, just to read its texture name.
         */
        public String getIconFile() {
            return getPrototype().textureName;
        }

        @Override
        public String getShipName() {
            return shipName;
        }
    }

	public static final long serialVersionUID = 1L;
	private StateActor finishedShip = null;
	private int constructionTime = 0;
	private StateActorCreator finishedShipType;
    private Star port;

    /**
     * A fresh Vector with only six of the 24 types is built on every call, so callers may change
     * it freely.
     */
    public static Vector<StateActorCreator> getBuildableTypes() {
        Vector<StateActorCreator> v = new Vector<StateActorCreator>();
        v.add(ShipType.BATTLESHIP);
        v.add(ShipType.FIGHTER);
        v.add(ShipType.DROPSHIP);
        v.add(ShipType.RAIDER);
        v.add(ShipType.HEALSHIP);
        v.add(ShipType.GUNSTATION);
        return v;
    }

    /**
     * MathUtils.random(int) is inclusive, so with six types r ranges over 0 to 5. A forbidden pick
     * returns null instead of trying again.
     */
    public static StateActorCreator getRandomBuildableType() {
        Vector<StateActorCreator> buildable = getBuildableTypes();
        
        int r = MathUtils.random(buildable.size() - 1);
        
        if (ConfigHolder.buildRules.isForbidden(buildable.elementAt(r)))
            return null;
        
        return buildable.elementAt(r);
    }

    /**
     * Walks all 24 constants in declaration order and returns the first one whose prototype's type
     * name is not unlocked, always skipping BATTLESHIP. It returns null when every one is
     * unlocked.
     */
    public static ShipType getUnlockableShip() {
        ShipType[] sts = ShipType.values();
        for (int i = 0; i<24; i++) {
            ShipType type = sts[i];
            if (type == ShipType.BATTLESHIP || ConfigHolder.isUnlocked(type.getPrototype().getTypeName())) {
                continue;
            }
                return type;
        }
        return null;
    }
        public static Vector<Object> getValuesAsVector() {
            Object[] values = ShipType.values();
            Vector<Object> names = new Vector<Object>(Arrays.asList(values));
            return names;
        }


	/**
	 * On 15% of ticks the factory sheds white debris. It does not call super.activity.
	 */
	@Override
	public void activity() {
		if (MathUtils.randomBoolean(0.15f)) {
            Debris debris = new Debris((float) x, (float) y, GalColor.WHITE);
            Game.effects.add(debris);
        }
        
        // The ship is created on the first tick at the stored port and shown grey until it is
        // done.
        if (finishedShip == null) {
            finishedShip = finishedShipType.createShip(port, false);
            finishedShip.setColor(GalColor.GRAY);
        }
        
        constructionTime++;
        // Once the counter exceeds the build time, the ship gets its owner's effective colour and
        // is queued in pendingActors, and the factory marks itself dead.
        if (constructionTime > finishedShipType.getConstructionTime()) {
            alive = false;
            finishedShip.setColor(finishedShip.getOwner().getEffectiveColor());
            Game.pendingActors.add(finishedShip);
        }
	}

	@Override
	public void draw() {
        super.draw();
        // Each frame draws a short line to a random point up to 0.1 away, in the owner's colour,
        // as a flicker of work.
        Renderer.drawLine(x, y, x + MathUtils.random(-0.1f, 0.1f), y + MathUtils.random(-0.1f, 0.1f), 0.01f,
                owner.getEffectiveColor());
	}

	@Override
	public List<Job.JobRank> getJobTypes() {
		return null;
	}

	@Override
	public ActorState getShipDefaultState() {
        return new IdleState();
	}

	/**
	 * @return Returns the finishedShipType.
	 */
	public StateActorCreator getShipType() {
		return finishedShipType;
	}

	@Override
	public int getXPValue() {
		return 2;
	}

	@Override
	public void onDeath() {
		super.onDeath();
	}

	public ShipFactory() {
	}

	/**
	 * Speed is 0, and the location is kept as the port where the finished ship will appear. The
	 * white colour marks the site itself; the ship under construction stays grey.
	 */
	public ShipFactory(StateActorCreator factoryShip, Star location) {
		super(location, "factory2.png",
            0.10f, 0.10f, 0, new GreedyPathfinder(),
            "Ship construction",
            10,
            true,
            false,
            false);

		finishedShipType = factoryShip;
        this.port = location;
        type = ActorType.FACTORY;
        setColor(GalColor.WHITE);
	}

}
