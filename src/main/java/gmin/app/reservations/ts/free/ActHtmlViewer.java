/*
 * Shows the HTML viewer layout, and only when the starting intent carries an "fp" extra wires the
 * cancel, share and print buttons to HtmlViewerClickListener with modes 0, 1 and 2. Every onStart
 * also schedules DelayedTask 4 to run 250 ms later on the main thread.
 */
package gmin.app.reservations.ts.free;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import app.backup2.AppUtils;
import app.backup2.HtmlViewerClickListener;

import androidx.appcompat.app.AppCompatActivity;

import app.recycler.DelayedTask;

public class ActHtmlViewer extends AppCompatActivity {
	
	public final static int defaultMode = 0;
	
	
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppUtils.applyHeaderColor(this, R.id.act_layout);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.html_viewer_act);
		AppUtils.applyHeaderColor(this, R.id.act_layout);
		
		Intent startingIntent = getIntent();
		// Without "fp" the screen still shows, but its three buttons get no listeners.
		if(!startingIntent.hasExtra("fp")){
			return;
		}
		
		synchronized (ActHtmlViewer.class) {
		}

		findViewById(R.id.cancel_btn).setOnClickListener(new HtmlViewerClickListener(this, 0));
		findViewById(R.id.share_btn).setOnClickListener(new HtmlViewerClickListener(this, 1));
		findViewById(R.id.prt_btn).setOnClickListener(new HtmlViewerClickListener(this, 2));
		
	}
	
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
	

	@Override
	public final void onPause() {
		super.onPause();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
	}
	

	@Override
	public final void onStart() {
		super.onStart();
		// Scheduled on each start, including starts without the "fp" extra.
		new Handler().postDelayed(new DelayedTask(4, this), 250);
	}


}
