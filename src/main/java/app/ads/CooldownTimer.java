/*
 * Countdown whose only effect is to clear InterstitialAdManager.cooldownActive when it finishes,
 * so interstitials may show again; its ticks do nothing.
 */
package app.ads;

import android.os.CountDownTimer;

public class CooldownTimer extends CountDownTimer {
    public CooldownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        InterstitialAdManager.cooldownActive = false;
    }
}
