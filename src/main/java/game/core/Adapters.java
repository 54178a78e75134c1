package game.core;

import java.util.function.Function;

import mirebex.galimulator.actors.StateActorCreator;

/**
 * Stream adapters for the mod list.
 */
public final class Adapters {
    /** A modded ship creator seen as the moddable entity it is (a JsonActorFactory). */
    public static final Function<StateActorCreator, ModdableEntity> creatorToEntity = creator -> (ModdableEntity) creator;

    private Adapters() {
    }
}
