package gmin.app.reservations.ts.free.wellavia;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.wellavia.PdfMessageHandler;
import app.wellavia.PdfViewerClickListener;

import gmin.app.reservations.ts.free.R;

/**
 * Shows one PDF file of a parent's files page by page, with its title and description; shares,
 * renames and deletes it. Extras: "id" the file record, "pfd" the files folder, "pp" the full path.
 */
public class PdfViewer extends AppCompatActivity {

	public final PdfViewer self = this;

	public long recordId = -1;
	public String folderPath = null;
	public String filePath = null;
	public File pdfFile = null;

	public DbHelper dbHelper = null;

	public PdfRenderer pdfRenderer = null;
	public ParcelFileDescriptor fileDescriptor = null;
	/**
	 * The page shown, 0-based.
	 */
	public int currentPage = 0;

	/** True while the info panel (path, title, description) is shown. */
	public boolean isEditing = false;

	/** Answers the delete confirmation (PdfMessageHandler kind 1). */
	public final PdfMessageHandler renameHandler = new PdfMessageHandler(this, 1);
	/** Takes the new file name (PdfMessageHandler kind 2). */
	public final PdfMessageHandler deleteHandler = new PdfMessageHandler(this, 2);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(self);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pdf_viewer_act);
		AppUtils.applyHeaderColor(self, R.id.act_layout);

		dbHelper = new DbHelper(getApplicationContext());
		recordId = getIntent().getLongExtra("id", -1);
		folderPath = getIntent().getStringExtra("pfd");
		filePath = getIntent().getStringExtra("pp");

		// The info panel and the page arrows start hidden.
		findViewById(R.id.info_views_ll).setVisibility(View.GONE);
		findViewById(R.id.page_nav_ll).setVisibility(View.GONE);

		findViewById(R.id.next_page_btn).setOnClickListener(new PdfViewerClickListener(self, 0));
		findViewById(R.id.share_btn).setOnClickListener(new PdfViewerClickListener(self, 1));
		findViewById(R.id.info_btn).setOnClickListener(new PdfViewerClickListener(self, 2));
		findViewById(R.id.ok_btn).setOnClickListener(new PdfViewerClickListener(self, 3));
		findViewById(R.id.delete_btn).setOnClickListener(new PdfViewerClickListener(self, 4));
		findViewById(R.id.ico_edit_desc).setOnClickListener(new PdfViewerClickListener(self, 5));
		findViewById(R.id.edit_filename_iv).setOnClickListener(new PdfViewerClickListener(self, 6));
		findViewById(R.id.prev_page_btn).setOnClickListener(new PdfViewerClickListener(self, 7));

		// Without a record id or a folder nothing is loaded and the page stays empty.
		if (recordId == -1 || folderPath == null || folderPath.trim().isEmpty())
			return;
		ContentValues fl = AppUtils.getFileValues(recordId, self, dbHelper);
		if (fl == null || fl.size() == 0)
			return;
		String fname = fl.getAsString(getString(R.string.tc_cufile_fname));
		// A "pp" extra takes precedence over the folder plus the stored file name.
		if (filePath == null)
			filePath = folderPath + File.separator + fname;
		((TextView) findViewById(R.id.file_path_tv)).setText(fname);

		pdfFile = new File(filePath);
		// A missing or unreadable file leaves the renderer null and nothing is drawn.
		if (!pdfFile.exists() || !pdfFile.canRead())
			return;
		try {
			renderPage(pdfFile, 0);
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		}
		// with more than one page the page arrows fade in
		if (pdfRenderer != null && pdfRenderer.getPageCount() > 1) {
			Message msg = new Message();
			msg.arg1 = 0;
			new Handler(new PdfMessageHandler(self, 0)).sendMessage(msg);
		}
	}

	/** Draws the page (0-based) of the file into the page view, opening the file on first use. */
	public final void renderPage(File file, int page) throws IOException {
		// The file is opened only on first use, and later calls reuse it whatever file they pass.
		// closeRenderer must run before another file is shown.
		if (pdfRenderer == null) {
			fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			pdfRenderer = new PdfRenderer(fileDescriptor);
		}
		// An out-of-range page is ignored and currentPage keeps its value.
		if (page < 0 || page >= pdfRenderer.getPageCount())
			return;
		currentPage = page;
		PdfRenderer.Page pdfPage = pdfRenderer.openPage(page);
		int width = Math.max(1, getResources().getDisplayMetrics().widthPixels);
		// The page is scaled to screen width and keeps its aspect ratio: width 1080 and a 612x792
		// page give 1080*792/612 = 1397. The long product keeps large sizes from overflowing, and
		// the max() calls keep both sizes at least 1.
		int height = Math.max(1, (int) ((long) width * pdfPage.getHeight() / Math.max(1, pdfPage.getWidth())));
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Pages draw onto the bitmap as they are, so a white fill keeps transparent areas from
		// showing through.
		bitmap.eraseColor(Color.WHITE);
		pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
		// PdfRenderer allows only one open page at a time, so the page must be closed before the
		// next render.
		pdfPage.close();
		((ImageView) findViewById(R.id.imageView1)).setImageBitmap(bitmap);
		((TextView) findViewById(R.id.page_tv)).setText((page + 1) + " / " + pdfRenderer.getPageCount());
	}

	@Override
	public final void onResume() {
		super.onResume();
		// title and description may have been edited in EditDescrTextAct
		if (dbHelper != null && recordId != -1) {
			ContentValues fl = AppUtils.getFileValues(recordId, self, dbHelper);
			if (fl != null && fl.size() > 0) {
				((TextView) findViewById(R.id.title_tv)).setText(fl.getAsString(getString(R.string.tc_cufile_title)));
				((TextView) findViewById(R.id.info_tv)).setText(fl.getAsString(getString(R.string.tc_cufile_descr)));
			}
		}
	}

	@Override
	public final void onDestroy() {
		closeRenderer();
		if (dbHelper != null)
			dbHelper.close();
		super.onDestroy();
	}

	public final void closeRenderer() {
		// The renderer is closed before the descriptor it reads from. Close errors are ignored so
		// both fields are still cleared.
		try {
			if (pdfRenderer != null)
				pdfRenderer.close();
			if (fileDescriptor != null)
				fileDescriptor.close();
		} catch (Exception e) {
		}
		// Null fields make the next renderPage open the file afresh.
		pdfRenderer = null;
		fileDescriptor = null;
	}

	/** Renames the file on disk, then its record, then the shown name. */
	public static void renameFile(PdfViewer viewer, String fileName) {
		// The file is released before the rename, and renderPage will reopen it under its new
		// name.
		viewer.closeRenderer();
		File oldFile = new File(viewer.filePath);
		File newFile = new File(oldFile.getParentFile(), fileName);
		// If the rename fails, the record is left as it was and the old file is shown again at the
		// same page.
		if (!oldFile.renameTo(newFile)) {
			try {
				if (oldFile.exists())
					viewer.renderPage(oldFile, viewer.currentPage);
			} catch (IOException | RuntimeException e) {
				e.printStackTrace();
			}
			return;
		}

		// The record is renamed only after the file on disk has been renamed.
		AppUtils.renameFile(viewer.recordId, fileName, viewer.self, viewer.dbHelper);

		viewer.filePath = newFile.getAbsolutePath();
		viewer.pdfFile = newFile;
		((TextView) viewer.findViewById(R.id.file_path_tv)).setText(fileName);
		try {
			if (newFile.exists())
				viewer.renderPage(newFile, viewer.currentPage);
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		}
	}
}
