/*
 * Shows the text passed in the "tx" extra and highlights every case-insensitive occurrence of the
 * typed pattern. onStart runs highlightMatches, and a text watcher is attached to the pattern
 * field. highlightMatches colors the matches, records their offsets, then finds which laid-out
 * lines contain the pattern; the count label shows how many lines matched. navigateMatch steps
 * through those lines with the up and down arrows and scrolls the view to the current one.
 */
package gmin.app.reservations.ts.free;

import androidx.appcompat.app.AppCompatActivity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;


import app.filter.SearchTextWatcher;

import java.util.ArrayList;

import app.backup2.AppUtils;
import app.backup2.SearchTextClickListener;

public class SearchTextAct extends AppCompatActivity {

	public String originalText;
	/**
	 * Start offset of each match in originalText, in text order.
	 */
	public final ArrayList matchOffsets = new ArrayList();
	/**
	 * Numbers of the laid-out lines that contain the pattern; currentMatchIndex points into this
	 * list, and -1 means none is selected.
	 */
	public final ArrayList matchLines = new ArrayList();
	public static final int initialIndex = 0;
	public int currentMatchIndex = initialIndex;

	public final SearchTextAct activity = this;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.applyTheme(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_text_act);
		AppUtils.applyHeaderColor(this, R.id.act_layout);
		
		// Replaces initialIndex with -1, so the first navigation selects entry 0.
		currentMatchIndex=-1;
		((TextView)findViewById(R.id.hdr_label)).setText(activity.getString(R.string.text_search));

		originalText=getIntent().getStringExtra("tx");
		((TextView)findViewById(R.id.main_text_tv)).setText(originalText);
		((TextView)findViewById(R.id.match_cnt_tv)).setText("" + 0);
		
		((EditText)findViewById(R.id.pattern_etv)).addTextChangedListener(new SearchTextWatcher(this, 5));

		((ImageView)findViewById(R.id.ico_arrow_up)).setOnClickListener(new SearchTextClickListener(this, 0));
		((ImageView)findViewById(R.id.ico_arrow_down)).setOnClickListener(new SearchTextClickListener(this, 1));
		((ImageButton)findViewById(R.id.cancel_btn)).setOnClickListener(new SearchTextClickListener(this, 2));
		
    }
	
	@Override
	public final void onDestroy () {
		super.onDestroy();
	}	
    
	@Override
	public final void onResume() {
	    super.onResume();
	}
	
	@Override
	public final void onStart () {
		super.onStart();
		highlightMatches();
	}
	
	public final void highlightMatches() {
		
		Spannable subjectSp = new SpannableString(originalText);
		// The pattern is trimmed, and one shorter than 2 characters only restores the plain text,
		// leaving matchOffsets, matchLines and the count label unchanged.
		String pattern = ((EditText)findViewById(R.id.pattern_etv)).getText().toString().trim();

		int color = AppUtils.getThemeAttrColor(this, R.attr.textGreenColor);

		if (pattern.trim().length() < 2) {
			((TextView)findViewById(R.id.main_text_tv)).setText((CharSequence)originalText);
			return;
		}

		
		matchOffsets.clear();
		
		int offset = 0; 
		int i = 0; 
		int matchCount = 0;
		
		while(offset < originalText.length())
		{
		    // Case-insensitive search that restarts one past each match, so overlapping matches
		    // count: pattern "aa" in "aaa" matches at 0 and 1.
		    i = originalText.toLowerCase().indexOf(pattern.toLowerCase(), offset);
		    if (i >= 0) {
		    	matchOffsets.add(matchCount, new Integer(i));
				subjectSp.setSpan(new ForegroundColorSpan(color), i, pattern.length() + i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				i = i+1;
				offset = i;
				matchCount++;
		    } else {
		        // With no further match, offset jumps to the end and the loop stops.
		        offset = originalText.length();
		    }
		}
		
		((TextView)findViewById(R.id.main_text_tv)).setText(subjectSp);

		Layout layout = ((TextView)findViewById(R.id.main_text_tv)).getLayout();
		String text = ((TextView)findViewById(R.id.main_text_tv)).getText().toString();
		
		matchLines.clear();
		
		offset = 0; 
		int lineNum = 0;
		
		int startIdx = 0;
		int endIdx = 0;
				
		// collect the numbers of the lines that contain the pattern
		while(lineNum < ((TextView)findViewById(R.id.main_text_tv)).getLineCount())
		{
			// startIdx carries over from the previous line's end, so consecutive slices cover the
			// text without gaps.
			endIdx = layout.getLineEnd(lineNum);
			String line = text.substring(startIdx, endIdx);

			startIdx = endIdx;

		    // A line is recorded only if a whole match lies inside its slice, and a line with
		    // several matches is recorded once.
		    i = line.toLowerCase().indexOf(pattern.toLowerCase(), 0);

		    if (i >= 0) {
		    	matchLines.add(offset++, lineNum);
		    }
		    lineNum++;
		}	    
	    
		// The selection resets, then navigating down selects the first matched line at index 0.
		currentMatchIndex = -1;
		((TextView)findViewById(R.id.match_cnt_tv)).setText("" + matchLines.size());
		
		navigateMatch(R.id.ico_arrow_down);
		
	}
	
	public final void navigateMatch(int iconId) {

		// With no matched lines there is nothing to select or scroll to.
		if (matchLines == null || matchLines.size() == 0) {
			return;
		}
		
		if (currentMatchIndex == -1) {
			currentMatchIndex = 0; 
		}
		else {
			// Up stops at 0 and down stops at the last index: with 3 matched lines and index 2,
			// pressing down keeps 2.
			if (iconId == R.id.ico_arrow_up) {
				if (currentMatchIndex > 0) {
					currentMatchIndex = currentMatchIndex-1;
				}
			}
			else 
				if (iconId == R.id.ico_arrow_down) {
					if (currentMatchIndex < matchLines.size()-1) {
						currentMatchIndex = currentMatchIndex+1;
					}
				}
		}
		if (currentMatchIndex != -1) {
			// Scrolls the ScrollView to the top pixel of the selected matched line.
			int top = ((TextView)findViewById(R.id.main_text_tv)).getLayout().getLineTop((Integer)matchLines.get(currentMatchIndex));
			((ScrollView)findViewById(R.id.center_layout)).scrollTo(0, top);
		}

	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
	       super.onConfigurationChanged(newConfig);
	       
		AppUtils.applyHeaderColor(activity, R.id.act_layout);
	}
}
