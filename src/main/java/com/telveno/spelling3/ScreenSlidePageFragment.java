package com.telveno.spelling3;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telveno.spelling3.free.R;

public class ScreenSlidePageFragment extends Fragment
{
	public static final String ARG_PAGE = "page";
	public static final String ARG_SET = "set";
	private int mPageNumber;
	private int mSetNumber;
	public EditText exampleSentenceEditText;
	public String maskedSentence;
	public int lastCursorPosition;
	public int currentIndex;

	  /**
	   * Factory method for this fragment class. Constructs a new fragment for the given page number.
	   */
	public static ScreenSlidePageFragment create(int pageNumber, int index)
	{
		ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, pageNumber);
		args.putInt(ARG_SET, index);
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * Constructor
	 */
	public ScreenSlidePageFragment()
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mPageNumber = getArguments().getInt(ARG_PAGE);
		mSetNumber = getArguments().getInt(ARG_SET);
	}
	public void updateText(String userText)
	{
		// Both fields are set in onCreateView, so calls before the view exists are ignored.
		if (exampleSentenceEditText==null || maskedSentence==null)
			return;
		exampleSentenceEditText.setText(MainActivity.updateMask(maskedSentence, userText, Integer.MAX_VALUE));
	}
	//in case there is error, notify user word and sentence by changing color
	public void updateText(String userText, int color)
	{
		if (exampleSentenceEditText==null || maskedSentence==null)
			return;
		exampleSentenceEditText.setText(MainActivity.updateMask(maskedSentence, userText, color));
	}
	/**
	 * Inflates the page layout and fills in the masked example sentence.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
		exampleSentenceEditText = rootView.findViewById(R.id.exampleText);
		
		// Set 20 is the review deck, where the page indexes MainActivity.list; otherwise, e.g. set
		// 3 page 12 gives 12%10+30 = 32.
		if (mSetNumber==20)
			currentIndex=MainActivity.list.get(mPageNumber);
		else
			currentIndex=mPageNumber%10+mSetNumber*10;
		exampleSentenceEditText.setTextColor(MainActivity.getTextColor(currentIndex));
		maskedSentence=MainActivity.getMasked(MainActivity.sentences[currentIndex], MainActivity.word[currentIndex]);
		SpannableStringBuilder txt=MainActivity.updateMask(maskedSentence, "", Color.BLUE);
		exampleSentenceEditText.setText(txt);
		
	    // Places the cursor on the first blank; with no blank the default cursor position is kept.
	    int n=txt.toString().indexOf('_');
	    if (n>=0)
	    	exampleSentenceEditText.setSelection(n);// put the cursor on the first blank
		//change edit text size
	    // Text height is 10% of the screen height in pixels, e.g. 128 px on a 1280 px tall
	    // display.
	    float scaledPixels=getResources().getDisplayMetrics().heightPixels*0.1f;
	    exampleSentenceEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledPixels);
	    exampleSentenceEditText.setOnTouchListener(new View.OnTouchListener()
		{

			
			// Returning true consumes every touch, so the EditText's own focus, keyboard and
			// cursor handling never runs; lifting the finger speaks the word, then the sentence.
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_UP:
					MainActivity.speakFlush(MainActivity.word[currentIndex] + " . " + MainActivity.sentences[currentIndex]);
					break;

				default:
					break;
				}
				return true;
			}
		});
		TextView textView1 = rootView.findViewById(R.id.textView1);
		// Shows the 1-based word number.
		textView1.setText(currentIndex + 1+"");
		return rootView;
	}
	/**
	 * Returns the page number represented by this fragment object.
	 */
	public int getPageNumber()
	{
		return mPageNumber;
	}
}
