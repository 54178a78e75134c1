/*
 * Lets each Anneverworm life stage report the adult worm it belongs to.
 */
package mirebex.galimulator.actors.anneverworm;

public interface AnneverSomething {
  Anneverworm getMater();
}
