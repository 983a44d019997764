/*
 * Opens the photo viewer layout for a file path passed in the "ifp" extra and shows the file name
 * as the title. onStart shows the progress indicator and posts a DelayedTask with code 18 after
 * 100 ms. The path stays in the public filePath field, and the ok button gets an
 * ActionClickListener with code 12.
 */
package gmin.app.reservations.ts.free;


import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.io.File;

import app.recycler.DelayedTask;

import app.backup2.AppUtils;

public class PhotoView2Act extends Activity{
	
	
	public final PhotoView2Act self=this;
	
    public String  filePath=null;

	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(self);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_photo_viewer);
		self.findViewById(R.id.info_views_ll).setVisibility(View.GONE);
		
		
		// A missing, null or empty extra leaves filePath null and the title unset.
		if (getIntent().hasExtra("ifp") 
				&& getIntent().getStringExtra("ifp")!=null
				&& !getIntent().getStringExtra("ifp").isEmpty()) {
			filePath=getIntent().getStringExtra("ifp");
			
			 File myFile = new File(filePath);
			 
			 // This return, and the directory check below, also skip wiring the ok button, while
			 // filePath stays set to the given path.
			 if (!myFile.canRead()) return;
			 
			 if (myFile.isDirectory()) return;

			 ((TextView) findViewById(R.id.title_tv)).setText(myFile.getName());
		}
		
		findViewById(R.id.ok_btn).setOnClickListener(new ActionClickListener(12, this));
		
		
	}//onCreate
	
	
	@Override
	public final void onStart() {
		super.onStart();
		// The progress indicator is shown before the delayed task is posted, on every start.
		findViewById(R.id.running_circle_progress_rl).setVisibility(View.VISIBLE);
		Handler handler=new Handler();
        handler.postDelayed(new DelayedTask(18, self), 100);
    
	}//onStart
	
	
	
	@Override
	public final void onResume() {
		super.onResume();
		
	}//onResume
	
	
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		
		
		
	}
	
	
}//Activity
