package app.solmemex;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import gmin.app.reservations.ts.free.R;
import gmin.app.reservations.ts.free.solmemex.ActSolmeMexUsageInfo;

/**
 * The demo links of the web calendar info screen, shown while the user has no calendar yet:
 * kind 0 opens the demo calendar page, any other kind its embedded (iframe) version. The address
 * is the screen's own calendar link with the demo calendar of this app type (demoKey: "ds", "hr"
 * or "dds") in place of YOUR_CALENDAR_ID.
 */
public final class DemoLinkClickListener implements View.OnClickListener {
    public final ActSolmeMexUsageInfo info;
    public final String demoKey;
    public final int kind;

    public DemoLinkClickListener(ActSolmeMexUsageInfo info, String demoKey, int kind) {
        this.info = info;
        this.demoKey = demoKey;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Kind 0 reads the plain calendar link, and any other kind reads the embedded one.
        TextView link = (TextView) info.findViewById(kind == 0 ? R.id.href_my_cal : R.id.href_my_cal_emb);
        // Every occurrence of the placeholder is replaced. With demoKey "hr" it becomes demo-hr,
        // and a link without the placeholder opens unchanged.
        String url = link.getText().toString().replace("YOUR_CALENDAR_ID", "demo-" + demoKey);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The page is started for a result through info.activity, with request code 21232.
        info.activity.startActivityForResult(intent, 21232);
    }
}
