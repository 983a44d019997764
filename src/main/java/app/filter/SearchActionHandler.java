/*
 * Handles messages sent back to the search screen, with the behaviour fixed by the mode given at
 * construction. Mode 0 takes a selected id from the message object, stores it and reruns the
 * search; mode 1 acts on the options-menu item id in arg1, toggling delete selection or exporting
 * an HTML report; any other mode deletes every checked reservation when arg1 is the OK button id
 * and then starts the search again. The returned boolean tells the Handler whether the message was
 * consumed.
 */
package app.filter;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.srch2.SearchResourceRsv_v2;

import java.util.Locale;

import app.absences.ui.HtmlExporter;
import app.backup2.AppUtils;
import app.backup2.BackupUtils;
import app.permission.PermissionHelper;

public final class SearchActionHandler implements Handler.Callback {
    public final SearchResourceRsv_v2 searchResource;
    public final int mode;

    public SearchActionHandler(SearchResourceRsv_v2 searchResource, int mode) {
        this.mode = mode;
        this.searchResource = searchResource;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return switch (mode) {
            case 0 -> {
                // msg.obj must hold a Long, as the cast unboxes it; the id is stored even when it
                // is -1, but only another value triggers the label refresh and search and returns
                // true.
                if (msg.obj != null) {
                    long id = (long) msg.obj;
                    SearchResourceRsv_v2 sr = searchResource;
                    sr.selectedId = id;
                    if (sr.selectedId != -1) {
                        sr.refreshSelectionLabel();
                        sr.startSearch((ImageView) sr.findViewById(R.id.search_btn));
                        yield true;
                    }
                }
                yield false;
            }
            // handled starts true, so menu items that do nothing, a save without app directory
            // access and a save in screen mode 0 all still report the message as consumed.
            case 1 -> {
                boolean handled = true;
                SearchResourceRsv_v2 sr = searchResource;
                SearchResourceRsv_v2 mA = sr.self;
                switch (msg.arg1) {
                    case R.id.srch_opt_del -> {
                        if (sr.rowsAdapter != null) {
                            // Toggling selection mode and rebinding every row shows or hides the
                            // row checkboxes; the OK and delete buttons are swapped so only the
                            // one that fits the current mode is visible.
                            sr.rowsAdapter.selectionMode = !sr.rowsAdapter.selectionMode;
                            sr.rowsAdapter.notifyDataSetChanged();
                            if (sr.rowsAdapter.selectionMode) {
                                sr.findViewById(R.id.ok_btn).setVisibility(View.GONE);
                                sr.findViewById(R.id.delBtn_btn).setVisibility(View.VISIBLE);
                            } else {
                                sr.findViewById(R.id.ok_btn).setVisibility(View.VISIBLE);
                                sr.findViewById(R.id.delBtn_btn).setVisibility(View.GONE);
                            }
                        }
                    }
                    case R.id.srch_opt_save -> {
                        // Without access, the request is made and no export happens for this
                        // message.
                        if (!PermissionHelper.hasAppDirAccess(mA)) {
                            PermissionHelper.requestAppDirAccess(mA);
                            break;
                        }
                        if (sr.mode == 0) {
                            break;
                        }
                        // Screen mode 1 exports a group report named from the group name: for a
                        // group named Team A the name is Team_A-, then the from date as four-digit
                        // year, two-digit month and two-digit day, a dash, the to date in the same
                        // form, and .html.
                        if (sr.mode == 1) {
                            ContentValues gv = AppUtils.getGroupValuesById(sr.selectedId, mA, sr.dbHelper);
                            // When no group matches selectedId nothing is exported and the message
                            // is reported as not handled.
                            if (gv != null) {
                                String fName = gv.getAsString(mA.getString(R.string.tc_cugrp_name)).replace(" ", "_").concat("-");
                                fName += String.format(
                                        Locale.getDefault(), "%tY%tm%td", sr.fromDate, sr.fromDate, sr.fromDate
                                ) + "-";
                                fName += String.format(
                                        Locale.getDefault(), "%tY%tm%td", sr.toDate, sr.toDate, sr.toDate
                                ) + ".html";
                                // The file goes under the backup path value read from accountId by
                                // its configured key.
                                HtmlExporter.exportGroupReport(
                                        mA,
                                        sr.dbHelper,
                                        sr.selectedId,
                                        sr.fromDate,
                                        sr.toDate,
                                        sr.accountId.getAsString(sr.getResources().getString(R.string.app_cfg_param_bcp_path)),
                                        fName
                                );
                                break;
                            } else {
                                handled = false;
                                break;
                            }
                        } else if (sr.mode == 2) { // Employees
                            if (sr.selectedId != -1) {
                                String serviceName = ((Button) sr.findViewById(R.id.srchPerSrvc_service_spinner_btn)).getText().toString().replace(" ", "_").trim();
                                if (serviceName != null) {
                                    String fName = serviceName.replace(" ", "_").concat("-");
                                    fName += String.format(
                                            Locale.getDefault(), "%tY%tm%td", sr.fromDate, sr.fromDate, sr.fromDate
                                    ) + "-";
                                    fName += String.format(
                                            Locale.getDefault(), "%tY%tm%td", sr.toDate, sr.toDate, sr.toDate
                                    ) + ".html";
                                    HtmlExporter.exportEmployeeReport(
                                            mA,
                                            sr.dbHelper,
                                            sr.selectedId,
                                            sr.fromDate,
                                            sr.toDate,
                                            sr.accountId.getAsString(sr.getResources().getString(R.string.app_cfg_param_bcp_path)),
                                            fName
                                    );
                                    break;
                                }
                            }
                            handled = false;
                            break;
                        } else {
                            break;
                        }
                    }
                }
                yield handled;
            }
            default -> {
                // Each checked appointment id is deleted one at a time, then the search is started
                // again from the search button; any other arg1 is left unhandled.
                if (msg.arg1 == R.id.ok_btn) {
                    SearchResourceRsv_v2 sr = searchResource;
                    for (Long id : sr.rowsAdapter.checkedIds) {
                        BackupUtils.deleteReservation(id, sr.self, sr.dbHelper);
                    }
                    sr.startSearch((ImageView) sr.findViewById(R.id.search_btn));
                    yield true;
                }

                yield false;
            }
        };
    }
}
