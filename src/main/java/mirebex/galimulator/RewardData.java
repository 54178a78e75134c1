/*
 * Describes one reward, which is a ship type, a monster factory or plain friendship, tagged by the
 * integer type that each constructor sets. getRewardType maps 0, 1 and 2 to the enum, and
 * activate, createSubjectActor, getRewardName and triggerDeath each switch on the result.
 */
package mirebex.galimulator;

import game.core.ConfigHolder;
import game.core.Game;

import java.io.Serializable;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.MonsterFactory;
import mirebex.galimulator.actors.ShipFactory;

public class RewardData implements Serializable
{
	public static final long serialVersionUID = 1L;
	public int type;
	public ShipFactory.ShipType st;
	public MonsterFactory mf;

	public enum RewardType
	{
		SHIP, MONSTER, FRIENDSHIP;
	}

	public RewardData(ShipFactory.ShipType st)
	{
		this.st = st;
		this.type = 0;
	}

	public RewardData(MonsterFactory mf)
	{
		this.mf = mf;
		this.type = 1;
	}

	public RewardData()
	{
		this.type = 2;
	}

	/**
	 * A type outside 0 to 2 yields null, and switching on a null enum throws NullPointerException
	 * in the callers.
	 */
	private RewardType getRewardType()
	{
		RewardType rewardType = null;
		switch(type)
		{
		case 0:
			rewardType = RewardType.SHIP;
			break;
		case 1:
			rewardType = RewardType.MONSTER;
			break;
		case 2:
			rewardType = RewardType.FRIENDSHIP;
			break;
		}
		return rewardType;
	}

	/**
	 * A ship spawns at the star with index 1 and a monster wherever its factory places it;
	 * friendship adds nothing.
	 */
	public void activate()
	{
		RewardType rewardType = getRewardType();

		switch(rewardType)
		{
		case SHIP:
			ConfigHolder.addActor(st.createShip(Game.stars.get(1), false));

			break;
		case MONSTER:
			ConfigHolder.addActor(mf.create());
			break;
		}
	}

	/**
	 * Builds the actor without adding it to the game; a ship is placed at star 0, and friendship
	 * gives null.
	 */
	public Actor createSubjectActor()
	{
		RewardType rewardType = getRewardType();

		Actor a = null;
		switch(rewardType)
		{
		case SHIP:
			a = st.createShip(Game.stars.get(0), false);
			break;
		case MONSTER:
			a = mf.create();
			break;
		}

		return a;
	}

	public String getRewardName()
	{
		RewardType rewardType = getRewardType();

		switch(rewardType)
		{
		case SHIP:
			return st.getPrototype().getTypeName();
		case MONSTER:
			return mf.monsterName();
		}
		
		// Reached only for friendship.
		return "Gratitude!";
	}

	public void triggerDeath(final float x, final float y)
	{
		RewardType rewardType = getRewardType();
		
		switch(rewardType)
		{
		case SHIP:
			// Only ship rewards leave debris. It redraws the shared ship prototype at the debris
			// position with alpha energy/100 + 0.4, so energy 30 gives 0.7.
			Debris debris = new Debris(x, y, GalColor.GREEN)
			{
				@Override
				public void draw()
				{
					// Draw the ship prototype at the debris' position, fading with its energy.
					color2.a = energy/100f+0.4f;
					color2.regenerateGDXColor();
					RewardData.this.st.getPrototype().x = this.x;
					RewardData.this.st.getPrototype().y = this.y;
					RewardData.this.st.getPrototype().setColor(color2);
					RewardData.this.st.getPrototype().setAngle(angle);
					RewardData.this.st.getPrototype().draw();
				}
			};
			Game.effects.add(debris);
			break;

		default:
			break;
		}
	}
}
