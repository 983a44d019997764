/*
 * Shows one stored file record: the "id" extra selects the database row and the "pfd" extra gives
 * its folder. The path is shown relative to external storage, and the title and description come
 * from the database. One PhotoViewClickListener class, with modes 0 to 5, handles the info,
 * edit-description, edit-filename, ok, delete and share views. renameFile keeps the disk file, the
 * database row and fullPath in step. onStart shows progress and posts DelayedTask 19 after 100 ms,
 * and onResume re-reads title and description so edits appear on return.
 */
package gmin.app.reservations.ts.free;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import app.recycler.DelayedTask;

import app.backup2.DbHelper;
import app.backup2.AppUtils;
import app.backup2.FooterTimerController;
import app.backup2.PhotoHolder;
import app.backup2.PhotoViewClickListener;

public class PhotoViewAct extends AppCompatActivity {
	

	public final PhotoViewAct self=this;
	
	 /**
	  * -1 means no record was passed; onCreate then stops before any path is built.
	  */
	 public long photoId=-1;
	 public String  folderPath, fullPath;

	public DbHelper dbHelper;
	
	public boolean  modified;
	   
	public final PhotoHolder renameWatcher = new PhotoHolder(this,0);   
	public final PhotoHolder descWatcher = new PhotoHolder(this,1);   
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(self);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photo_view_dialog);
		AppUtils.applyHeaderColor(self,R.id.act_layout);
		
		dbHelper = new DbHelper(self.getApplicationContext());
		 photoId = getIntent().getLongExtra("id", -1);
		 folderPath = getIntent().getStringExtra("pfd");
		 getIntent().getStringExtra("cn");
		 self.findViewById(R.id.info_views_ll).setVisibility(View.GONE);
		 
		    findViewById(R.id.info_btn).setOnClickListener(new PhotoViewClickListener(self, 0)); 
		    findViewById(R.id.ico_edit_desc).setOnClickListener(new PhotoViewClickListener(self, 1)); 
		    
		    findViewById(R.id.edit_filename_iv).setOnClickListener(new PhotoViewClickListener(self, 2) ); 
		  
		
		findViewById(R.id.ok_btn).setOnClickListener(new PhotoViewClickListener(self, 3)); 
		findViewById(R.id.delete_btn).setOnClickListener(new PhotoViewClickListener(self, 4));
		
             // Reset on every creation, before any early return.
             modified=false;		
		/////////////////read files catalog for given record id
		    if ((photoId==-1) || (folderPath==null) || (folderPath.trim().length()==0)) {
			  return;
		    }
			ContentValues fl = AppUtils.getFileValues(photoId,self,dbHelper) ;

			if (fl==null) return;
			// fullPath is the folder plus the stored file name; renameFile later uses it as the
			// rename source.
			fullPath = folderPath+"/"+fl.getAsString(self.getString(R.string.tc_cufile_fname));
			
			// The first external files dir looks like /storage/emulated/0/Android/data/pkg/files.
			// Cutting one character before "Android" drops the slash, giving /storage/emulated/0.
			String sdc_path = getApplicationContext().getExternalFilesDirs(null)[0].toString();
			sdc_path = sdc_path.substring(0, sdc_path.indexOf("Android")-1); 
			// Folders under that primary storage root get the device-storage label; any other
			// folder gets the plain file label.
			if (folderPath.startsWith(sdc_path)) {
				((TextView) this.findViewById(R.id.file_lbl_tv)).setText(self.getString(R.string.text_File).replace(":", " ")+"( "+getString(R.string.text_DeviceStorageC).replace(":","")+" ): ");
			}else{
			    ((TextView) this.findViewById(R.id.file_lbl_tv)).setText(self.getString(R.string.text_File)+": ");
			   }
		 	((TextView) this.findViewById(R.id.file_path_tv)).setText(buildDisplayPath(fl.getAsString(self.getString(R.string.tc_cufile_fname))));
		    
		    File f = new File(fullPath);
		  
		    findViewById(R.id.share_btn).setVisibility(View.VISIBLE);
		    findViewById(R.id.share_btn).setOnClickListener(new PhotoViewClickListener(self, 5)); 
///////////////footer buttons setup
		    (new FooterTimerController()).setupFooterButtons(self);
			// Themes with an index above 4 switch all four footer buttons to the light-blue
			// background.
			if (AppUtils.getThemeIndex(self)>4) {
				findViewById(R.id.share_btn).setBackgroundResource(R.drawable.act_fotterbtn_th_lightblue2);
				findViewById(R.id.info_btn).setBackgroundResource(R.drawable.act_fotterbtn_th_lightblue2);
				findViewById(R.id.delete_btn).setBackgroundResource(R.drawable.act_fotterbtn_th_lightblue2);
				findViewById(R.id.ok_btn).setBackgroundResource(R.drawable.act_fotterbtn_th_lightblue2);
			}
		
		
	}//onCreate
	
	
	
	

	@Override
	public final void onDestroy() {
		// The helper is closed before super.onDestroy.
		if (dbHelper!=null) dbHelper.close();
			
		
		
		super.onDestroy();
		
	}
	
	
	
	

	
	
	@Override
	public final void onResume() {
		super.onResume();
		
	 //refresh dialog data
	  if (dbHelper!=null) {
		// Runs on every resume, including the first, so the title and info views are filled even
		// though onCreate never sets them.
		ContentValues fl = AppUtils.getFileValues(photoId,self,dbHelper) ;
		if (fl!=null) {
			((TextView) findViewById(R.id.title_tv)).setText(fl.getAsString(self.getString(R.string.tc_cufile_title)));
			((TextView) findViewById(R.id.info_tv)).setText(fl.getAsString(self.getString(R.string.tc_cufile_descr)));
		   }
	      }
		
		 
		
	}//onResume
	

	
	 
	@Override
	public final void onStart() {
		super.onStart();
		findViewById(R.id.running_circle_progress_rl).setVisibility(View.VISIBLE);
		Handler handler=new Handler();
        handler.postDelayed(new DelayedTask(19, self), 100);
     
        

		
	}//onStart
	
	
	
	    	
	  @Override
	  public final void onStop() {
		
	    super.onStop();  // Always call the superclass method first
	    
	  }
	  
	
	  /**
	   * Removes the primary storage root from folderPath and appends the name. For example,
	   * folderPath /storage/emulated/0/Pictures/x with fname a.jpg gives /Pictures/x/a.jpg.
	   */
	  public final String buildDisplayPath(String fname) {
		  String sdc_path = getApplicationContext().getExternalFilesDirs(null)[0].toString();
		  sdc_path = sdc_path.substring(0, sdc_path.indexOf("Android")-1);
		  return  folderPath.replace(sdc_path, "")+"/"+fname;
	  }
	 
	
	  /**
	   * Renames the file on disk, then the database record, then the shown path; when the disk
	   * rename fails, nothing else changes.
	   */
	  public static void renameFile(PhotoViewAct context, String filename) {
		  
		
		  		File path = new File(context.fullPath);
				// The target stays in the same folder, so only the name changes. The source comes
				// from fullPath, which must already point at the current file.
				File file0 = new File(context.folderPath,filename);
				// On success, the database row is renamed next, then fullPath and the shown path
				// are rebuilt from the new name.
				if (!path.renameTo(file0)) return;
				
				
				
				/////rename DB file
				
			
				AppUtils.renameFile(context.photoId, filename, context.self,context.dbHelper);
			
				 
				
				//////rename full path
				 context.fullPath = context.folderPath+"/"+filename;
				 ((TextView) context.findViewById(R.id.file_path_tv)).setText(context.buildDisplayPath(filename));

				


		} // renameFile
		
		
	
	 
		
	
	
	
}///Activity
