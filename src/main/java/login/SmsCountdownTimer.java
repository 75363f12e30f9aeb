/*
 * Counts down the SMS resend wait for a LoginViewModel, writing the whole seconds left to
 * countdownSeconds once a second and 0 when done.
 */
package login;

import android.os.CountDownTimer;

public final class SmsCountdownTimer extends CountDownTimer {
    public final LoginViewModel viewModel;

    public SmsCountdownTimer(LoginViewModel loginViewModel, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.viewModel = loginViewModel;
    }

    @Override
    public final void onFinish() {
        this.viewModel.countdownSeconds.setValue(0);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59400 ms left shows as 59.
        int seconds = (int) (millisUntilFinished / 1000);
        this.viewModel.countdownSeconds.setValue(seconds);
    }
}
