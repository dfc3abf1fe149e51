/*
 * Drives the activity under Robolectric the way a child would, by tapping menu tiles, turning
 * pages, sending key events and lifting a finger. It then checks the text shown, the text spoken,
 * the stored counts and the drawn flakes. The helpers idle the main looper after acting, because
 * grid layout, pager and fragment transactions only complete when queued messages run. The field
 * initializer builds a fresh activity for every test.
 */
package com.telveno.spelling3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.telveno.spelling3.free.R;
import com.telveno.util.Speech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")// all 22 tiles on screen
public class MainActivityTest
{
	MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	Button tile(int i)
	{
		shadowOf(Looper.getMainLooper()).idle();
		// getChildAt sees only tiles that have been laid out, which is why the class asks for a
		// tall screen.
		return (Button) ((GridView) activity.findViewById(R.id.gridView1)).getChildAt(i);
	}

	void click(Button tile)
	{
		tile.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void type(String letters)
	{
		for (char c : letters.toCharArray())
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, c == '<' ? KeyEvent.KEYCODE_DEL : KeyEvent.KEYCODE_A + c - 'a'));
	}

	void turnTo(int page)
	{
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page);
		shadowOf(Looper.getMainLooper()).idle();
	}

	String spoken()
	{
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
	}

	TextView view(int id)
	{
		// Reads from the page the pager reports as primary, so it fails on the menu, where page is
		// null.
		return activity.page.getView().findViewById(id);
	}

	String shown(int id)
	{
		return view(id).getText().toString();
	}

	@Test
	public void menuMarksASetWhoseWordsAreAllLearned()
	{
		assertEquals(22, ((GridView) activity.findViewById(R.id.gridView1)).getChildCount());
		assertEquals("the\n1-10", tile(0).getText().toString());
		assertEquals(R.drawable.owlboard, shadowOf(tile(0).getBackground()).getCreatedFromResId());
		click(tile(0));
		// Spelling all ten words of the first set once each gives every one of them a positive
		// count, after which the test expects the check board on its tile.
		for (int i = 0; i < 10; i++)
		{
			turnTo(i);
			type(MainActivity.word[i]);
		}
		activity.onBackPressed();
		assertEquals(R.drawable.owlboardcheck, shadowOf(tile(0).getBackground()).getCreatedFromResId());
	}

	@Test
	public void recycledTileShowsAndOpensItsOwnSet()
	{
		GridView grid = activity.findViewById(R.id.gridView1);
		// Passing tile 0 as the view to reuse checks that getView rebinds both the label and the
		// set the tile opens.
		Button recycled = (Button) grid.getAdapter().getView(5, tile(0), grid);
		assertEquals("cake\n51-60", recycled.getText().toString());
		click(recycled);
		assertEquals("51", shown(R.id.textView1));
	}

	@Test
	public void setPageShowsNumberAndBlanksWithCursor()
	{
		click(tile(3));
		assertEquals("31", shown(R.id.textView1));
		assertEquals("The ____ is cold.", shown(R.id.exampleText));
		// Selection 4 puts the cursor at the first blank of "The ____".
		assertEquals(4, view(R.id.exampleText).getSelectionStart());
	}

	@Test
	public void liftingAFingerSpeaksWordThenSentence()
	{
		click(tile(3));
		view(R.id.exampleText).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals("rain . The rain is cold.", spoken());
	}

	@Test
	public void spellingRightPraisesAndWrongShowsRed()
	{
		click(tile(3));
		// r, x, delete, a, i leaves rai, one letter short, so nothing is judged yet.
		type("rx<ai");
		assertEquals("The rai_ is cold.", shown(R.id.exampleText));
		type("n");
		assertEquals(1, MainActivity.getWordTemperature(30));
		assertTrue(Arrays.asList(MainActivity.praise).contains(spoken()));
		// rane has the word's length, so it is judged wrong and the count falls back from 1 to 0.
		type("rane");
		assertEquals(0, MainActivity.getWordTemperature(30));
		assertTrue(Arrays.asList(MainActivity.encourage).contains(spoken()));
		Spanned text = (Spanned) view(R.id.exampleText).getText();
		ForegroundColorSpan red = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
		assertEquals(Color.RED, red.getForegroundColor());
		// The red span covers exactly the four letters typed over the blanks.
		assertEquals("rane", text.subSequence(text.getSpanStart(red), text.getSpanEnd(red)).toString());
	}

	@Test
	public void reviewHoldsTheMissedWordsAndTypingStartsAfreshOnANewPage()
	{
		click(tile(0));
		// thx has the length of the first word, so it counts as a miss; the stray x that follows
		// is dropped when the pager moves to page 2.
		type("thx");
		type("x");
		turnTo(2);
		type("was");
		assertEquals(1, MainActivity.getWordTemperature(2));
		activity.onBackPressed();
		click(tile(20));
		// Only word 0 was missed, so the review deck holds one page, numbered 1.
		assertEquals(Arrays.asList(0), MainActivity.list);
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals("1", shown(R.id.textView1));
	}

	// Whether a frame drawn the given time after the last one shows flakes
	boolean showsFlakesAfter(View view, int seconds)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		// Draws onto a new bitmap and compares it with an empty one of the same size, so any drawn
		// pixel counts as a flake.
		Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(frame));
		return !frame.sameAs(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
	}

	/**
	 * NATIVE graphics make the canvas draw real pixels for the comparison.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void flakesFallAfterARightAnswer()
	{
		click(tile(3));
		View flakes = activity.findViewById(R.id.flakes);
		// A first frame at zero stamps the flakes' start times, so the later wait is measured from
		// here.
		showsFlakesAfter(flakes, 0);
		// Before any right answer, the test expects no flake in view 30 s later.
		assertFalse(showsFlakesAfter(flakes, 30));
		type("rain");
		// reset restarts the flakes and this frame stamps their new start time; one second later
		// they are falling, and after 30 s they are gone again.
		showsFlakesAfter(flakes, 0);
		assertTrue(showsFlakesAfter(flakes, 1));
		assertFalse(showsFlakesAfter(flakes, 30));
	}

	@Test
	public void backFromAnEmptyReviewReturnsToTheMenu()
	{
		// No word has a negative count yet, so the review deck has no pages.
		click(tile(20));
		activity.onBackPressed();
		assertEquals("the\n1-10", tile(0).getText().toString());
	}

	@Test
	public void buyOpensThePaidEditionsStorePage()
	{
		click(tile(21));
		// The buy tile is expected to open the store page through a market URI.
		assertEquals("market://details?id=com.telveno.spelling3",
				shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void rules()
	{
		// getMasked leaves a sentence without the word unchanged and matches the word regardless
		// of case.
		assertEquals("No word here.", MainActivity.getMasked("No word here.", "cat"));
		assertEquals("I see the ___.", MainActivity.getMasked("I see the Cat.", "cat"));
		assertNull(Speech.loadResponseFile(activity, "missing.txt"));
		String[] praise = new String[1], encourage = new String[1];
		// The two-array overload is expected to fill each array's first slot with the same first
		// line the activity loaded.
		Speech.loadResponseFile(activity, praise, encourage);
		assertEquals(MainActivity.praise[0] + MainActivity.encourage[0], praise[0] + encourage[0]);
	}
}
