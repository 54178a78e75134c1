package game.core;

import android.util.Log;

import com.adcolony.sdk.AdColonyReward;

/**
 * AdColony's reward listener (MainActivity sets it with AdColony.m). The game gives nothing for a
 * rewarded ad, so a reward is only logged.
 */
public class AdColonyListener implements com.adcolony.sdk.AdColonyRewardListener {
    @Override
    public void onReward(AdColonyReward reward) {
        Log.i("ads", "AdColony reward: " + reward.getRewardAmount() + " " + reward.getRewardName()
                + (reward.success() ? "" : " (not given)"));
    }
}
