package gmin.app.reservations.ts.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import app.backup2.AppUtils;
import app.backup2.DbHelper;
import app.config.AppDatabaseSetup;
import gmin.app.reservations.ts.free.msgtpl.ActMsgTemplates;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageTemplatesTest {

    @Test
    public void aSavedTemplateIsUsedByTheNextMessage() {
        Application app = RuntimeEnvironment.getApplication();
        DbHelper db = StartTest.seedTables(app);

        AppConfigActivity settings = Robolectric.buildActivity(AppConfigActivity.class).setup().get();
        settings.findViewById(R.id.messagePatterns_btn).performClick();
        Intent toList = shadowOf(settings).getNextStartedActivityForResult().intent;
        ActMsgTemplates list = Robolectric.buildActivity(ActMsgTemplates.class, toList).setup().get();
        // The label is matched without its colon and surrounding spaces, as the list shows it.
        ThemesTest.findText(list.getWindow().getDecorView(), app.getString(R.string.text_SimplePattern).replace(":", "").trim()).performClick();
        Intent toEditor = shadowOf(list).getNextStartedActivity();
        assertEquals(0, toEditor.getIntExtra("md", -1));

        EditMessageTemplatesAct editor = Robolectric.buildActivity(EditMessageTemplatesAct.class, toEditor).setup().get();
        EditText text = editor.findViewById(R.id.sms_text);
        // Selection 4 puts the cursor right after "Dear", so the first-name placeholder goes
        // there. The expected text shows it arrives with a space on each side.
        text.setText("Dear");
        text.setSelection(4);
        editor.findViewById(R.id.pattern_fname_btn).performClick();
        text.append("see you.");
        editor.findViewById(R.id.ok_btn).performClick();
        assertTrue(editor.isFinishing());
        String saved = AppDatabaseSetup.getConfigValue(app, app.getString(R.string.appCfg_msgSimpleTemplate));
        assertEquals("Dear " + app.getString(R.string.smsPattern_fname) + " see you.", saved);

        // the e-mail to a customer is written from the template
        long userId;
        // Takes the lowest-id user with an e-mail longer than three characters, so the e-mail
        // action has an address to use.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT _id FROM " + app.getString(R.string.db_tbl_user)
                + " WHERE length(" + app.getString(R.string.tc_user_email) + ") > 3 ORDER BY _id LIMIT 1", null)) {
            c.moveToFirst();
            userId = c.getLong(0);
        }
        CreateUserActivity customer = Robolectric.buildActivity(CreateUserActivity.class,
                new Intent(app, CreateUserActivity.class).putExtra("user_db_id", userId)).setup().get();
        customer.findViewById(R.id.email_now).performClick();
        Intent chooser = shadowOf(customer).getNextStartedActivity();
        // The started intent is a chooser, and the actual e-mail intent travels in its
        // EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // In the sent text the placeholder is replaced by the customer's display name.
        assertEquals("Dear " + AppUtils.getUserDisplayName(0, userId, app, db) + " see you.",
                email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
