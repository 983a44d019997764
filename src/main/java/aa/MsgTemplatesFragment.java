package aa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import gmin.app.reservations.ts.free.EditMessageTemplatesAct;
import gmin.app.reservations.ts.free.R;

/**
 * The message templates: one button per template, opening its editor with the template code in
 * the "md" extra (0 simple, 1 extended, 2 reminder, 3 reservation created, 4 reservation
 * cancelled, 5 to the employee); the last button closes the screen.
 */
public class MsgTemplatesFragment extends Fragment implements View.OnClickListener {

    public static final int[] TEMPLATE_NAMES = {R.string.text_SimplePattern, R.string.text_ExtendedPattern,
            R.string.text_ReminderPattern, R.string.text_SMSonCreatedAppointmentC,
            R.string.text_SMSonCancelledAppointmentC, R.string.text_emp_SMS_C};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = requireContext();
        ScrollView scroll = new ScrollView(ctx);
        LinearLayout list = new LinearLayout(ctx);
        list.setOrientation(LinearLayout.VERTICAL);
        // The loop runs one step past the last template, so the extra button at index
        // TEMPLATE_NAMES.length is the OK button.
        for (int i = 0; i <= TEMPLATE_NAMES.length; i++) {
            Button b = new Button(ctx);
            b.setAllCaps(false);
            // Template labels lose every colon and their outer spaces; only the last button shows
            // text_ok.
            b.setText(i < TEMPLATE_NAMES.length ? getString(TEMPLATE_NAMES[i]).replace(":", "").trim() : getString(R.string.text_ok));
            // The tag is the template code that onClick sends as "md". The order of TEMPLATE_NAMES
            // therefore fixes the codes listed above, and reordering it changes which editor
            // opens.
            b.setTag(Integer.valueOf(i));
            b.setOnClickListener(this);
            list.addView(b, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onClick(View v) {
        int code = (Integer) v.getTag();
        Activity act = requireActivity();
        // Only the OK button carries a tag this large. It reports RESULT_OK to the caller and
        // closes the screen without opening an editor.
        if (code >= TEMPLATE_NAMES.length) {
            act.setResult(Activity.RESULT_OK);
            act.finish();
            return;
        }
        Intent intent = new Intent(act, EditMessageTemplatesAct.class);
        intent.putExtra("md", code);
        startActivity(intent);
    }
}
