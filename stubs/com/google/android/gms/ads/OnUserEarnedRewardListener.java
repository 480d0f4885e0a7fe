// Stand-in for Google Mobile Ads: the listener for a reward earned from a rewarded ad (never called).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
	void onUserEarnedReward(RewardItem rewardItem);
}
