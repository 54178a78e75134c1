package game.core;

import java.util.Vector;
import java.util.function.Consumer;

/**
 * Links a given star and the captured star to each other as neighbours.
 */
public final class RegionLinker implements Consumer
{
	/**
	 * The star to link other stars to.
	 */
	public final Star region;

	@Override
	public final void accept(Object arg)
	{
		final Star region = this.region;
		final Star star = (Star) arg;
		final Vector<Star> regions = Game.stars;
		region.addNeighbour(star);
		star.addNeighbour(region);

	}

	/**
	 * Construct a new star linker.
	 * 
	 * @param star - the star to link other stars to
	 */
	public RegionLinker(Star star)
	{
		this.region = star;
	}
}
