/*
 * Starts the app's launcher activity under Robolectric, exactly as the manifest declares it, and
 * drives the calculator only through its views. Buttons are found by their visible label and
 * spinners by their position in a depth-first walk of the window's view tree. Results are read
 * from rows of the display table. Every click or spinner change idles the main looper so that
 * posted work finishes before the asserts. start rebuilds controller and activity before each
 * test, so no state carries over between tests.
 */
package jp.eldeza.apli.radixcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 進数計算機を Android と同じくマニフェストのランチャーから起動し、画面から操作する */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<? extends Activity> controller;
	private Activity activity;

	@Before
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("jp.eldeza.apli.radixcalculator");
		// The class comes from the launch intent's component, so the test follows whatever the
		// launcher entry names; asSubclass fails early if that class is not an Activity.
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() carries the activity through create, start and resume, so both the menu and the
		// keep-screen-on flag exist before any test runs.
		controller = Robolectric.buildActivity(cls, launch).setup();
		activity = controller.get();
		idle();
	}

	@Test
	public void startShowsCalculator() {
		assertTrue(activity instanceof MainActivity);
		for (int i = 0; i < 2; i++) {
			Spinner spinner = spinner(i);
			// Fifteen entries cover radixes 2 to 16, and each entry's position is its radix minus
			// 2.
			assertEquals(15, spinner.getCount());
			assertEquals("2", spinner.getItemAtPosition(0));
			assertEquals("16", spinner.getItemAtPosition(14));
			assertEquals("10", spinner.getSelectedItem());
		}
		assertEquals("", input());
		assertEquals("", output());
		assertEquals(24, views(Button.class).size());
	}

	@Test
	public void buttonsEditInput() {
		press("１", "．", "５", "＋", "２", "－", "３", "×", "４", "÷", "０");
		assertEquals("1.5+2-3*4/0", input());
		press("←");
		assertEquals("1.5+2-3*4/", input());
		press("←", "＝");
		// After the two deletions the input is 1.5+2-3*4. Multiplication goes first, so 1.5+2-12
		// gives -8.5.
		assertEquals("-8.5", output());
		press("AC");
		assertEquals("", input());
		assertEquals("", output());
	}

	@Test
	public void inputRadixEnablesItsDigits() {
		selectRadix(0, 2);
		assertTrue(button("０").isEnabled());
		assertTrue(button("１").isEnabled());
		assertFalse(button("２").isEnabled());
		assertFalse(button("Ａ").isEnabled());
		selectRadix(0, 16);
		assertTrue(button("９").isEnabled());
		assertTrue(button("Ａ").isEnabled());
		assertTrue(button("Ｆ").isEnabled());
	}

	@Test
	public void equalsEvaluatesInOutputRadix() {
		selectRadix(0, 16);
		selectRadix(1, 2);
		press("Ｆ", "Ｆ", "＋", "１");
		press("＝");
		// FF is 255, and 255+1 = 256 = 2^8, which in binary is a 1 followed by eight zeros.
		assertEquals("100000000.0", output());
		// × ÷ を ＋ － より先に、小数点以下も進数で
		press("AC", "Ｆ", "．", "８", "＋", "１", "×", "２", "－", "４", "÷", "２", "＝");
		// F.8 is 15.5. That gives 15.5+1*2-4/2 = 15.5+2-2 = 15.5, which is 1111.1 in binary.
		assertEquals("1111.1", output());
		press("AC", "１", "－", "Ａ", "＝");
		// 1 minus A is 1-10 = -9, which is -1001 in binary.
		assertEquals("-1001.0", output());
		// 演算子の直後の負の数
		press("AC", "Ａ", "×", "－", "２", "＝");
		// A × -2 = -20, which is -10100 in binary.
		assertEquals("-10100.0", output());
		// 指数表記になる結果
		selectRadix(0, 10);
		selectRadix(1, 10);
		press("AC", "５", "０", "０", "０", "０", "×", "２", "０", "０", "０", "０", "＝");
		// 50000 × 20000 = 1e9, and the output must show plain digits with no exponent.
		assertEquals("1000000000.0", output());
		press("AC", "１", "÷", "１", "０", "０", "０", "０", "＝");
		assertEquals("0.0001", output());
	}

	@Test
	public void errorsShowToastAndKeepOutput() {
		press("１", "＋", "１", "＝");
		assertEquals("2.0", output());
		// Three backspaces clear "1+1", leaving only 1÷0 in the input.
		press("←", "←", "←", "１", "÷", "０", "＝");
		assertEquals("式かレートに誤りがあります", ShadowToast.getTextOfLatestToast());
		assertEquals("2.0", output());
		ShadowToast.reset();
		// The second decimal point makes the number malformed.
		press("←", "←", "←", "１", "．", "２", "．", "＝");
		assertEquals("数値の設定か進数の設定に異常があります", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		press("AC", "１", "＝");
		selectRadix(0, 16);
		// F is valid only while the input radix is 16. Switching back to 10 leaves an F that base
		// 10 cannot parse.
		press("←", "Ｆ");
		selectRadix(0, 10);
		press("＝");
		assertEquals("数値の設定か進数の設定に異常があります", ShadowToast.getTextOfLatestToast());
		assertEquals("1.0", output());
	}

	@Test
	public void screenStaysOnWhileResumed() {
		assertTrue(keepScreenOn());
		controller.pause();
		assertFalse(keepScreenOn());
	}

	@Test
	public void menuOpensPrivacyPolicy() {
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertEquals("プライバシーポリシー", menu.getItem(0).getTitle());
		assertEquals("Sample Apps Home Page", menu.getItem(1).getTitle());
		// A true return means the item was handled. The content view is then replaced by the web
		// view, so no buttons remain.
		assertTrue(activity.onOptionsItemSelected(menu.getItem(0)));
		WebView webView = activity.findViewById(R.id.webview);
		assertEquals("https://apps.example/android_appli/ex/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
		assertTrue(views(Button.class).isEmpty());
	}

	@Test
	public void menuOpensHomePageWithJavaScript() {
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertTrue(activity.onOptionsItemSelected(menu.getItem(1)));
		WebView webView = activity.findViewById(R.id.webview);
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertEquals("https://apps.example/home/", shadowOf(webView).getLastLoadedUrl());
	}

	private boolean keepScreenOn() {
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void press(String... labels) {
		for (String label : labels) {
			Button b = button(label);
			// The label is the assert message, so a failure names the disabled button.
			assertTrue(label, b.isEnabled());
			b.performClick();
			idle();
		}
	}

	private void selectRadix(int which, int radix) {
		// Position is radix minus 2; for example, radix 16 is position 14.
		spinner(which).setSelection(radix - 2);
		idle();
	}

	private Spinner spinner(int which) {
		return views(Spinner.class).get(which);
	}

	private Button button(String label) {
		for (Button b : views(Button.class)) {
			// trim drops any whitespace around a button's text, so the match uses only the visible
			// characters.
			if (b.getText().toString().trim().equals(label)) return b;
		}
		// A label with no matching button fails the test and names that label.
		throw new AssertionError(label);
	}

	// 表示部の 2 行目が入力、4 行目が出力
	private String input() {
		return display(1);
	}

	private String output() {
		return display(3);
	}

	private String display(int row) {
		// The first child of the content frame is the layout root, and the root's first child is
		// the display table.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		TableLayout dsp = (TableLayout) root.getChildAt(0);
		return ((TextView) ((TableRow) dsp.getChildAt(row)).getChildAt(0)).getText().toString();
	}

	private <T extends View> List<T> views(Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), type, found);
		return found;
	}

	private <T extends View> void collect(View v, Class<T> type, List<T> found) {
		// The walk is pre-order depth-first, so views come back in layout order; spinner(0) is the
		// one that sets the input radix.
		if (type.isInstance(v)) found.add(type.cast(v));
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), type, found);
			}
		}
	}
}
