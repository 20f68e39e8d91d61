package cn.emagsoftware.gamebilling.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the operator's game billing SDK, which cannot be had here. It has only the members
 * the game calls. No purchase is ever made: doBilling answers unpaid (onBillingFail) unless a
 * test's own call to setAnswerPaid(true) makes it answer paid. There is no games portal, so
 * viewMoreGames only says so in the log.
 */
public class GameInterface {

	private static final String TAG = "GameInterface";
	private static boolean answerPaid = false;

	public interface BillingCallback {
		void onBillingSuccess(String code);

		void onBillingFail(String code);

		void onUserOperCancel(String code);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** For tests only: makes doBilling answer paid (true) or unpaid (false). */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp (billing stand-in)");
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	/** Answers on the main thread after the caller returns, as the SDK does after its own screen. */
	public static void doBilling(Context context, boolean showDialog, boolean repeat, final String code,
			final BillingCallback callback) {
		final boolean paid = answerPaid;
		Log.i(TAG, "doBilling " + code + (paid ? ": paid" : ": not paid"));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (paid) {
					callback.onBillingSuccess(code);
				} else {
					callback.onBillingFail(code);
				}
			}
		});
	}

	/** The user has chosen to quit in the game's own menu: that choice is confirmed. */
	public static void exit(Context context, GameExitCallback callback) {
		Log.i(TAG, "exit confirmed");
		callback.onConfirmExit();
	}

	public static void viewMoreGames(Context context) {
		Log.i(TAG, "viewMoreGames: no games portal here");
	}
}
