/*
 * Runs a backup transfer with a peer as a state machine on its own thread: each pass of the run
 * loop handles the current state, then sleeps 50 ms, until stopped is set. On the sending side
 * (request 2), state 2 writes an encrypted backup file, state 3 hands it to the uploader thread
 * and waits, state 4 waits for another thread to move the state on, and state 5 sends the photos
 * one by one. On the receiving side, state 4 restores the database from the file at dbPath inside
 * one transaction, and state 5 waits for the state to change. Peer messages are 9-byte commands
 * written to link, and popup changes are posted to the dialog's handler. Click handlers and abort
 * change the state from other threads, and every state write happens under this worker's lock.
 */
package app.backup;

import app.tasks.SwitchRunnable;

import android.app.Activity;
import android.os.Handler;
import android.util.Base64;

import com.google.android.gms.internal.ads.ln1;

import gmin.app.reservations.ts.free.R;

import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.backup2.DbHelper;
import app.permission.MessageEncoder;
import app.permission.ReminderScheduler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

public final class BackupWorker extends Thread {
   public Activity activity;
   /**
    * Uploader thread fed through its pendingPath and sending fields; it is flagged to stop and
    * interrupted when run ends.
    */
   public FileSendThread uploader;
   public BluetoothSync link;
   public DbHelper dbHelper;
   public Handler handler;
   public BackupDialog dialog;
   /**
    * Cleared under the lock of the uploader's worker each time a new path is handed over.
    */
   public volatile boolean ready;
   public volatile boolean cancelled;
   public volatile boolean stopped;
   /**
    * 2 on the side that sends the backup and -1 after abort; every other value takes the receiving
    * branches in run.
    */
   public byte request;
   /**
    * 0 is idle, since no case handles it, and 2 to 5 are the transfer phases. Click handlers and
    * abort write it from other threads.
    */
   public volatile byte state;
   /**
    * Received backup file that state 4 restores from and then deletes, whatever the outcome.
    */
   public String dbPath;
   public String backupDir;
   public ArrayList photoPaths;
   public int step;
   public int progress;

   /**
    * Set by abort. While it is set, setState writes 0, and the receiver's wait in state 5 ends.
    */
   public volatile boolean cancelRequested = false;

   static {
      System.currentTimeMillis();
   }

   @Override
   public final void run() {
      FileSendThread ftst = this.uploader;

      while (!this.stopped) {
         DbHelper dbHelper = this.dbHelper;
         String dn0 = this.backupDir;
         Activity activity = this.activity;
         // A cancel therefore overrides setState only within the pass it arrived in; clearing it
         // lets a later accept start a new transfer.
         this.cancelRequested = false;
         switch (this.state) {
            case 2: {
               BackupDialog ddlg = this.dialog;
               ddlg.handler.post(new ModeRunnable(ddlg, 2, true));
               // Only the sending side builds a file. Elsewhere the state stays 2, so this case
               // and its popup post repeat every 50 ms until another thread sets a new state.
               if (this.request == 2) {
                  // each message is a command byte followed by an encoded value
                  byte[] data = new byte[9];
                  data[0] = 3;
                  MessageEncoder.putLong(0L, data);
                  this.link.sendBytes(data);
                  activity.getResources();
                  Calendar c = Calendar.getInstance();
                  // Gives "bcp-" plus year, month and day, a dash, hour and minute, then the
                  // suffix. A second export in the same minute gets the same name and replaces the
                  // earlier file.
                  String fName = "bcp-" + String.format(
                     Locale.getDefault(), "%tY%tm%td-%tH%tM", c, c, c, c, c
                  ) + activity.getString(R.string.text_bcp_zipFileSuffix);
                  String fPath = ln1.h(dn0, "/", fName);
                  File f = new File(fPath);
                  if (f.exists()) {
                     f.delete();
                  }

                  CipherOutputStream cosf = null;

                  try {
                     // Argument 1 is used for writing here and 2 for reading in state 4. On
                     // failure fPath becomes null and nothing is written, yet the case still goes
                     // on to state 3.
                     Cipher cipher = AppUtils.getBackupCipher(activity, 1);
                     FileOutputStream fosf = new FileOutputStream(fPath, false);
                     cosf = new CipherOutputStream(fosf, cipher);
                  } catch (Exception e) {
                     e.printStackTrace();
                     cosf = null;
                     fPath = null;
                  }

                  if (cosf != null) {
                     try {
                        // The first line is a fixed Base64 marker; the restore discards exactly
                        // one line before it reads records.
                        String varr = Base64.encodeToString("hr3lb".getBytes(), Base64.NO_WRAP);
                        cosf.write((varr + "\n").getBytes());

                        // Sections go into the file in the order of these calls, all through the
                        // one cipher stream.
                        AppUtils.writeLines(cosf, BackupUtils.getConfigRecords(activity, dbHelper));
                        AppUtils.writeLines(cosf, AppUtils.exportServices(activity, dbHelper));
                        AppUtils.writeLines(cosf, AppUtils.exportGroups(activity, dbHelper));
                        AppUtils.writeLines(cosf, BackupUtils.getEmployeeRows(activity, dbHelper));
                        AppUtils.writeLines(cosf, AppUtils.getUserRows(activity, dbHelper));
                        AppUtils.writeLines(cosf, BackupUtils.getReservationRows(activity, dbHelper));
                        AppUtils.writeLines(cosf, AppUtils.exportFiles(activity, dbHelper));
                        AppUtils.writeLines(cosf, BackupUtils.getTodoTaskRows(activity, dbHelper));
                        AppUtils.writeLines(cosf, AppUtils.exportDayPeriods(activity, dbHelper));
                        AppUtils.writeLines(cosf, AppUtils.getAbsenceRows(activity, dbHelper));
                        AppUtils.writeLines(cosf, AppUtils.exportHistory(activity, dbHelper));
                        AppUtils.writeLines(cosf, AppUtils.getTimelineRows(activity, dbHelper));
                        AppUtils.writeLines(cosf, AppUtils.exportHistoryServices(activity, dbHelper));
                        AppUtils.writeLines(cosf, BackupUtils.getHistoryCustomerRows(activity, dbHelper));
                        AppUtils.writeLines(cosf, BackupUtils.getVehicleRecords(activity, dbHelper));
                     } catch (Exception e) {
                        // A failed write would leave a cut-off backup, so the send is cancelled.
                        e.printStackTrace();
                        try { cosf.close(); } catch (Exception e2) { }
                        new File(fPath).delete();
                        this.abort();
                        // This break leaves the switch, not the loop: abort has already set state
                        // 0, and the pass ends with the usual sleep.
                        break;
                     }

                     try {
                        // Closing the cipher stream writes its final block. Errors here are
                        // ignored, and the file is handed on as it stands.
                        cosf.flush();
                        cosf.close();
                     } catch (Exception e) {
                     }

                     // only the newest backup file is kept
                     try {
                        String or = dn0 + "/";
                        File fl = new File(dn0);

                        // Only files that end with the suffix but not with this export's name are
                        // deleted. A null from list() ends the pruning through the catch.
                        for (String cand : fl.list()) {
                           if (
                              cand.endsWith(activity.getString(R.string.text_bcp_zipFileSuffix))
                                 && !cand.endsWith(fName)
                           ) {
                              File toDel = new File(or + cand);
                              toDel.delete();
                           }
                        }
                     } catch (Exception e) {
                     }
                  }

                  // The uploader receives fPath, which is null if the file could not be opened.
                  ftst.pendingPath = fPath;
                  BackupWorker owner = ftst.worker;
                  synchronized (owner) {
                     owner.ready = false;
                  }

                  this.setState((byte) 3);
               }
               break;
            }
            case 3: {
               BackupDialog ddlg = this.dialog;
               ddlg.handler.post(new ModeRunnable(ddlg, 3, false));
               if (this.request == 2) {
                  ftst.sending = true;

                  // Polls every 5 ms until the uploader clears sending, either when the send finishes or
                  // when abort() clears it.
                  while (ftst.sending) {
                     try { Thread.sleep(5L); } catch (InterruptedException e) { }
                  }

                  // The other side's command 9 may already have moved the state on to 5.
                  synchronized (this) {
                     // This check and write share the worker's lock with setState and abort, so no
                     // other state change can land between them.
                     if (this.state == 3) {
                        this.setState((byte) 4);
                     }
                  }
               }
               break;
            }
            case 4: {
               BackupDialog ddlg = this.dialog;
               if (ddlg.dialogMode != 2) {
                  ddlg.handler.post(new ModeRunnable(ddlg, 2, true));
               }

               if (this.request == 2) {
                  // The sender stays in state 4 and posts this message again on each pass until
                  // another thread moves it on.
                  this.dialog.showMessage(activity.getString(R.string.text_databaseUpdateWaitResult));
               } else {
                  // Keeps a cancel made since this pass began, because setState then writes 0
                  // instead of 4.
                  this.setState((byte) 4);
                  this.dialog.showMessage(activity.getString(R.string.text_databaseUpdate));
                  String fNamex = this.dbPath;
                  boolean ok = false;
                  boolean readable = true;

                  try {
                     // A missing or unreadable file skips the restore and leaves ok false, so the
                     // failure path runs.
                     if (!new File(fNamex).canRead()) {
                        readable = false;
                     }
                  } catch (Exception e) {
                  }

                  if (readable) {
                     boolean inTransaction = false;

                     try {
                        dbHelper.getWritableDatabase().beginTransaction();
                        inTransaction = true;
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                     if (inTransaction) {
                        CipherInputStream sdis = null;
                        FileInputStream fis = null;
                        boolean failed = true;

                        try {
                           Cipher cipher = AppUtils.getBackupCipher(activity, 2);
                           fis = new FileInputStream(fNamex);
                           sdis = new CipherInputStream(fis, cipher);
                           BufferedReader dis = new BufferedReader(new InputStreamReader(sdis));
                           // Tables are emptied only after the file and cipher are open, inside
                           // the transaction; an error before this point leaves them untouched.
                           AppUtils.clearAllTables(activity, dbHelper);
                           dis.readLine();
                           String tsk = null;

                           while (true) {
                              String ver = dis.readLine();
                              if (ver == null) {
                                 failed = false;
                                 break;
                              }

                              // a "<t>" line selects the table a0f .. a49f; any other name aborts the restore
                              if (ver.startsWith("<t>")) {
                                 // For "<t>a12f</t>" the name is "a12f". A line without "</t>"
                                 // makes substring throw, which the catch treats as failure.
                                 tsk = ver.substring(ver.indexOf("<t>") + 3, ver.indexOf("</t>"));
                                 boolean known = false;

                                 for (int i = 0; i < 50; i++) {
                                    if (tsk.equals("a" + i + "f")) {
                                       known = true;
                                       break;
                                    }
                                 }

                                 if (!known) {
                                    break;
                                 }
                              }

                              // Every line, "<t>" lines included, must carry a number. In
                              // "<dr=42><f0>x</f0>" the number starts 4 characters after "<dr="
                              // and ends one before "<f0>", which skips the '>' and gives "42".
                              String strpt = ver.substring(ver.indexOf("<dr=") + 4, ver.indexOf("<f0>") - 1);
                              String s = ver.substring(ver.indexOf("<f0>"), ver.length());
                              Long datePart = null;

                              try {
                                 datePart = Long.parseLong(strpt);
                              } catch (Exception e) {
                              }

                              // A non-numeric value ends the loop with failed still true, so the
                              // transaction is not marked successful.
                              if (datePart == null) {
                                 break;
                              }

                              // Splitting on closing tags turns a line such as
                              // "<f0>a</f0><f1>b</f1>" into the fields "<f0>a" and "<f1>b", and
                              // restoreRecord receives them that way.
                              Pattern pattern = Pattern.compile("</t>|</f[0-9]+>|</dr>");
                              String[] chunks = pattern.split(s);

                              for (String chunk : chunks) {
                              }

                              // Record lines before the first "<t>" line have no table and are
                              // skipped.
                              if (tsk != null && !tsk.equals("")) {
                                 String[] textPart = pattern.split(s);
                                 AppUtils.restoreRecord(activity, dbHelper, tsk, datePart, textPart);
                              }
                           }

                           if (!failed) {
                              dbHelper.getWritableDatabase().setTransactionSuccessful();
                           }
                        } catch (Exception e) {
                           e.printStackTrace();
                           failed = true;
                        } finally {
                           // Runs on every path; without setTransactionSuccessful the transaction
                           // is rolled back.
                           dbHelper.getWritableDatabase().endTransaction();
                        }

                        try {
                           // Reminders are rebuilt after a rolled-back restore as well as after a
                           // successful one.
                           ReminderScheduler.rebuildReminders(activity, dbHelper);
                        } catch (Exception e) {
                           e.printStackTrace();
                        }

                        if (sdis == null) {
                           failed = true;
                        }

                        try {
                           if (sdis != null) {
                              sdis.close();
                           }

                           if (fis != null) {
                              fis.close();
                           }
                        } catch (Exception e) {
                        }

                        ok = !failed;
                     }
                  }

                  try {
                     // The received file is deleted in every outcome, so a retry needs the file
                     // sent again.
                     new File(this.dbPath).delete();
                  } catch (Exception e) {
                  }

                  // Failure shows the error and returns to idle with no message to the peer.
                  // Success sends command 9 and moves to the photo phase.
                  if (!ok) {
                     this.dialog.showMessage(activity.getString(R.string.text_UpdateFailedEx));
                     this.setState((byte) 0);
                  } else {
                     byte[] data = new byte[9];
                     data[0] = 9;
                     MessageEncoder.putLong(0L, data);
                     this.link.sendBytes(data);
                     this.setState((byte) 5);
                  }
               }
               break;
            }
            case 5: {
               BackupDialog ddlg = this.dialog;
               if (ddlg.dialogMode != 3) {
                  ddlg.handler.post(new ModeRunnable(ddlg, 3, false));
               }

               if (this.request == 2) {
                  this.dialog.showMessage(activity.getString(R.string.text_sendingPhotos));
                  String dn = dn0 + "/" + activity.getResources().getString(R.string.photo_dir);
                  ArrayList<String> photoPathHuge = new ArrayList<>();

                  if (dn.length() != 0) {
                     File path = new File(dn);
                     if (path.isDirectory()) {
                        File[] files = path.listFiles();
                        if (files != null) {
                           for (File f : files) {
                              if (f.canRead()) {
                                 String fNamex = f.getName();
                                 // Names made of "t", any digits, then "_" are left out:
                                 // "t12_a.jpg" and "t_a.jpg" are skipped, and "a.jpg" is sent.
                                 if (!fNamex.matches("^t[0-9]*_.*")) {
                                    photoPathHuge.add(f.getAbsolutePath());
                                 }
                              }
                           }
                        }
                     }
                  }

                  this.photoPaths = photoPathHuge;
                  byte[] data = new byte[9];
                  if (this.photoPaths.size() > 0) {
                     // Command 10 carries the photo count; each photo is then sent one at a time,
                     // polling sending every 5 ms.
                     data[0] = 10;
                     MessageEncoder.putLong(this.photoPaths.size(), data);
                     this.link.sendBytes(data);

                     for (Object photoPath : this.photoPaths) {
                        // abort sets the state to 0, which stops the list before the next photo.
                        if (this.state != 5) {
                           break;
                        }

                        ftst.pendingPath = (String) photoPath;
                        BackupWorker owner = ftst.worker;
                        synchronized (owner) {
                           owner.ready = false;
                        }

                        ftst.sending = true;

                        while (ftst.sending) {
                           try { Thread.sleep(5L); } catch (InterruptedException e) { }
                        }
                     }

                     // After a cancel partway through the list, command 11 and the cleanup below
                     // are skipped.
                     if (this.state != 5) {
                        break;
                     }
                  }

                  data[0] = 11;
                  MessageEncoder.putLong(0L, data);
                  this.link.sendBytes(data);
                  BackupDialog ddlg2 = this.dialog;
                  if (ddlg2 != null) {
                     // cancelBackup also calls abort. With the state still 5, that sends command
                     // 1, sets state 0 and cancelRequested, and queues the popups to close.
                     ddlg2.cancelBackup();
                  }

                  this.setState((byte) 0);
                  Handler handler = this.handler;
                  // A SwitchRunnable given this worker runs on the handler one second later.
                  SwitchRunnable r = new SwitchRunnable(20, this);
                  handler.postDelayed(r, 1000L);
               } else {
                  this.dialog.showMessage(activity.getString(R.string.text_updatingPhotos));

                  // The receiver polls here every 5 ms until another thread changes the state or a cancel
                  // arrives.
                  while (this.state == 5 && !this.cancelRequested) {
                     try { Thread.sleep(5L); } catch (InterruptedException e) { }
                  }
               }
               break;
            }
         }

         try {
            Thread.sleep(50L);
         } catch (InterruptedException e) {
         }
      }

      // Once the loop ends, the uploader is flagged to stop and interrupted, which ends any sleep
      // or wait it is blocked in.
      ftst.stopped = true;

      try {
         ftst.interrupt();
      } catch (Exception e) {
      }
   }

   /**
    * Once a call has set state 0, a repeat call only resets request. That ends the recursion when
    * dialog.cancelBackup calls abort again.
    */
   public final synchronized void abort() {
      this.request = -1;
      if (this.state != 0) {
         this.state = 0;
         // Clearing sending releases the worker's 5 ms polling loops in states 3 and 5.
         if (this.uploader != null && this.uploader.sending) {
            this.uploader.pendingPath = null;
            this.uploader.sending = false;
         }

         byte[] data = new byte[9];
         data[0] = 1;
         MessageEncoder.putLong(0L, data);
         this.link.sendBytes(data);
         if (this.dialog != null) {
            this.dialog.cancelBackup();
         }

         this.cancelRequested = true;
      }
   }

   /**
    * Ends the run loop after the transfer is done: leaves any waiting state and stops the worker,
    * which then stops its uploader.
    */
   public final synchronized void shutdown() {
      this.state = 0;
      this.stopped = true;
   }

   /**
    * From abort until the run loop's next pass, every requested state becomes 0.
    */
   public final synchronized void setState(byte state) {
      if (this.cancelRequested) {
         this.state = 0;
      } else {
         this.state = state;
         new Date().getTime();
      }
   }
}
