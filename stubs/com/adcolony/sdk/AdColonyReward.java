// Stand-in for the AdColony SDK's com.adcolony.sdk.AdColonyReward: what a rewarded ad gave.
package com.adcolony.sdk;

public class AdColonyReward {
    private final String rewardName;
    private final int rewardAmount;
    private final boolean success;

    AdColonyReward(String rewardName, int rewardAmount, boolean success) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.success = success;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public boolean success() {
        return success;
    }
}
