package game.core;

import com.badlogic.gdx.math.MathUtils;

import java.io.Serializable;
import java.util.function.Consumer;

import mirebex.galimulator.EmpireDescriptor;
import mirebex.galimulator.actors.StateActor;
import mirebex.namegenerator.NameGenerator;

/**
 * A quest: a ship that left the galaxy (QuestState) searches beyond it until its progress reaches
 * the goal. Then it is finished: the ship comes back, having found a people (target). The player
 * may welcome them, which pays the reward once (completed), or destroy the ship. The quests under
 * way are Game.agents.
 */
public class Entity implements Serializable
{
    public static final long serialVersionUID = 1L;

    /**
     * Ways of steering all quests at once.
     */
    public enum Policy
    {
        /**
         * Evens out the quests: each gets the average share of its goal done.
         */
        BALANCE;

        /**
         * Applies the policy to one quest, or to every quest under way when quest is null.
         */
        public void apply(Object quest)
        {
            if (Game.agents.isEmpty()) {
                return;
            }
            float share = 0;
            for (Entity entity : Game.agents) {
                share += Math.min(1f, (float) entity.progress / entity.goal);
            }
            share /= Game.agents.size();
            for (Entity entity : Game.agents) {
                if ((quest == null || quest == entity) && !entity.finished) {
                    entity.progress = (int) (share * entity.goal);
                }
            }
        }
    }

    /**
     * Places the people that were found in the galaxy.
     */
    public static class Welcome implements Consumer<Object>, Serializable
    {
        public static final long serialVersionUID = 1L;

        @Override
        public void accept(Object reward)
        {
            EmpireDescriptor descriptor = (EmpireDescriptor) reward;
            Empire empire = Game.placeEmpire(descriptor);
            if (empire != null) {
                Game.notifications.add(new GameMessage2(empire, "Has arrived from beyond the galaxy!"));
            }
        }
    }

    public final StateActor actor;
    /**
     * The questing ship, which the destroy button destroys.
     */
    public final StateActor holder;
    /**
     * The questing ship, whose name and colour the quest list shows.
     */
    public final StateActor owner;
    public String description;
    /**
     * The people the quest finds.
     */
    public EmpireDescriptor target;
    public Object reward;
    public Consumer<Object> callback = new Welcome();
    public int progress = 0;
    public int goal;
    /**
     * Set when the progress reaches the goal; the ship then returns.
     */
    public boolean finished = false;
    /**
     * Set when the reward was taken.
     */
    public boolean completed = false;

    public Entity(StateActor actor)
    {
        this.actor = actor;
        this.holder = actor;
        this.owner = actor;
        this.description = NameGenerator.generateRandomQuestName();
        this.goal = MathUtils.random(2000, 8000);
        // Half the time the quest finds a people that once left the galaxy.
        if (!Game.descriptors.isEmpty() && MathUtils.randomBoolean()) {
            this.target = Game.descriptors.get(MathUtils.random(Game.descriptors.size() - 1));
        } else {
            this.target = new EmpireDescriptor();
        }
        this.reward = target;
    }

    /**
     * One turn of searching.
     */
    public void update()
    {
        if (finished) {
            return;
        }
        progress++;
        if (progress >= goal) {
            finished = true;
            Game.notifications.add(new EventMessage(actor.getName() + " has returned from a Quest!"));
        }
    }

    /**
     * A quest lasts until its reward was taken or its ship is gone.
     */
    public boolean isAlive()
    {
        return !completed && holder.isAlive();
    }
}
