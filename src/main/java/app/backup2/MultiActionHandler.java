/*
 * Routes dialog and popup results to one of six behaviours chosen by the kind fixed at
 * construction. These are renaming a PDF or a photo file, applying a picked start or end date to
 * the mass-message screen, sending one text to a list of recipients through a separately packaged
 * service, or acting on a vehicle menu button. The parent and payload are untyped, and each branch
 * casts them to the types it expects, so the kind must be paired with matching objects or the cast
 * fails. The message's arg1 carries a confirmation or button id, and obj carries a result value.
 */
package app.backup2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import app.ads.SortedPairList;
import app.ui.DimensionSet;
import app.wellavia.PdfMessageHandler;

import gmin.app.reservations.ts.free.AddAppointmentActivity;
import gmin.app.reservations.ts.free.CsAppMl21Activity;
import gmin.app.reservations.ts.free.MassMessageActivity2;
import gmin.app.reservations.ts.free.PhotoViewAct;
import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.wellavia.ActWellaVia;
import gmin.app.reservations.ts.free.wellavia.PdfViewer;
import gmin.app.reservations.ts.free.timeline.ActTimeLine;
import gmin.app.reservations.ts.free.vehicles.ActVehicle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * A generic handler that processes Messages based on a defined action kind.
 */
public final class MultiActionHandler implements Handler.Callback {

	/** The parent object or context relevant to the action being handled. */
	public final Object parentObject;
	/** The constant defining the behavior of the handler. */
	public final int actionKind;

	/** An optional object payload passed during construction and used during message handling. */
	public final Object payloadObject;

	/**
	 * Stores the kind with the parent and payload without checking their types, so a mismatch only
	 * shows up when handleMessage casts them.
	 */
	public MultiActionHandler(final int kind, final Object parent, final Object payload) {
		actionKind = kind;
		parentObject = parent;
		payloadObject = payload;
	}

    /**
     * Processes a message based on the handler's action kind.
     *
     * @param msg The incoming message.
     * @return Always false.
     */
	@Override
	public final boolean handleMessage(final Message msg) {
		// Although default is written first, Java takes it only when the kind is not 0 through 4.
		switch (actionKind) {
			default: {
				// Any kind outside 0 to 4 expects a PdfMessageHandler parent and a String file
				// name payload; the rename runs only for a non-null message whose arg1 is 1, and
				// any other value leaves the file untouched.
				final PdfMessageHandler rnh = (PdfMessageHandler) parentObject;
				if (msg != null && msg.arg1 == 1) {
					final PdfViewer par = rnh.viewer;
					PdfViewer.renameFile(par, (String) payloadObject);
				}
				return false;
            }
			case 4: {
				// Same pattern as the default branch, but for photos: a PhotoHolder parent and a
				// String file name, renamed only when arg1 is 1.
				final PhotoHolder rnh = (PhotoHolder) parentObject;
				if (msg != null && msg.arg1 == 1) {
					final String fNm = (String) payloadObject;
					final PhotoViewAct par = rnh.aAct;
					PhotoViewAct.renameFile(par, fNm);
				}

				return false;
            }
			case 2: {
				final MassMessageClickListener cll = (MassMessageClickListener) parentObject;
				final MassMessageActivity2 par = cll.activity;
				final Calendar cal = (Calendar) payloadObject;
				// obj must be a DimensionSet; its leftMargin, topMargin and rightMargin are passed
				// to Calendar.set as year, month and day of month.
				if (msg != null && msg.obj != null && msg.obj instanceof DimensionSet) {
					DimensionSet dateSet = (DimensionSet) msg.obj;
					// The date is applied only when at least one of the three picked values
					// differs from its paired field (bottomMargin, startValue, endValue); if all
					// three pairs match, nothing is saved, relabelled or redrawn.
					if (dateSet.leftMargin != dateSet.bottomMargin || dateSet.topMargin != dateSet.startValue || dateSet.rightMargin != dateSet.endValue) {
						// Start of range at hour 0, minute 0; seconds and milliseconds keep
						// whatever the shared Calendar already held.
						cal.set(dateSet.leftMargin, dateSet.topMargin, dateSet.rightMargin, 0, 0);
						par.fromDate = cal.getTimeInMillis();
						Context ctx = par.getApplicationContext();
						// true stores the value as the start of the range; case 3 passes false for
						// the end.
						BackupUtils.saveScheduleTime(par.fromDate, ctx, true);
						final Button btn = par.findViewById(R.id.from_btn);
						// Labels the button with the day of month, the short month name and the
						// four-digit year in the device locale.
						btn.setText(String.format(Locale.getDefault(), "%te %tb %tY", cal, cal, cal));
						// Only modes 2, 3 and 4 reload their list for the new range; in any other
						// mode the date is stored without redrawing.
						if (par.mode == 2) {
							MassMessageActivity2.showReservationGroups(par);
						} else if (par.mode == 3) {
							MassMessageActivity2.showReservations(par);
						} else if (par.mode == 4) {
							MassMessageActivity2.showEmployees(par);
						}
					}
				}
				return false;
            }
			case 3: {
				final MassMessageClickListener cll = (MassMessageClickListener) parentObject;
				final MassMessageActivity2 par = cll.activity;
				final Calendar cal = (Calendar) payloadObject;
				if (msg != null && msg.obj != null && msg.obj instanceof DimensionSet) {
					DimensionSet dateSet = (DimensionSet) msg.obj;
					if (dateSet.leftMargin != dateSet.bottomMargin || dateSet.topMargin != dateSet.startValue || dateSet.rightMargin != dateSet.endValue) {
						// The end of range is set to 23:57 on the picked day rather than midnight,
						// so the range covers that day up to that minute.
						cal.set(dateSet.leftMargin, dateSet.topMargin, dateSet.rightMargin, 23, 57);
						par.toDate = cal.getTimeInMillis();
						Context ctx = par.getApplicationContext();
						BackupUtils.saveScheduleTime(par.toDate, ctx, false);
						final Button btn = par.findViewById(R.id.to_btn);
						btn.setText(String.format(Locale.getDefault(), "%te %tb %tY", cal, cal, cal));

						if (par.mode == 2) {
							MassMessageActivity2.showReservationGroups(par);
						} else if (par.mode == 3) {
							MassMessageActivity2.showReservations(par);
						} else if (par.mode == 4) {
							MassMessageActivity2.showEmployees(par);
						}
					}
				}
				return false;
            }
			case 1: {
				final Context txtll = ((CsAppMl21Activity) parentObject).activityRef;
				final SortedPairList names = (SortedPairList) payloadObject;
				final ArrayList<String> mailSenderList = names.primaryKeys;
				// Acts only on the send button with a String text in obj; any other message does
				// nothing.
				if (msg.obj != null && msg.obj instanceof String && msg.arg1 == R.id.send_msg_btn) {
					String mssg = (String) msg.obj;
					// Every entry of the payload's primaryKeys list is replaced in place with the
					// same text, so that list now holds one copy of the message per entry.
					for (int i1 = 0; i1 < mailSenderList.size(); i1++) {
						mailSenderList.set(i1, mssg);
					}

					// The service is addressed by explicit package and class name; the app name
					// goes under an and the three lists under cn, tn and ts.
					final Intent srvIntent = new Intent();
					srvIntent.setClassName("gmin.app.libsms", "gmin.app.libsms.CsLibSmsSrvc");
					srvIntent.putExtra("an", txtll.getString(R.string.app_name));
					srvIntent.putExtra("cn", names.values);
					srvIntent.putExtra("tn", names.secondaryKeys);
					srvIntent.putExtra("ts", mailSenderList);
					srvIntent.setAction("RUN");
					// Started as a foreground service, which Android requires to call
					// startForeground soon after it starts.
					txtll.startForegroundService(srvIntent);
				}
				return false;
            }
			case 0: {
				final AddAppointmentActivity par = ((AddAppointmentClickListener2) parentObject).activity;
				// arg1 holds the id of the menu button that was picked; an unknown id does
				// nothing.
				switch (msg.arg1) {
					case R.id.cu_files_btn: {
						final Intent filesIntent = new Intent(par.self, ActWellaVia.class);
						filesIntent.putExtra("pid", par.vehicleId);
						filesIntent.putExtra("pt", 107);
						par.startActivity(filesIntent);
						break;
					}
					case R.id.delete_btn:
						// The delete confirmation routes back through a MessageDispatcher with kind
						// 26 and this handler; payloadObject must be the anchor View.
						AppUtils.showDeleteReservationDialog((View) payloadObject, new app.absences.ui.MessageDispatcher(26, this));
						break;
					case R.id.edit_btn: {
						// The editor's result comes back to the activity under the request code
						// passed here.
						final Intent editIntent = new Intent(par, ActVehicle.class);
						editIntent.putExtra("id", par.vehicleId);
						par.startActivityForResult(editIntent, 17982);
						break;
					}
					case R.id.timeline_btn: {
						final Intent timelineIntent = new Intent(par.self, ActTimeLine.class);
						timelineIntent.putExtra("pi", new Long(par.vehicleId));
						par.startActivityForResult(timelineIntent, 19495);
						break;
					}
					default:
						break;
				}
				return false;
			}
		}
	}
}
