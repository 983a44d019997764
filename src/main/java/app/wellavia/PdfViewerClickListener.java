/*
 * Dispatches the PDF viewer's button clicks by the kind set at construction, working directly on
 * the PdfViewer's shared fields such as currentPage, isEditing, pdfRenderer and pdfFile. Kind 0
 * and the default step forward and back, 1 shares the file, 2 toggles the info panel, 3 closes, 4
 * confirms deletion, 5 edits the description and 6 edits the name.
 */
package app.wellavia;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import gmin.app.reservations.ts.free.EditDescrTextAct;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.wellavia.PdfViewer;

import java.io.File;
import java.io.IOException;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;

	/**
	 * Click handling for the PDF viewer's buttons.
	 */
	 public final class PdfViewerClickListener implements View.OnClickListener {
		public final PdfViewer viewer;
		public final int kind;
		
		public PdfViewerClickListener(PdfViewer viewer , int kind) {
			this.kind = kind;
			this.viewer = viewer;
		}

		@Override
		public void onClick(View v) {
			switch (kind) {
			case 0:
				PdfViewer viewer = this.viewer;
				//Next Page
				if (viewer.pdfRenderer != null && viewer.pdfFile!=null && viewer.pdfFile.exists())
					try {
						// With 5 pages the indices run from 0 to 4, so on page 4 nothing happens;
						// a missing renderer or file skips the step entirely.
						if (viewer.currentPage < viewer.pdfRenderer.getPageCount() - 1) {
							viewer.currentPage++;
							viewer.renderPage(viewer.pdfFile, viewer.currentPage);
						} 
					} catch (IOException e) {
						e.printStackTrace();
					}
				break;
			case 1:
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				viewer = this.viewer;
				File tmpFile = new File(viewer.filePath);
				// The authority is the package name plus ".provider"; it has to match a
				// FileProvider the app declares, or getUriForFile throws.
				shareIntent.setDataAndType(FileProvider.getUriForFile(viewer.getApplicationContext(), viewer.getApplicationContext().getPackageName()+".provider",  tmpFile), "application/pdf");
				// The stream extra carries the same content URI as the data, so both get the read grant.
				shareIntent.putExtra(Intent.EXTRA_STREAM, shareIntent.getData());
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				viewer.startActivity(Intent.createChooser(shareIntent, viewer.getString(R.string.text_Send)));					
				break;
			case 2:
				viewer = this.viewer;
				// isEditing mirrors whether info_views_ll is shown, so each click flips both
				// together.
				if (!viewer.isEditing) {
					viewer.self.findViewById(R.id.info_views_ll).setVisibility(View.VISIBLE);
					viewer.isEditing = true;
				} else {
					viewer.self.findViewById(R.id.info_views_ll).setVisibility(View.GONE);
					viewer.isEditing = false;
				}
				break;				
			case 3:
				viewer = this.viewer;
				this.viewer.finish();
				break;				
			case 4:
				viewer = this.viewer;
				 // The dialog reports its choice through viewer.renameHandler.
				 BackupUtils.showConfirmDeleteDialog(v, "?", "", viewer.renameHandler, false);
				break;				
			case 5:
				viewer = this.viewer;
				ContentValues vl = AppUtils.getFileValues(viewer.recordId, viewer.self, viewer.dbHelper);
				// Nothing opens when no record exists; otherwise the editor gets the record id,
				// the current file name, and the table and column names it edits.
				if (vl != null) {
					Intent intent = new Intent(viewer.self, EditDescrTextAct.class);
					intent.putExtra("rid",  new Long(viewer.recordId));
					intent.putExtra("tl",  vl.getAsString(this.viewer.self.getString(R.string.tc_cufile_fname)));
					intent.putExtra("tn",  this.viewer.self.getString(R.string.db_tbl_cufile));
					intent.putExtra("dcn1",  this.viewer.self.getString(R.string.tc_cufile_title));
					intent.putExtra("dcn2",  this.viewer.self.getString(R.string.tc_cufile_descr));
					this.viewer.startActivity(intent);
				}	
				break;				
			case 6:
				viewer = this.viewer;
				TextView tv = (TextView)viewer.findViewById(R.id.file_path_tv);
				String cn = tv.getText().toString();
				if (cn==null) {
					cn="";
				} else {
					// Only the text after the last "/" is offered, so "/a/b/doc.pdf" becomes
					// "doc.pdf"; the dialog reports through viewer.deleteHandler.
					if (cn.contains("/")) {
						cn = cn.substring(cn.lastIndexOf("/")+1);
					}
				}
				AppUtils.showNameEditDialog(viewer.self, v, viewer.getString(R.string.text_itemName), cn, viewer.deleteHandler);
				break;
			
			default:
				viewer = this.viewer;
				//Previous Page
				if (viewer.pdfRenderer != null && viewer.pdfFile!=null && viewer.pdfFile.exists())
					try {
						// Stops at page 0, so the index never goes negative.
						if (viewer.currentPage > 0) {
							viewer.currentPage--;
							viewer.renderPage(viewer.pdfFile, viewer.currentPage);
						} 
					} catch (IOException e) {
						e.printStackTrace();
					}
				break;
			}
		}
	}
