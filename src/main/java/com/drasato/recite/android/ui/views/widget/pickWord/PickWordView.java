/*
 * A TextView whose words can be tapped. Every setText splits the text into word ranges, and a
 * touch-down records where the finger landed. The following click or long click maps that point to
 * a word, colors it with a theme span and passes its text to the OnWordSelectListener.
 * showWordPopup places the WordPopupWindow below the selected word, centered on it. The next
 * touch-down, or clearSelection, strips the highlight and restores any registered preStyleSpan.
 */
package com.drasato.recite.android.ui.views.widget.pickWord;

import android.content.Context;
import android.text.Layout;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ThemeColor;
import com.drasato.recite.models.model.WordModel;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PickWordView extends TextView implements View.OnLongClickListener, View.OnClickListener {

	/**
	 * Editable copy of the current text that highlighting and clearing modify; each change is
	 * pushed back with setText(spannable).
	 */
	private SpannableString spannable;

	// 存储所有单词的位置信息
	private List<WordRange> words;

	// 记录选中的单词
	private WordRange selectedWord;
	/**
	 * Set by onClick and onLongClick, cleared on the next touch up or cancel.
	 */
	private boolean selectionActive;

	// 选中单词改变颜色
	private ForegroundColorSpan selectionSpan;

	// 记录上一次选中的span
	private StyleSpanRange preStyleSpan;

	// 标记选中页面上坐标点,
	private float lastX = -1;
	private float lastY = -1;

	/**
	 * One array reused by showWordPopup for both the text position and the view's window position.
	 */
	private final int[] locationBuffer = new int[2];
	
	/**
	 * Text of the highlighted word, or null when the last tap hit no word or the selection was
	 * cleared; notifyWordSelected skips null.
	 */
	private String selectedText;

    /**
     * Pixel width of selectedText in the view's paint, used to center the popup over the word.
     */
    private int selectedWidth;

	private float textSize;

	private OnWordSelectListener wordSelectListener;
	
	WordPopupWindow controller;

	public static interface OnWordSelectListener {
		public void onWordSelected(PickWordView wordView, String wordString);
	}

    public void setOnWordSelectListener(OnWordSelectListener listener) {
		this.wordSelectListener = listener;
	}

	public PickWordView(Context context) {
		super(context);
		initView(context);
	}

	public PickWordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public PickWordView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The highlight color is resolved from the theme once here and kept in selectionSpan for the
	 * life of the view.
	 */
	private void initView(Context context) {
		int selTxtColor = getResources().getColor(ThemeResolver.resolveResId(ThemeColor.pick_word_select_txt_color));
		selectionSpan = new ForegroundColorSpan(selTxtColor);
		setOnClickListener(this);
		setOnLongClickListener(this);
		initController(context);
	}
	
	private void initController(Context context) {		
		controller = new WordPopupWindow(context);
		
		controller.setOnDismissListener(new PickWordDismissListener(this));
	}
	
	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		// do nothing
	}

	/**
	 * Handle selection of words in a passage to allow for future manipulation
	 * and calls of the words
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();

		// With no word ranges there is nothing to select, so touches get plain TextView handling.
		if (words == null) {
			return super.onTouchEvent(event);
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Set the beginning of a selection
			clearHighlight();
			// The old highlight is cleared first, and the down position is kept because onClick
			// and onLongClick receive no coordinates; highlightWordAtTouch reads these later.
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (selectionActive) {
				// Capture the end of the selection
				selectionActive = false;
			}
			break;
		}
		
		return super.onTouchEvent(event);
	}

	/**
	 * Determine which word has been touched and highlight it with a text
	 * color
	 */
	public void highlightWordAtTouch() {
		selectedText = null;
        Layout layout = this.getLayout();
		if (layout == null) return;

        // scrollY is added because lastY is relative to the visible view, while the layout
        // measures from the top of the text.
        int line = layout.getLineForVertical(getScrollY() + (int) lastY);
		int offset = layout.getOffsetForHorizontal(line, (int) lastX);
		selectedWord = findWordAt(offset);
		
		
		if ( selectedWord != null) {
			
			// Setting the single selectionSpan object again moves it, so only one word carries the
			// selection color at a time.
			spannable.setSpan(selectionSpan, selectedWord.getStart(), selectedWord.getEnd(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			setText(spannable);

			selectedText = getText().subSequence(selectedWord.getStart(),selectedWord.getEnd()).toString();

            selectedWidth = (int) getPaint().measureText(selectedText);
		}
		
	}

	private void notifyWordSelected(String word) {
		if (word != null && wordSelectListener != null) {
			wordSelectListener.onWordSelected(this, word);
		}
	}

	/**
	 * Removes the highlight and forgets the text, but selectedWord is kept, so showWordPopup still
	 * anchors on it.
	 */
	public void clearSelection() {
		clearHighlight();
		setText(spannable);
		selectedText = null;
	}

	private void clearHighlight() {

		// Every ForegroundColorSpan is removed, not only selectionSpan, so color spans from the
		// original text are lost unless registered as preStyleSpan.
		ForegroundColorSpan[] spans = spannable.getSpans(0, getText().length(), ForegroundColorSpan.class);
		for (int n = 0; n < spans.length; n++) {
			spannable.removeSpan(spans[n]);
		}
		
		// A negative start disables the restore; otherwise the saved span goes back over its range
		// after the wipe above.
		if ( null != preStyleSpan && preStyleSpan.getStart()>=0) {
			spannable.setSpan(preStyleSpan.getSpan(), preStyleSpan.getStart(), preStyleSpan.getEnd(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			setText(spannable);
		}
		
	}

	/**
	 * Linear scan in text order; the first range whose containsIndex accepts the offset wins.
	 */
	private WordRange findWordAt(int offset) {
		if (words == null) {
			return null;
		}

		for (WordRange word : words) {
			if (word.containsIndex(offset)) {
				return word;
			}
		}

		return null;
	}

	/**
	 * Set text view text and divide it up into words
	 */
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);

		// The editable copy and the word ranges are rebuilt on every call, including the
		// setText(spannable) calls this class makes itself.
		spannable = SpannableString.valueOf(getText());

		words = splitWords(text);

		textSize = getPaint().getTextSize();
	}

	/**
	 * One word's range, start inclusive and end exclusive as splitWords builds it.
	 */
	private class WordRange {
		
		/**
		 * 起始点
		 */
		private int start;
		/**
		 * 终点
		 */
		private int end;

		public WordRange(int s, int e) {
			start = s;
			end = e;
		}

		public int getStart() {
			return start;
		}

		public int getEnd() {
			return end;
		}

		/**
		 * Inclusive at both ends: in "hi there" with ranges (0,2) and (3,8), offset 2, the space,
		 * still matches the first word.
		 */
		public boolean containsIndex(int index) {
			return (index >= getStart() && index <= getEnd());
		}

		@Override
		public String toString() {
			return "( " + getStart() + ", " + getEnd() + " )";
		}
	}

	/**
	 * 英文单词分隔算法
	 */
	public List<WordRange> splitWords(CharSequence text) {

		// Null text yields null ranges, which leaves onTouchEvent and findWordAt with nothing to
		// select.
		if (text == null) {
            return null;
        }
		
		List<WordRange> list = new ArrayList<WordRange>();

		int wordStart = -1;
		int i = 0;
		for (; i < text.length(); i++) {
			char c = text.charAt(i);
			// A word is a run of non-CJK letters, hyphens and apostrophes; digits, spaces and CJK
			// text or punctuation end it. Fullwidth Latin letters fall in a CJK-listed block, so
			// they never join a word.
			if (!isCjkChar(c) && (Character.isLetter(c)
            		|| (c =='-')
            		|| c=='\'')) {
				if (wordStart == -1) {
                    wordStart = i;
                }
			} else {
				if (wordStart != -1) {
					// 单词末尾的连字符不计入单词
					if ( i>0) {
						// Only one trailing hyphen is dropped. In "well- done", the space at 5
						// ends the word, the hyphen at 4 is seen, and the range becomes (0,4). i
						// falls to 4, then the loop's i++ returns it to 5, so the space is read
						// again with wordStart already -1.
						char preC = text.charAt(i-1);
						if (preC =='-') {
	                    	i= i-1;
	                    }
					}
					list.add(new WordRange(wordStart, i));
				}
				wordStart = -1;
			}
		}
		
		// Closes a word that runs to the end of the text; the trailing-hyphen trim is not applied
		// on this path.
		if (wordStart != -1) {
			list.add(new WordRange(wordStart, i));
		}
		
		Log.d("WordView", list.toString());
		return list;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		VdsAgent.onClick(this, view);
		// Runs after the touch-down that stored lastX and lastY, so the tapped word is looked up
		// from that point.
		selectionActive = true;
		highlightWordAtTouch();
		setText(spannable);
		notifyWordSelected(selectedText);
		setFocusable(true);
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public boolean onLongClick(View view) {
		Log.d("mylog", "====长按======mLastX: " + lastX + " ,mLastY: " + lastY);
		// Same flow as onClick; returning true consumes the long press, so the TextView does not
		// also perform a click on release.
		selectionActive = true;
		highlightWordAtTouch();
		setText(spannable);
		notifyWordSelected(selectedText);
		setFocusable(true);
		return true;
	}
	
	public void showWordPopup(WordModel model, int phoneticType, boolean isSourceNetWork) {
		int[] coords = locationBuffer;
		
		int y_offset = getScrollY();
		int x_offset = getScrollX();

		// With no selected word, the popup anchors at the start of the text.
		int wordStart = null == selectedWord ? 0 : selectedWord.getStart();

		adjustOffsetAndLocate(wordStart, x_offset, y_offset, coords);
		
		// Copied out before getLocationInWindow overwrites the same array with the view's window
		// position.
		final int x = coords[0];
        final int y = coords[1];
        getLocationInWindow(coords);

        // Example: a view at window (20, 300) and a word starting at x 40, with line bottom 60 and
        // width 50, gives (20+25+40, 300+60) = (85, 360), centered below the word.
        controller.show(model, coords[0] + selectedWidth / 2 + x, coords[1] + y, textSize, phoneticType, isSourceNetWork);
	}
	
	public void dismissWordPopup() {
		if (controller != null) {
			controller.dismiss();
		}
	}

	/**
	 * If the word start sits at the right edge of a line and the next offset begins a new line,
	 * the anchor moves one character on, onto the line where the word appears.
	 */
	private void adjustOffsetAndLocate(int offset, int xOffset, int yOffset, int[] coords) {
		if (offset < getText().length()) {
			Layout layout = getLayout();
			if (layout != null && isOffsetOnNewLine(offset + 1)
					&& layout.getPrimaryHorizontal(offset) == layout.getLineRight(layout.getLineForOffset(offset))) {
				offset++;
			}
		}

		locateOffset(offset, xOffset, yOffset, coords);
	}

    private void locateOffset(int offset, int xOffset, int yOffset, int[] coords) {
		// -1,-1 is left when there is no layout yet.
		coords[0] = coords[1] = -1;
		
		Layout layout = getLayout();
		if (layout == null) {
			return;
		}
		
		final int line = layout.getLineForOffset(offset);
		final int lineBottom = layout.getLineBottom(line);
		// Subtracting the scroll gives visible view coordinates, with y at the bottom of the
		// word's line.
		coords[0] = (int) layout.getPrimaryHorizontal(offset) - xOffset; // 减去滚动偏移
		coords[1] = lineBottom - yOffset;
	}

	/**
	 * True when offset lies on the line after offset-1's line; offset 0 is never on a new line.
	 * Needs a layout, which adjustOffsetAndLocate checks first.
	 */
	private boolean isOffsetOnNewLine(int offset) {
		boolean result = false;
		if (offset > 0) {
			result = getLayout().getLineForOffset(offset) == getLayout().getLineForOffset(offset - 1) + 1;
		}
		return result;
	}

    // 中文字符及标点判断
    private boolean isCjkChar(char ch) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(ch);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
	
	public void setPreStyleSpan(StyleSpanRange preSpan) {
		this.preStyleSpan = preSpan;
	}

	/**
	 * A span together with the range it covers, restored by clearHighlight; the constructor
	 * accepts only a ForegroundColorSpan, though the field is wider.
	 */
	public static class StyleSpanRange{
		
		/**
		 * 应用到文本上面的样式
		 */
		private ParcelableSpan span;
		
		/**
		 * 起始点
		 */
		private int start;
		/**
		 * 终点
		 */
		private int end;
		
		public StyleSpanRange(ForegroundColorSpan span,int s,int e){
			this.span=span;
			this.start=s;
			this.end=e;
		}
		
		
		
		public int getEnd() {
			return end;
		}

		public int getStart() {
			return start;
		}

		public ParcelableSpan getSpan() {
			return span;
		}

	}
}
