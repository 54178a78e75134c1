/*
 * Callback that receives the StateActor that a chaser has caught.
 */
package mirebex.galimulator.actors;

public interface ActorChaser {
	public void caughtActor(StateActor actor);
}
