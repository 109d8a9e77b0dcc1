/*
 * Shows a full-screen splash, checks connectivity after one second and, if online, opens
 * Login_Reg_Activity about six seconds later before finishing itself. The Timer fires
 * SplashTimertask, whose Handler is created during onCreate, so the check runs on the main thread.
 * When offline, it shows a toast and posts the field runnable, which closes the screen about seven
 * seconds later.
 */
package spice.freelancer.com;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class Splash_Screen_Activity extends Activity {

	int count;

	String zero = "0";
	String one = "1";
	/**
	 * Posted 5 s after the offline toast, it sleeps 2 s on the handler's thread and then finishes
	 * the activity.
	 */
	Runnable run = new Runnable() {
		public void run() {
			try {

				Thread.sleep(2000);

				finish();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}; 
	String imeinumber;

	String ss;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash_screen_activity);

		SplashTimertask timertask = new SplashTimertask();
		timer = new Timer();
		timer.schedule(timertask, 1000);
	}
	private Timer timer;

	@Override
	protected void onDestroy() {
		// Cancelling stops the one-second task if it has not run yet; it does not stop the thread
		// started in CreatingSplashscreen.
		timer.cancel();
		super.onDestroy();
	}
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	private class SplashTimertask extends TimerTask {
		Handler handler = new Handler();

		@Override
		public void run() {

			handler.post(new Runnable() {

				@Override
				public void run() {
					if (NetUtils.isNetworkConnected(Splash_Screen_Activity.this)) {

						CreatingSplashscreen();
					} else {
						Toast.makeText(getApplicationContext(),
								"Check Internet Connectivity", Toast.LENGTH_LONG)
								.show();

						Handler myHandler = new Handler();
						myHandler.postDelayed(run, 5000);

					}
				}
			});
		}
	}

	String user_phon = "";
	private void CreatingSplashscreen() {
		final Handler Handler = new Handler();
		Thread timer = new Thread() {

			@Override
			public void run() {
				try {
					count = 0;
					while (count <= 5000) {
						sleep(1000);
						// count keeps changing on this thread, so each loop value is copied before
						// posting. The check sees 0, 1000, …, 5000, and only the sixth tick, about
						// 6 s in, starts the login screen.
						final int reached = count;
						Handler.post(new Runnable() {
							public void run() {

								if (reached == 5000) {
									Intent i = new Intent(
											getApplicationContext(), Login_Reg_Activity.class);
									startActivity(i);
								}
							}
						});

						count = count + 1000;
					}

				} catch (Exception e) {
					Log.v("Error in onprogress :", e.toString());
				} finally {

					finish();
				}
			}

		};
		
		timer.start();

	}
}
