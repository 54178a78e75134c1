/*
 * Turns a weapon name from a modded ship descriptor into a working weapon. Each constant pairs one
 * display name with its own create method, which builds the matching Battery for the given owner.
 * Callers look a constant up by name and then call create with the optional text after the colon,
 * or null when there is none. Constants whose weapon takes no number ignore that text.
 */
package app.combat;

import mirebex.galimulator.actors.StateActor;

/**
 * The weapons a modded ship descriptor can name, under each weapon's own display name (for
 * example "Laser weapon:40"). The text after the colon, when given, sets the one number the
 * weapon is built with: reload time, range or missile count. The dragon's breath is left out, as
 * it takes a colour.
 */
public enum WeaponType {
    LASER("Laser weapon") {
        public Battery create(StateActor owner, String data) {
            // With no data the laser gets 60. Otherwise the text is trimmed and read as an int, so
            // " 40" gives 40. Text that is not a whole number makes Integer.parseInt throw
            // NumberFormatException.
            return new LaserWeapon(owner, data == null ? 60 : Integer.parseInt(data.trim()));
        }
    },
    ANTI_SHIP_MISSILE("Anti-ship missile launcher") {
        public Battery create(StateActor owner, String data) {
            // The data text is ignored here, so "Anti-ship missile launcher:7" builds the same
            // weapon as a bare name.
            return new AntiShipMissileLauncher(owner);
        }
    },
    ANTI_SHIP_RAILGUN("Anti-ship railgun") {
        public Battery create(StateActor owner, String data) {
            return new AntiShipRailgun(owner);
        }
    },
    CHAIN_MISSILE("Chain missile launcher") {
        public Battery create(StateActor owner, String data) {
            return new ChainMissileLauncher(owner);
        }
    },
    COLLISION("Collision weapon") {
        public Battery create(StateActor owner, String data) {
            // The value is read as a float, so "0.08" works. With no data the default is 0.04.
            return new CollisionWeapon(owner, data == null ? 0.04f : Float.parseFloat(data.trim()));
        }
    },
    DISRUPTOR_CANNON("Disruptor Cannon") {
        public Battery create(StateActor owner, String data) {
            return new DisruptorCannon(owner);
        }
    },
    DRAGON_MISSILE("Dragon missile launcher") {
        public Battery create(StateActor owner, String data) {
            return new DragonMissileLauncher(owner);
        }
    },
    ILLUMINATOR("Illuminator weapon") {
        public Battery create(StateActor owner, String data) {
            return new IlluminatorWeapon(owner, data == null ? 0.1f : Float.parseFloat(data.trim()));
        }
    },
    MIRV_MISSILE("MIRV Anti-ship missile launcher") {
        public Battery create(StateActor owner, String data) {
            return new MirvAntiShipMissileLauncher(owner);
        }
    },
    MISSILE_SLOWING_SHIELD("Missile slowing shield") {
        public Battery create(StateActor owner, String data) {
            return new MissileSlowingShield(owner);
        }
    },
    PLANETARY_NUKE("Planetary nuclear missile launcher") {
        public Battery create(StateActor owner, String data) {
            // With no data the default is 0.5. Any text given must parse as a float or a
            // NumberFormatException is thrown.
            return new PlanetaryNuclearMissileLauncher(owner, data == null ? 0.5f : Float.parseFloat(data.trim()));
        }
    },
    REPARATION_RAY("Reparation ray") {
        public Battery create(StateActor owner, String data) {
            return new ReparationRay(owner);
        }
    },
    SHIP_SEEKING_MISSILE("Ship seeking missile launcher") {
        public Battery create(StateActor owner, String data) {
            // This number is an int, so a value such as "2.5" throws instead of rounding.
            return new ShipSeekingMissileLauncher(owner, data == null ? 5 : Integer.parseInt(data.trim()));
        }
    },
    SPREAD_MISSILE("Spread missile launcher") {
        public Battery create(StateActor owner, String data) {
            return new SpreadMissileLauncher(owner);
        }
    };

    /** The name a descriptor uses; matched ignoring case. */
    public final String name;

    /**
     * The value is kept as given; any matching that ignores case happens in the caller.
     */
    WeaponType(String name) {
        this.name = name;
    }

    /**
     * A null data means the weapon's default is used. Non-null text must parse for the weapons
     * that read it.
     */
    public abstract Battery create(StateActor owner, String data);
}
