package app.backup2;

import android.view.View;
import android.widget.RelativeLayout;

import gmin.app.reservations.ts.free.MassMessageActivity2;
import gmin.app.reservations.ts.free.R;

/**
 * A Runnable that makes the 'all checkboxes' row visible on the UI.
 */
public final class AllCheckboxRowRunnable implements Runnable {

    /** The parent activity, used to find the view to be made visible. */
	public final MassMessageActivity2 activity;
    /** The integer constant differentiating the runnable's cases. */
	public final int runKind;

    /**
     * Constructs a new Runnable.
     *
     * @param act       The parent MassMessageActivity2 instance.
     * @param msgsnkind The kind selecting the case in run(); all cases show the row.
     */
	public AllCheckboxRowRunnable(final MassMessageActivity2 act, final int msgsnkind) {
		activity = act;
		runKind = msgsnkind;
	}

    /**
     * Executes the logic to find the 'allCboxRow_ll' container on the UI
     * and sets its visibility to VISIBLE.
     */
	@Override
	public final void run() {
		// Every kind does the same thing; the kind changes no behaviour.
		switch (runKind) {
			case 0: {
				final MassMessageActivity2 par = activity;
				RelativeLayout rwll = par.findViewById(R.id.allCboxRow_ll);
				// Must run on the UI thread; the row is never hidden again here.
				rwll.setVisibility(View.VISIBLE);
				break;
            }
			case 1: {
				final MassMessageActivity2 par = activity;
				RelativeLayout rwll = par.findViewById(R.id.allCboxRow_ll);
				rwll.setVisibility(View.VISIBLE);
				break;
            }
			case 2: {
				final MassMessageActivity2 par = activity;
				RelativeLayout rwll = par.findViewById(R.id.allCboxRow_ll);
				rwll.setVisibility(View.VISIBLE);
				break;
            }
			default: {
				final MassMessageActivity2 par = activity;
				RelativeLayout rwll = par.findViewById(R.id.allCboxRow_ll);
				rwll.setVisibility(View.VISIBLE);
				break;
            }
        }
	}
}
