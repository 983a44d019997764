package app.backup2;

import android.widget.LinearLayout;

import gmin.app.reservations.ts.free.MassMessageActivity2;
import gmin.app.reservations.ts.free.R;

/**
 * A Runnable that adds a row either to the text rows or to the checkbox rows
 * section of the MassMessageActivity2 layout.
 */
public final class RowAddRunnable implements Runnable {
    /** The parent activity, used to get the layout container. */
	public final MassMessageActivity2 activity;
    /** The view to be added to the layout. */
	public final LinearLayout row;
    /** Even kinds below 7 add to the text rows, all others to the checkbox rows. */
    public final int runKind;

    /**
     * Constructs a new runnable to add a specific row to the layout.
     *
     * @param act    The parent activity instance.
     * @param newRow The view that represents the new row to be added.
     * @param kind   The kind deciding which section the row is added to.
     */
	public RowAddRunnable (final MassMessageActivity2 act, final LinearLayout newRow, int kind) {
        runKind = kind;
		activity = act;
		row = newRow;
	}

    /**
     * Executes the logic to find the correct container on the UI and add the new row.
     */
	@Override
	public final void run() {
        // Kinds 0, 2, 4 and 6 add to text_rows_ll at full width; 1, 3, 5, 7 and above, and any
        // negative kind, add to cb_rows_ll with wrap params.
        switch (runKind) {
            case 0: {
                MassMessageActivity2 par =activity;
                LinearLayout mll = par.self.findViewById(R.id.text_rows_ll);
                // Must run on the UI thread, since addView changes the view tree.
                mll.addView(row, par.fullWidthParams);
                break;
            }
            case 1: {
                MassMessageActivity2 par =activity;
                LinearLayout mll = par.self.findViewById(R.id.cb_rows_ll);
                mll.addView(row, par.wrapParams);
                break;
            }
            case 2: {
                MassMessageActivity2 par =activity;
                LinearLayout mll = par.self.findViewById(R.id.text_rows_ll);
                mll.addView(row, par.fullWidthParams);
                break;
            }
            case 3: {
                MassMessageActivity2 par =activity;
                LinearLayout mll = par.self.findViewById(R.id.cb_rows_ll);
                mll.addView(row, par.wrapParams);
                break;
            }
            case 4: {
                MassMessageActivity2 par =activity;
                LinearLayout mll = par.self.findViewById(R.id.text_rows_ll);
                mll.addView(row, par.fullWidthParams);
                break;
            }
            case 5: {
                MassMessageActivity2 par =activity;
                LinearLayout mll = par.self.findViewById(R.id.cb_rows_ll);
                mll.addView(row, par.wrapParams);
                break;
            }
            case 6: {
                MassMessageActivity2 par =activity;
                LinearLayout mll = par.self.findViewById(R.id.text_rows_ll);
                mll.addView(row, par.fullWidthParams);
                break;
            }
            default: {
                MassMessageActivity2 par =activity;
                LinearLayout mll = par.self.findViewById(R.id.cb_rows_ll);
                mll.addView(row, par.wrapParams);
                break;
            }
        }
	}
}
