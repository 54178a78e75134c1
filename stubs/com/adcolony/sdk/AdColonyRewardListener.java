// Stand-in for the AdColony SDK's com.adcolony.sdk.AdColonyRewardListener: told of a reward after a
// rewarded ad.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
