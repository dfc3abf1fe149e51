/*
 * Runs a spelling game. onCreate loads the word, sentence, praise and encouragement lists into
 * static arrays and shows the menu, where a tile calls showDeck to swap in a pager of word pages.
 * onKeyDown collects letters for the page in view and, once they reach the word's length, scores
 * the attempt in shared preferences, speaks praise or encouragement, and starts the flakes on
 * success. The static helpers read state that onCreate sets, so onCreate must run before they are
 * used.
 */
package com.telveno.spelling3;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;

import com.telveno.effect.FlakeView;
import com.telveno.effect.Projectile;
import com.telveno.spelling3.free.R;
import com.telveno.util.Speech;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends FragmentActivity
{
	public static String[] word, sentences, praise, encourage;
	// Word indices of the review deck (set 20)
	public static ArrayList<Integer> list = new ArrayList<Integer>();
	private static SharedPreferences temperatures;
	private static TextToSpeech tts;
	private ViewPager pager;
	private FlakeView flakes;
	ScreenSlidePageFragment page;// the page shown, null on the menu
	/**
	 * Letters of the current attempt; cleared after each full-length attempt and whenever the
	 * pager shows a different page.
	 */
	private String typed = "";
	private Random random = new Random();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		word = Speech.loadResponseFile(this, "words.txt");
		sentences = Speech.loadResponseFile(this, "sentences.txt");
		praise = Speech.loadResponseFile(this, "praise.txt");
		encourage = Speech.loadResponseFile(this, "encourage.txt");
		temperatures = getSharedPreferences("temperatures", MODE_PRIVATE);
		tts = new TextToSpeech(this, null);
		showMenu();
	}

	@Override
	protected void onDestroy()
	{
		tts.shutdown();
		Projectile.clearBitmap();
		super.onDestroy();
	}

	private void showMenu()
	{
		page = null;
		pager = null;
		setContentView(R.layout.activity_main);
		((GridView) findViewById(R.id.gridView1)).setAdapter(new ImageAdapter(this));
	}

	public void showDeck(final int set)
	{
		// The review deck is rebuilt from the words with a negative temperature before the adapter
		// exists, so getCount sees the fresh list; an empty list gives a deck with no pages.
		if (set == 20)
		{
			list.clear();
			for (int i = 0; i < word.length; i++)
				if (getWordTemperature(i) < 0)
					list.add(i);
		}
		setContentView(R.layout.deck);
		pager = findViewById(R.id.pager);
		flakes = findViewById(R.id.flakes);
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager())
		{
			@Override
			public Fragment getItem(int position)
			{
				return ScreenSlidePageFragment.create(position, set);
			}

			// A set's pages wrap round its ten words.
			@Override
			public int getCount()
			{
				return set == 20 ? list.size() : 1000;
			}

			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object object)
			{
				super.setPrimaryItem(container, position, object);
				// The pager calls this repeatedly for the same page, so partial input is discarded
				// only when the page object changes.
				if (object != page)
					typed = "";
				page = (ScreenSlidePageFragment) object;
			}
		});
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	@Override
	public void onBackPressed()
	{
		// A null pager means the menu is showing, so back falls through to the default handling.
		if (pager == null)
		{
			super.onBackPressed();
			return;
		}
		// Releases the deck's pages before the menu layout replaces the pager.
		pager.setAdapter(null);
		showMenu();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		char c = (char) event.getUnicodeChar();
		// Passes the key on while the menu is showing, and for any key that is neither delete nor
		// a letter; && binds tighter than ||.
		if (page == null || keyCode != KeyEvent.KEYCODE_DEL && !Character.isLetter(c))
			return super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_DEL)
			typed = typed.substring(0, Math.max(0, typed.length() - 1));
		else
			typed += c;
		page.updateText(typed);
		int i = page.currentIndex;
		// An attempt is judged only when it reaches the word's length, for example four letters
		// for rain, so a wrong letter mid-word can still be deleted.
		if (typed.length() == word[i].length())
		{
			boolean right = typed.equalsIgnoreCase(word[i]);
			// Each judged attempt moves the word's count by one, keyed by the word index as a
			// string; commit writes it before the next key is handled.
			temperatures.edit().putInt("" + i, getWordTemperature(i) + (right ? 1 : -1)).commit();
			if (right)
			{
				speakFlush(praise[random.nextInt(praise.length)]);
				flakes.reset();
			}
			else
			{
				// Shows the whole wrong attempt in red before typed is cleared.
				page.updateText(typed, Color.RED);
				speakFlush(encourage[random.nextInt(encourage.length)]);
			}
			typed = "";
		}
		return true;
	}

	// +1 for each right spelling, -1 for each wrong one, 0 when never tried
	public static int getWordTemperature(int i)
	{
		return temperatures.getInt("" + i, 0);
	}

	public static int getTextColor(int i)
	{
		int t = getWordTemperature(i);
		// Picks one color for a positive count, another for a negative one, and black for words
		// that are untried or balanced.
		return t > 0 ? 0xff008000 : t < 0 ? 0xffc06000 : Color.BLACK;
	}

	// The sentence with the first occurrence of the word, ignoring case, as blanks
	public static String getMasked(String sentence, String word)
	{
		int i = sentence.toLowerCase().indexOf(word.toLowerCase());
		if (i < 0)
			return sentence;
		return sentence.substring(0, i) + word.replaceAll(".", "_") + sentence.substring(i + word.length());
	}

	// Fills the first blanks with the typed letters; color Integer.MAX_VALUE leaves the word plain.
	public static SpannableStringBuilder updateMask(String masked, String userText, int color)
	{
		SpannableStringBuilder s = new SpannableStringBuilder(masked);
		int start = masked.indexOf('_');
		if (start < 0)
			return s;
		// Example: masked "The ____ is cold." with rai gives "The rai_ is cold."; the span then
		// runs from the first blank through the last, covering the whole word.
		s.replace(start, start + userText.length(), userText);
		if (color != Integer.MAX_VALUE)
			s.setSpan(new ForegroundColorSpan(color), start, masked.lastIndexOf('_') + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	public static void speakFlush(String text)
	{
		// QUEUE_FLUSH drops anything still being spoken, so a new response cuts off the previous
		// one.
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}
}
