/*
 * Shows a log text file from the backup folder named in the app config, under a header line that
 * names the file. The file is read again on every onStart, so changes made while the activity was
 * stopped show up when it returns. A missing config path or an unreadable file leaves the body
 * empty. A DbHelper is opened in onCreate and closed in onDestroy, and a DelayedTask with code 14
 * is posted after the text is set.
 */
package gmin.app.reservations.ts.free;


import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.config.AppDatabaseSetup;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import app.recycler.DelayedTask;

import app.backup2.DbHelper;

public class LogViewActivity extends Activity{

	public final LogViewActivity self=this;
	public DbHelper dbHelper = null;
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.log_view_act);
		
		dbHelper = new DbHelper(getApplicationContext());
		
		
		((Button) findViewById(R.id.cancel_btn)).setOnClickListener(new ActionClickListener(10, this));
		
		
		
	}//onCreate
	
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		
		if (dbHelper!=null) dbHelper.close();
		
		
	}
	
	
	@Override
	public final void onStart() {
		super.onStart();

		
		((TextView) findViewById(R.id.hdr_label)).setText(self.getString(R.string.text_SmsLogFile));
		TextView sv = (TextView) findViewById(R.id.textView);
		ContentValues settings=AppDatabaseSetup.loadConfig(self);
		
		// fnm is the header: the file label, the path, the log file name and a blank line. It
		// stays empty when the config holds no backup path.
		String fnm="",path = settings.getAsString(self.getResources().getString(R.string.app_cfg_param_bcp_path));
		if (path==null) {
			fnm="";
		}else{
			fnm = self.getResources().getString(R.string.text_File)+":  ";
			 // Removes every occurrence of the literal text \mnt; a path written with forward
			 // slashes, such as /mnt/x, passes through unchanged.
			 fnm +=path.replace("\\mnt","");
			 fnm +="/"+self.getResources().getString(R.string.text_smsLogFileName)+"\n\n";
		}
		
		
		
		//READ text from file
	    StringBuilder text = new StringBuilder();
	    // The file is opened only when a path exists, so a missing config entry never reaches the
	    // FileInputStream constructor.
	    if (path!=null) {
		    FileInputStream ifls=null;
		    try{
			    ifls = new FileInputStream(path+"/"+self.getResources().getString(R.string.text_smsLogFileName));
			    BufferedReader br = new BufferedReader(new InputStreamReader(ifls));
			    String line;
			    while ((line = br.readLine()) != null) {
			        // Tabs become six spaces, so column alignment survives in the TextView.
			        text.append(line.replace("\t","      "));
			        text.append('\n');
			    }
			    // The streams are closed only on this success path. Any exception jumps to the
			    // catch, and the lines read before it are still shown.
			    br.close();
			    ifls.close();
		    }catch (Exception e) {
		    	//nothing to do
		    } 
	    }
	    
	    sv.setText(fnm+ text.toString());
	   
	    sv.invalidate();
	    
	    // The task goes onto the main thread's queue, so it runs after onStart has returned and
	    // the text has been laid out.
	    new Handler().post(new DelayedTask(14,self));
    
    
	}//onStart
	
	
}//Activity
