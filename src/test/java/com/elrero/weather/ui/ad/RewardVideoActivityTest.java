/*
 * Robolectric tests of RewardVideoActivity against the reward-video classes here. A full play must
 * end with the reward toast and the activity finishing, and a load error must show the error toast
 * and finish too. The main looper is advanced by hand because the ad loads in a posted task and
 * plays for three seconds.
 */
package com.elrero.weather.ui.ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {

    @Test
    public void playsTheAdToItsEndShowsTheRewardAndFinishes() {
        RewardVideoActivity activity = Robolectric.buildActivity(RewardVideoActivity.class).setup().get();
        // Runs the posted load, so the ad is showing but its three-second play has not yet
        // elapsed.
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // Four seconds go past the three-second play, so the completion, reward and close
        // callbacks have run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertTrue(ShadowToast.showedToast("奖励已获取，奖励内容:10个积分"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anErrorFromTheAdNetworkAlsoFinishesIt() {
        RewardVideoActivity activity = Robolectric.buildActivity(RewardVideoActivity.class).setup().get();

        // The activity's loader listener is called directly to simulate a network error; 40001
        // only has to reappear in the toast.
        activity.loader.onError(40001, "no ad");

        assertTrue(ShadowToast.showedToast("加载广告失败，错误代码:40001, 详情:no ad"));
        assertTrue(activity.isFinishing());
    }
}
