/*
 * Base activity that stores itself in s_act for static callers, calls wm_create from onCreate, and
 * repeats wm_timer through main-thread Handler posts.
 */
package jp.calberia.free.tuar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

public class ActivityEx extends Activity
{
	public static ActivityEx s_act;
	Handler m_h = new Handler();

	@Override protected void onCreate(Bundle b)
	{
		super.onCreate(b);
		s_act = this;
		wm_create();
	}
	public void wm_create() {}
	public void wm_timer(int timer) {}
	public void setTimer(final int ms)
	{
		m_h.postDelayed(new Runnable() {
			public void run() {
				// Each setTimer call starts its own repeating chain, which ends once the activity
				// is destroyed.
				if (isDestroyed()) return;
				wm_timer(ms);
				m_h.postDelayed(this, ms);
			}
		}, ms);
	}
	public void launch(String url)
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
	public static void quit()
	{
		s_act.finish();
	}
}
