package game.core;

/**
 * The kind of an actor, for the checks that treat some actors apart: arms of one monster do not
 * fight each other, a galaxy defender is hunted by the invaders, a factory is not rebuilt, and so
 * on. Most actors are UNKNOWN.
 */
public enum ActorType {
    UNKNOWN,
    FACTORY,
    TRADER,
    TENTACLE,
    DUBBELRING,
    SMATTER_PIECE,
    SMATTER_DRONE,
    ANNEVERSOMETHING,
    GALAXY_MAN,
    GALAXY_INVADER,
    GALAXY_DEFENDER
}
