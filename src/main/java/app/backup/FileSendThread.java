package app.backup;

import android.util.Base64;

import com.google.android.gms.internal.ads.py;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.permission.MessageEncoder;

/**
 * Sends pendingPath over the active link when sending is set. Messages start with id 5 (size and
 * name header) or 6 (data block with cumulative byte count), each followed by a 64-bit value in
 * bytes 1 to 8.
 */
public final class FileSendThread extends Thread {
	public final BackupWorker worker;
	public volatile boolean stopped = false;
	public volatile String pendingPath = null;
	public final py fileState;
	public volatile boolean sending;
	
	public FileSendThread(BackupWorker parent) {
		this.worker = parent;
		this.sending = false;
		this.fileState = new py();
	}
	
	//sends the pending file: first its size and name, then its data in blocks, reporting the progress to the dialog
	@Override
	public final void run() {
		py syncState = this.fileState;
		BackupWorker syncWorker = this.worker;
		// Polls every 5 ms until stopped is set.
		while(!stopped) {
			if(!this.sending)
				try { Thread.sleep(5L); } catch (InterruptedException e) { }
			if(this.sending) {
				String path = this.pendingPath;
				if(path == null)
					continue;
				if((FileInputStream)syncState.A != null)
					syncState.A = null;
				//check existence and access (rights) to the given file
				syncState.C = new File(path);
				// A missing, unreadable or empty file leaves no stream, so the header is sent as
				// null, which sendBytes ignores.
				if(((File)syncState.C).exists() && ((File)syncState.C).canRead() && ((File)syncState.C).length() != 0L) {
					try {
						syncState.A = new FileInputStream((File)syncState.C);
						syncState.q = 0;
					} catch(FileNotFoundException excp) {
						syncState.C = null;
					}
				}
				//first message: file size and Base64-encoded file name
				byte []header;
				String name;
				if(syncState.C != null && (FileInputStream)syncState.A != null
						&& (name = Base64.encodeToString(((File)syncState.C).getName().getBytes(), Base64.NO_WRAP)).getBytes().length <= 950) {
					header = new byte[name.getBytes().length + 9];
					header[0] = 5;
					MessageEncoder.putLong(syncState.C == null ? -1L : ((File)syncState.C).length(), header);
					for(int i = 0; i < name.getBytes().length; i++)
						header[i + 9] = name.getBytes()[i];
				}
				else {
					header = null;
				}
				syncWorker.cancelled = false;
				syncWorker.link.sendBytes(header);
				//wait for the answer or for the end of sending
				boolean ready;
				do {
					synchronized(syncWorker) {
						ready = syncWorker.ready;
					}
					if(!ready)
						try { Thread.sleep(5L); } catch (InterruptedException e) { }
				} while(!ready && !syncWorker.cancelled && this.sending);
				synchronized(syncWorker) {
					ready = syncWorker.ready;
				}
				// If ready is already set after the header, the transfer ends without sending any
				// data.
				if(ready) {
					synchronized(syncWorker) {
						syncWorker.ready = false;
					}
					this.pendingPath = null;
					this.sending = false;
				}
				else {
					int count = 0;
					while(true) {
						byte []inBlock = null;
						if(syncState.C != null) {
							InputStream stream = (FileInputStream)syncState.A;
							if(stream != null) {
								byte []dataBlock = new byte[950];
								try {
									int R = stream.read(dataBlock);
									if(R > 0) {
										//a short block is the last one of the file
										if(R < 950) {
											try {
												((FileInputStream)syncState.A).close();
											} catch(IOException e) {
											}
										}
										inBlock = new byte[9+R];
										for(int i = 0; i < R; i++)
											inBlock[i + 1 + 4 + 4] = dataBlock[i];
										syncState.q = syncState.q + R;
										inBlock[0] = 6;
										MessageEncoder.putLong(syncState.q, inBlock);
									}
								} catch(IOException e) {
								}
							}
						}
						if(inBlock != null) {
							syncWorker.cancelled = false;
							syncWorker.link.sendBytes(inBlock);
							//wait for the answer or for the end of sending
							while(!syncWorker.cancelled && this.sending) {
								try { Thread.sleep(5L); } catch (InterruptedException e) { }
							}
							//get the percentage of the current progress
							int t = (int)((syncState.C == null ? -1 : syncState.q) * 100 / (syncState.C == null ? -1 : ((File)syncState.C).length()));
							BackupDialog dialog = syncWorker.dialog;
							dialog.handler.post(new androidx.emoji2.text.h_2(t, 9, dialog));
						}
						// The loop stops when sending is cleared, the path is dropped, or no block
						// was read, which includes end of file.
						if(!this.sending || this.pendingPath == null || inBlock == null)
							break;
						if(count >= Integer.MAX_VALUE)
							break;
						count++;
					}
					this.pendingPath = null;
					this.sending = false;
				}
			}
		}
	}
}
