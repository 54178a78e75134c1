/*
 * Sends an actor out of the galaxy on a quest. On entry it stops, creates a quest entity added to
 * the game's agents, and posts a notification. Each update then waits for that entity to finish,
 * brings the actor back, and returns its strategic state.
 */
package actor.behavior;

import game.core.Entity;
import game.core.EventMessage;
import game.core.Game;

import mirebex.galimulator.actors.StateActor;

public class QuestState extends ActorState
{
    public Entity quest;

    public QuestState(StateActor actor)
    {
        super(actor, "Execute Quest");
    }

    @Override
    public ActorState update()
    {
        super.update();

        // quest is only set in onEnter, so update depends on onEnter having run first.
        if (quest.finished)
        {
            actor.comeBackToGalaxy();

            return actor.getStrategicState();
        }

        return this;
    }

    @Override
    public void onEnter()
    {
        actor.stop();

        quest = new Entity(actor);
        Game.agents.add(quest);

        Game.notifications.add(new EventMessage(quest.actor.getName() + " has left the " +
                "galaxy on a Quest!"));
    }

    /**
     * Not interruptible, so the actor stays on the quest until the entity finishes.
     */
    @Override
    public boolean canBeInterrupted() { return false; }
}
