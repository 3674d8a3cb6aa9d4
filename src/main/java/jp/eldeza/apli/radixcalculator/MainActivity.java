/*
 * Runs a calculator that converts numbers between radixes 2 to 16 as it evaluates arithmetic, with
 * a user interface built entirely in code. Keypad buttons append lowercase hex digits, dots and
 * operators to the input text d1, shown in dsp1. The equals key calls onCalc. onCalc converts each
 * run of digits from the input radix to a decimal string with chgTo10, then loads the rebuilt
 * expression into the static parser state (oStr, pos, ch). A recursive-descent parser (expression,
 * term, factor, number) evaluates it, and chgFrom10 writes the result in the output radix to d2
 * and dsp2. The options menu replaces the calculator screen with a WebView page.
 */
package jp.eldeza.apli.radixcalculator;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 進数計算機
 ****/
public class MainActivity extends Activity {

	/**
	 * Maps each digit value 1 to 15, keyed as its decimal string, to its button so setBtns can
	 * enable only the digits valid for the input radix; the zero button is never put here.
	 */
	private Hashtable<String, Button> hBtns = null;
	/**
	 * Set from the two spinners, so each holds a value from 2 to 16; dspScrnMain starts both at
	 * 10.
	 */
	private int in_radix = 0, out_radix = 0;

	/**
	 * d1 is the raw input expression in the input radix; d2 is the last result written in the
	 * output radix.
	 */
	private String d1 = "", d2= "";

	private TextView dsp1 = null, dsp2 = null;

	private TableLayout buttonsLayout = null;

	private TableLayout dspLayout = null;
	
	private SharedPreferences sharedPreferences = null;
	private SharedPreferences.Editor editor = null;

	/**
	 * Holds the digit of the button being built; each listener copies it into its own strNum field
	 * when the listener is created, so later changes to num do not affect earlier buttons.
	 */
	private int num=0;

	/** アクティビティの生成 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* 強制的な非フルスクリーン表示を解除する */
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		/* 表示をフルスクリーンにする */
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		/* テーマの設定 */
		setTheme(android.R.style.Theme_Holo);

		/* ソフトキーボードを常に隠す */
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		sharedPreferences = getSharedPreferences("radixcalculator", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// Created on the UI thread here so that runnables posted from onCalc's background thread
		// run on the UI thread; it must exist before the first calculation.
		handler = new Handler();

		dspScrnMain();
	}
	
	/***
	 * メイン画面の表示
	 ***/
	public void dspScrnMain() {
		//プルダウン用の設定
		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		// The adapter items are "2" to "16", so a radix r sits at position r-2, which the
		// setSelection calls rely on.
		mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		//プルダウンの項目の設定
		for (int i=2;i<=16;i++) {
			mAdapter.add(""+i);
		}

		hBtns = new Hashtable<String, Button>();

		//全体の親クラス（垂直方向レイアウトクラスのインスタンスの生成
		rootLayout = new LinearLayout(this);

		//垂直方向にレイアウトする
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		//レイアウトの中央寄せ
		rootLayout.setGravity(Gravity.CENTER);

		//背景色を設定（白）
		rootLayout.setBackgroundColor(Color.WHITE);

		//画面の生成
		setContentView(rootLayout);


		//ヘッダー部の最上段の表示
		dspLayout = new TableLayout(this); // レイアウトの生成
		dspLayout.setOrientation(LinearLayout.VERTICAL);
		dspLayout.setGravity(Gravity.CENTER);   // 中央寄せ
		dspLayout.setBackgroundColor(Color.WHITE); // 背景を白にする
		rootLayout.addView(dspLayout); // レイアウトへテキストを追加

		/*入力＊＊タイトル＊＊*/
		TableRow tr1 = new TableRow(this); // レイアウトの作成
		tr1.setGravity(Gravity.CENTER);  // 中央寄せ
		dspLayout.addView(tr1); // レイアウトへテキストを追加

		//テキストを画面に配置
		TextView tv =new TextView(this);
		tv.setText("入力：");
		tv.setGravity(Gravity.RIGHT);
		tv.setTextSize(18.0f);
		tv.setTextColor(Color.BLACK);
		tr1.addView(tv);

		/*入力 Spinner 部*/
		Spinner spinner= new Spinner(this);
		spinner.setAdapter(mAdapter);
		in_radix = 10;
		// Radix 10 maps to position 8, the item "10".
		spinner.setSelection(in_radix-2);
		// Choosing an input radix updates in_radix and calls setBtns, so digit buttons at or above
		// the new radix are disabled; it then restyles the spinner's displayed item.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String item = (String)parent.getSelectedItem();
				in_radix = Integer.parseInt(item);
				setBtns(in_radix);
				((TextView)parent.getChildAt(0)).setTextColor(Color.BLACK);
				((TextView)parent.getChildAt(0)).setTextSize(16.0f);
			}
			public void onNothingSelected(AdapterView<?> parent) {
				//アイテムが選択されなかった
			}
		});
		tr1.addView(spinner);

		/*入力＊＊進数*/
		tv =new TextView(this);
		tv.setText("進数");
		tv.setGravity(Gravity.LEFT);
		tv.setTextSize(18.0f);
		tv.setTextColor(Color.BLACK);

		tr1.addView(tv);

		// Lets each display line span the three cells (label, spinner, label) of the rows above;
		// the same params are reused for dsp2.
		TableRow.LayoutParams lp1 = new TableRow.LayoutParams();
		lp1.span = 3;

		TableRow tr2 = new TableRow(this); // レイアウトの作成
		tr2.setGravity(Gravity.CENTER);  // 中央寄せ
		dspLayout.addView(tr2); // レイアウトへテキストを追加
		dsp1 =new TextView(this);
		dsp1.setText("");
		dsp1.setTextSize(18.0f);
		dsp1.setTextColor(Color.BLACK);
		dsp1.setBackgroundColor(Color.LTGRAY);
		tr2.addView(dsp1,lp1);

		/*出力＊＊タイトル＊＊*/
		TableRow tr3 = new TableRow(this); // レイアウトの作成
		tr3.setGravity(Gravity.CENTER);  // 中央寄せ
		dspLayout.addView(tr3); // レイアウトへテキストを追加

		//テキストを画面に配置
		tv =new TextView(this);
		tv.setText("出力：");
		tv.setGravity(Gravity.RIGHT);
		tv.setTextSize(18.0f);
		tv.setTextColor(Color.BLACK);

		tr3.addView(tv);

		/*出力 Spinner 部*/
		spinner= new Spinner(this);
		spinner.setAdapter(mAdapter);
		out_radix = 10;
		spinner.setSelection(out_radix-2);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String item = (String)parent.getSelectedItem();
				out_radix = Integer.parseInt(item);
				((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
				((TextView) parent.getChildAt(0)).setTextSize(16.0f);
			}
			public void onNothingSelected(AdapterView<?> parent) {
				//アイテムが選択されなかった
			}
		});
		tr3.addView(spinner);

		/*出力＊＊進数*/
		tv =new TextView(this);
		tv.setText("進数");
		tv.setGravity(Gravity.LEFT);
		tv.setTextSize(18.0f);
		tv.setTextColor(Color.BLACK);
		tr3.addView(tv);

		TableRow tr4 = new TableRow(this); // レイアウトの作成
		tr4.setGravity(Gravity.CENTER);  // 中央寄せ
		dspLayout.addView(tr4); // レイアウトへテキストを追加
		dsp2 =new TextView(this);
		dsp2.setText("");
		dsp2.setTextSize(18.0f);
		dsp2.setTextColor(Color.BLACK);
		dsp2.setBackgroundColor(Color.YELLOW);
		tr4.addView(dsp2,lp1);

		/* 空行 */
		TableRow tr5 = new TableRow(this); // レイアウトの作成
		tr5.setGravity(Gravity.CENTER);  // 中央寄せ
		dspLayout.addView(tr5); // レイアウトへテキストを追加
		br(tr5);

		/* ヘッダー部の表示 */
		TableRow tr6 = new TableRow(this); // レイアウトの作成
		tr6.setGravity(Gravity.CENTER);  // 中央寄せ
		dspLayout.addView(tr6); // レイアウトへテキストを追加

		/* ボタン部の表示 */
		//テーブルで垂直方向レイアウトクラスのインスタンスの生成
		buttonsLayout = new TableLayout(this);

		//垂直方向にレイアウトする
		buttonsLayout.setOrientation(LinearLayout.VERTICAL);

		//レイアウトの中央寄せ
		buttonsLayout.setGravity(Gravity.CENTER);

		//背景色を設定（白）
		buttonsLayout.setBackgroundColor(Color.WHITE);

		//buttons部を全体の親クラスへ加える
		rootLayout.addView(buttonsLayout);

		/*1段目の生成*/
		TableRow tr7 = new TableRow(this);
		tr7.setGravity(Gravity.CENTER);
		buttonsLayout.addView(tr7);

		// The labels are full-width characters for display only; the text a button appends to d1
		// is set separately in its listener, as lowercase ASCII.
		final String[][] numStr = {{" Ｄ "," Ｅ "," Ｆ "," AC "},
					{" Ａ "," Ｂ "," Ｃ "," ← "},
					{" ７ "," ８ "," ９ "," ＋ "},
					{" ４ "," ５ "," ６ "," － "},
					{" １ "," ２ "," ３ "," × "},
					{" ０ "," ． "," ＝ "," ÷ "}};

		/*ボタンを生成*/
		for (int i=0;i<numStr.length;i++) {
			TableRow tr = new TableRow(this);
			tr.setGravity(Gravity.CENTER);
			buttonsLayout.addView(tr);
			for (int j=0;j<numStr[0].length;j++) {
				Button btn = new Button(this);
				btn.setText(numStr[i][j]);
				// The bottom row does not follow the digit formula: it holds zero, the dot, equals
				// and division.
				if (i==5) {
					switch (j) {
					case 0:
						btn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								d1 += "0";
								dsp1.setText(d1);
							}
						});
						break;
					case 1: //文字入力
						btn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								d1 += ".";
								dsp1.setText(d1);
							}
						});
						break;
					case 2:
						btn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								onCalc();
							}
						});
						
						break;
					case 3: //÷
						btn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								d1 += "/";
								dsp1.setText(d1);
							}
						});
						
						break;
					}
					tr.addView(btn);
					continue;
				}
				if (j!=3) {
					// Derives the digit from the grid position, for example i=0, j=0 gives
					// 15-(0+2-0)=13 (the D key) and i=4, j=2 gives 15-(12+2-2)=3.
					num = 15-(3*i+2-j);
					btn.setOnClickListener(new View.OnClickListener() {
						// Integer.toHexString gives lowercase letters, which matches what isNumber
						// and chgTo10 accept.
						String strNum = Integer.toHexString(num);
						@Override
						public void onClick(View v) {
							d1 += strNum;
							dsp1.setText(d1);
						}
					});
					hBtns.put(num+"", btn);
					tr.addView(btn);
					continue;
				}
				// The last column of rows 0 to 4 holds AC, backspace, plus, minus and multiply,
				// chosen by row.
				switch (i) {
				case 0:
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							d1 = "";
							dsp1.setText(d1);
							d2 = "";
							dsp2.setText(d2);
						}
					});
					tr.addView(btn);
					break;
				case 1:
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Backspace does nothing on empty input rather than calling substring
							// with a negative end.
							if (d1.length()>0) {
								d1 = d1.substring(0, d1.length()-1);
								dsp1.setText(d1);
							}
						}
					});
					tr.addView(btn);
					break;
				case 2: //文字入力
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							d1 += "+";
							dsp1.setText(d1);
						}
					});
					tr.addView(btn);
					break;
				case 3:
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							d1 += "-";
							dsp1.setText(d1);
						}
					});
					tr.addView(btn);
					break;
				case 4: //文字入力
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							d1 += "*";
							dsp1.setText(d1);
						}
					});
					tr.addView(btn);
					break;
				}
			}
		}
		
	}

	/***
	 * トーストによるメッセージ表示
	 ***/
	public void displayMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Enables the button for digit i only when i is below the radix, so radix 8 enables 1 to 7 and
	 * disables 8 to 15; missing keys such as "0" are skipped. The parameter shadows the field of
	 * the same name.
	 */
	public void setBtns(int in_radix) {
		for (int i=0;i<16;i++) {
			if (hBtns.get(i+"")!=null) {
				if (in_radix>i) hBtns.get(i+"").setEnabled(true);
				else hBtns.get(i+"").setEnabled(false);
			}
		}
	}

	//空行の挿入
	public void br(ViewGroup vg) {
		// Adds an empty single-line TextView as a one-line vertical spacer.
		TextView tv =new TextView(this);
		tv.setText("");
		tv.setSingleLine();
		vg.addView(tv);
	}		

	/**
	 * 再帰的下降構文解析法による計算実行パート
	 * Parsing
	 */
	static String oStr;
	/**
	 * pos is the index of the next character to read from oStr; ch is the character last read.
	 */
	static int pos;
	static int ch;

	/**
	 * At the end of oStr this returns false and leaves ch unchanged, so callers that loop on ch
	 * must check pos themselves to stop.
	 */
	static boolean readCh() {
		if ( oStr.length() == pos) {
			return (false);
		}
		ch = oStr.charAt(pos);
		pos++;
		return (true);
	}
	
	/**
	 * Handles the lowest precedence: it adds or subtracts terms left to right until ch is neither
	 * '+' nor '-'.
	 */
	double expression() throws Exception {
		double v = term();

		while(true) {
			if (ch == '+') {
				readCh();
				v += term();
			} else if (ch == '-') {
				readCh();
				v -= term();
			} else {
				return (v);
			}
		}
	}

	/**
	 * Applies '*' and '/' left to right over factors; a zero divisor throws, and onCalc reports
	 * that as an error.
	 */
	double term() throws Exception {
		double v = factor();
		while(true) {
			if (ch == '*') {
				readCh();
				v *= factor();
			} else if (ch == '/') {
				readCh();
				double fac = factor();
				if (fac != 0) {
					v /= fac;
				} else {
					throw(new Exception());
				}
			} else {
				return (v);
			}
		}
	}

	/**
	 * A parenthesised subexpression is evaluated recursively and must be closed by ')'; anything
	 * else is read as a signed number.
	 */
	double factor() throws Exception {
		if (ch == '(') {
			readCh();
			double v = expression();
			if (ch == ')') {
				readCh();
			} else {
				throw(new Exception());
			}
			return (v);
		} else {
			return (number());
		}
	}

	/**
	 * Reads an optional sign and then a decimal literal, so an empty operand before an operator
	 * (for example "3.0*-2.0") works as a negative number; a non-digit here throws.
	 */
	double number() throws Exception {
		int sign = +1;
		if ((ch == '-') || (ch == '+')) {
			if (ch == '-') sign = -1;
			readCh();
		}
		if (!Character.isDigit(ch)) {
			throw( new Exception() );
		}
		double v = ( ch - '0' );
		while(true) {
			readCh();
			// A '(' directly after digits, as in "2(3)", is rejected.
			if (ch == '(') {
				throw(new Exception() );
			} else if ( ( Character.isDigit(ch) ) && (oStr.length()!=pos)) {
				v = v*10.0 + (ch - '0');
			} else if (ch == '.') {
				double d = 1.0;
				while(true) {
					readCh();
					if ( (Character.isDigit(ch)) ) {
						d /= 10.0;
						v = v + ( ch - '0' ) * d;
						// After the final fraction digit is added, this leaves the loop instead of
						// calling readCh again, which would re-read the same digit without end.
						if (oStr.length()!=pos) continue;
					}
					break;
				}
				// 小数点以下9桁で丸める
				BigDecimal bd = new BigDecimal(String.valueOf(v));
				// Rounds the literal half-up to 9 decimal places, so a value printed as
				// 0.1234567896 becomes 0.12345679.
				v = bd.setScale(9, BigDecimal.ROUND_HALF_UP).doubleValue();
				break;
			} else {
				break;
			}
		}
		return ( sign != +1) ? -v : v; // 符号の反映
	}



	/**
	 * 計算実行処理
	 * 以下の文字を使用可能とする
	 * 0-9,a-f,+,-,*,/,.
	 */
	public void onCalc() {
		// Splits d1 into runs of digits and dots, converts each run to decimal and keeps operators
		// as they are. For example, in radix 16 "a+1.8" becomes "10.0+1.5", which evaluates to
		// 11.5.
		String dStr = d1;
		String nStr = "";
		boolean hasDot;
		String outPutString = null;
		try {
			hasDot = false;
			outPutString = "";
			for (int i=0;i<dStr.length();i++) {
				String c = dStr.substring(i, i+1);
				if (isNumber(c)||".".equals(c)) {
					if (".".equals(c)) {
						// A second dot within one number makes the input invalid.
						if (hasDot) {
							throw new Exception();
						} else {
							hasDot = true;
						}
					}
					nStr=nStr+c;
				} else {
					// An empty run, as for a leading '-' or an operator following another
					// operator, adds only the operator, and number() later reads it as a sign.
					outPutString += ("".equals(nStr)?"":chgTo10(nStr,in_radix))+c; //演算子の後の符号は数値にしない
					nStr="";
					// Each operator starts a new number, so the dot flag is reset for it.
					hasDot = false;
				}
			}
			if (!"".equals(nStr)) {
				outPutString += chgTo10(nStr,in_radix);
			}
		} catch (Exception e) {
			displayMessage("数値の設定か進数の設定に異常があります");
			return;
		}
		// The parser reads ch without loading it first, so the position is reset and the first
		// character is loaded here before expression() runs.
		oStr = outPutString;
		pos = 0;
		readCh ();
		try {
			double db = expression();

			BigDecimal bd = BigDecimal.valueOf(db);
			// BigDecimal.valueOf with a scale of at least 1 always gives a plain string with a
			// dot, for example 3.0 gives "3.0" rather than "3" or an exponent form.
			String dbStr = bd.setScale(Math.max(bd.scale(), 1)).toPlainString(); //指数表記にせず、小数点は残す
			// With nine or more fraction digits the string is cut to nine after the dot, for
			// example "0.12345678912" becomes "0.123456789".
			d2 = chgFrom10(
				(dbStr.indexOf(".")<=(dbStr.length()-10))?
					dbStr.substring(	0,dbStr.indexOf(".")+10):
					dbStr											,out_radix);
			dsp2.setText(d2);
			dsp2.setBackgroundColor(Color.YELLOW);

			// The posted runnable runs on the UI thread through handler, so both the 100 ms sleep
			// and the colour change to light blue happen there.
			new Thread(new Runnable() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(100);
							} catch (Exception ex) {
							}
							dsp2.setBackgroundColor(Color.rgb(200, 200, 255));
						}
					});
				}
			}).start();
		} catch (Exception ex) {
			// Catches parser errors, division by zero and conversion failures in chgFrom10, such
			// as an integer part too large for Integer.parseInt.
			displayMessage("式かレートに誤りがあります");
		}
	}

	/**
	 * 0-9, a-f（およびカンマ）だけで構成されているかを判定する
	 */
	public boolean isNumber(String str) {
		// Matches only lowercase 0-9, a-f and the comma; onCalc tests one character at a time. A
		// comma passes here but makes Integer.parseInt throw in chgTo10.
		Pattern p = Pattern.compile("^[0-9,a-f]*$");
		Matcher m = p.matcher(str);
		return m.find();
	}


	/**10進数を指定した進数にして返す
	 * 小数点以下は最大10桁まで変換する
	 * 
	 * @param str 変換する10進数の文字列
	 * @param radix 変換先の進数
	 * @return 変換されたString
	 **/
	public String chgFrom10(String str,int radix) {
		// The sign is removed first and added back to the result, so digit extraction works on a
		// non-negative value.
		String sign = "";
		if (str.startsWith("-")) {
			sign = "-";
			str = str.substring(1);
		}
		if (str.indexOf(".")!=-1) {
			// The integer part must fit in an int, or a NumberFormatException is thrown to the
			// caller.
			int preDot = Integer.parseInt(str.substring(0,str.indexOf(".")));

			String ans="";
            List<String> digitList = new ArrayList<String>();

			// Repeated division yields the digits from least significant upward; for 11 in radix 2
			// the remainders are 1, 1, 0, 1, and the do-while makes zero give "0".
			do {
				String digit;
				switch (preDot%radix) {
					case 10:
						digit = "a";
						break;
					case 11:
						digit = "b";
						break;
					case 12:
						digit = "c";
						break;
					case 13:
						digit = "d";
						break;
					case 14:
						digit = "e";
						break;
					case 15:
						digit = "f";
						break;
					default:
						digit = (preDot%radix)+"";
				}

				preDot = preDot / radix;
				digitList.add(digit);

			} while (preDot>0);

			// Prepending each digit reverses the list into normal order, so the example above
			// gives "1011".
			for (int i=0;i<digitList.size();i++) {
				ans = digitList.get(i)+ans;
			}
	
			ans += ".";

			//少数点以下の処理
			double postDot = Double.parseDouble("0"+str.substring(str.indexOf(".")));
			int count = 0;
			// Each pass multiplies by the radix and takes the integer part as the next digit, for
			// example 0.5 in radix 2 gives 1.0, so the digit is "1" and the loop ends. At least
			// one digit is always written, and at most ten.
			do {
				String digit;
				postDot *= radix;
				switch ((int)Math.floor(postDot)) {
				case 10:
					digit = "a";
					break;
				case 11:
					digit = "b";
					break;
				case 12:
					digit = "c";
					break;
				case 13:
					digit = "d";
					break;
				case 14:
					digit = "e";
					break;
				case 15:
					digit = "f";
					break;
				default:
					digit = (int)Math.floor(postDot)+"";
				}
				ans += digit;
				postDot -= Math.floor(postDot);
				count++;
			} while ((postDot>0)&&(count<10));
	
			return sign + ans;
		} else {
			// Same digit extraction as above for input that has no dot.
			int iStr = Integer.parseInt(str);
			String ans="";
            List<String> digitList = new ArrayList<String>();

			do {
				String digit;
				switch (iStr%radix) {
					case 10:
						digit = "a";
						break;
					case 11:
						digit = "b";
						break;
					case 12:
						digit = "c";
						break;
					case 13:
						digit = "d";
						break;
					case 14:
						digit = "e";
						break;
					case 15:
						digit = "f";
						break;
					default:
						digit = (iStr%radix)+"";
				}

				iStr = iStr / radix;
				digitList.add(digit);

			} while (iStr>0);

			for (int i=0;i<digitList.size();i++) {
				ans = digitList.get(i)+ans;
			}

			return sign + ans;
		}
	}

	/**指定した進数の数を10進数に変換して返す
	 * @param str 変換する数
	 * @param radix 入力の進数
	 * @return 10進数のString
	 * @exception Exception 進数に合わない桁がある場合、または指数表記になる場合
	 **/
	public String chgTo10(String str, int radix) throws Exception {
		// Integer digits are weighted from the right with powers of the radix, and fraction digits
		// are divided by radix, radix squared and so on; any digit not below the radix throws,
		// such as "9" in radix 8.
		if (str.indexOf(".")!=-1) {
			double ans=0;
			String preDot = str.substring(0,str.indexOf("."));
			String postDot = str.substring(str.indexOf(".")+1);
			double a=1;
			for (int i=preDot.length()-1;i>=0;i--) {
				String c = preDot.substring(i,i+1);
				int b;
				if ("a".equals(c)) {
					b = 10;
				} else if ("b".equals(c)) {
					b = 11;
				} else if ("c".equals(c)) {
					b = 12;
				} else if ("d".equals(c)) {
					b = 13;
				} else if ("e".equals(c)) {
					b = 14;
				} else if ("f".equals(c)) {
					b = 15;
				} else {
					b = Integer.parseInt(c);
				}

				if (radix<=b) {
					throw(new Exception());
				} else {
					ans += a*b;
					a*=radix;
				}
			}

			// Double.toString uses exponent form for values of 10,000,000 or more and for nonzero
			// values below 0.001, so such numbers are rejected here.
			if ((""+ans).split("E").length!=1) throw(new Exception());

			int d;
			a=radix;
			for (int i=0;i<postDot.length();i++) {
				String c = postDot.substring(i,i+1);
				if ("a".equals(c)) {
					d = 10;
				} else if ("b".equals(c)) {
					d = 11;
				} else if ("c".equals(c)) {
					d = 12;
				} else if ("d".equals(c)) {
					d = 13;
				} else if ("e".equals(c)) {
					d = 14;
				} else if ("f".equals(c)) {
					d = 15;
				} else {
					d = Integer.parseInt(c); //入力文字のチェックは上で
				}

				if (radix<=d) {
					throw(new Exception());
				} else {
					// For example ".8" in radix 16 adds 8/16, giving 0.5.
					ans += d*1.0/a;
					a*=radix;
				}
			}

			if ((""+ans).split("E").length!=1) throw(new Exception());

			return ans+"";
		} else {
			// For example "1f" in radix 16 gives 15*1 + 1*16 = 31.0, returned as "31.0"; the
			// result always carries a fraction part, which number() relies on.
			double ans=0;
			int a=1;
			for (int i=str.length()-1;i>=0;i--) {
				String c = str.substring(i,i+1);
				int b;
				if ("a".equals(c)) {
					b = 10;
				} else if ("b".equals(c)) {
					b = 11;
				} else if ("c".equals(c)) {
					b = 12;
				} else if ("d".equals(c)) {
					b = 13;
				} else if ("e".equals(c)) {
					b = 14;
				} else if ("f".equals(c)) {
					b = 15;
				} else {
					b = Integer.parseInt(c); //入力文字のチェックは上で
				}

				if (radix<=b) {
					throw(new Exception());
				} else {
					ans += a*b;
					a*=radix;
				}
			}

			if ((""+ans).split("E").length!=1) throw(new Exception());

			return ans+"";
		}
	}

//画面に常時表示
private Window window = null;

	@Override
	protected void onResume() {
		super.onResume();
		// スリープ状態にさせない
		window =getWindow();
		// The screen stays on only while the activity is in the foreground; onPause clears the
		// flag through the window saved here, and onResume always runs before onPause.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// スリープ状態にさせる
		window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}



/////////////////
// メニューの実装
/////////////////

	//全体の親レイアウト
    private LinearLayout rootLayout = null;
    /**
     * Posts UI updates from the thread started in onCalc; assigned in onCreate.
     */
    private Handler handler = null;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The two items use ids Menu.FIRST and Menu.FIRST+1, which onOptionsItemSelected matches.
		menu.add(Menu.NONE, Menu.FIRST,      Menu.NONE, "プライバシーポリシー");
		menu.add(Menu.NONE, Menu.FIRST+1,      Menu.NONE, "Sample Apps Home Page");
		return true;
	}


	//メニューを選択したときの処理をオーバーライド
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Either item replaces the calculator view with the main layout and loads a page into its
		// WebView; the calculator screen is not rebuilt afterwards.
		switch (item.getItemId()) {
		case Menu.FIRST:
			//画面の生成
			setContentView(R.layout.main);

			//webviewのリソースを取得
			WebView WV = findViewById(R.id.webview);

			//メニューから実行
			WV.loadUrl("https://apps.example/android_appli/ex/privacy_policy.html");
			return true;
		case Menu.FIRST+1:
			//画面の生成
			setContentView(R.layout.main);

			//webviewのリソースを取得
			WV = findViewById(R.id.webview);

			//javascript 有効化
			WebSettings websettings = WV.getSettings();
			// JavaScript is enabled only for the second page, not for the first.
			websettings.setJavaScriptEnabled(true);

			//メニューから実行
			WV.loadUrl("https://apps.example/home/");
			return true;
		}
		// Any other id is also reported as handled.
		return true;
	}

	//メニュー表示前の処理
	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {
		// Returning true lets the menu be shown every time, unchanged.
		return true;
	}
}
