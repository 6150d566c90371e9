/*
 * Builds and fills the views of a custom dialog window. Settings are gathered in DialogParams and
 * copied onto a DialogController through apply. show() then sets the window's layout, size and
 * gravity and fills in the title, input fields, list, message, custom view and button row. Each
 * button is tagged with a Message addressed to ButtonHandler, whose handleMessage passes the
 * button index to the ButtonListener. The setters that touch views only change the screen once
 * show() has looked those views up; before that they just store values for setupViews.
 */
package org.dorlerio.android.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.dorlerio.android.dialog.CustomDialog.InputParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogController {
	/**
	 * Keeps the dialog behind a WeakReference so that queued messages do not hold it in memory.
	 * getDialog and getParameterMap therefore depend on the dialog still being reachable; once it
	 * has been collected, get() yields null.
	 */
	static final class ButtonHandler extends Handler {

		private WeakReference<CustomDialog> dialogRef;
		/**
		 * An arbitrary object set through setHandlerData and passed unchanged to the listener as
		 * its second argument.
		 */
		private Object data;

		public ButtonHandler(CustomDialog dialog) {
			dialogRef = new WeakReference<CustomDialog>(dialog);
		}

		public CustomDialog getDialog() {
			return dialogRef.get();
		}

		public void setData(Object data) {
			this.data = data;
		}

		public Object getData() {
			return data;
		}

		Map<String, Object> getParameterMap() {
			return dialogRef.get().getParameterMap();
		}

		@Override
		public void handleMessage(Message msg) {
			// -1 dismisses the dialog; any other value is the index of the clicked button
			switch (msg.what) {
			case -1:
				dialogRef.get().dismiss();
				break;
			// Here msg.obj must be a ButtonListener. setButtons and setButtonItems put it there
			// via obtainMessage(i, listener), so msg.what is the button's index, from 0 to
			// labels.length - 1.
			default:
				((CustomDialog.ButtonListener) msg.obj).onMultiItemClick(dialogRef.get(), data, dialogRef.get()
						.getParameterMap(), msg.what);
				break;
			}
		}
	}

	/**
	 * A plain holder whose public fields a caller fills before calling apply; only apply reads
	 * them here.
	 */
	public static class DialogParams {
		public int iconResId;
		public CharSequence title;
		public List<CustomDialog.InputParams> inputItems;
		public View customView;
		public CharSequence message;
		public String[] items;
		public boolean[] checkedItems;
		public int listMode;
		public int layoutResId;
		public String[] buttonLabels;
		public CustomDialog.ButtonListener buttonListener;
		public Drawable iconDrawable;
		public Context context;
		public boolean cancelable;
		public ListAdapter adapter;

		public DialogParams(Context context) {
			this.context = context;
		}

		/**
		 * A new DialogParams has iconResId 0, so the check at the next step passes and 0 replaces
		 * the controller's default of -1. setupTitleView tests for a value above 0, so either way
		 * no icon resource is shown. Cancelable, input items and buttons are copied even when
		 * unset, so null or false overwrite the controller's values.
		 */
		public void apply(DialogController dialogController) {
			if (dialogController == null) {
				return;
			}
			if (iconDrawable != null)
				dialogController.setIconDrawable(iconDrawable);
			if (iconResId >= 0) {
				dialogController.setIconResId(iconResId);
			}
			if (title != null) {
				dialogController.setTitle(title);
			}
			if (message != null) {
				dialogController.setMessage(message);
			}
			if (layoutResId > 0) {
				dialogController.setLayoutResId(layoutResId);
			}
			// Items are copied only when the array is non-empty, and listMode travels with them.
			// The adapter branch below sets listMode on its own, because it may run without this
			// one.
			if (items != null && items.length > 0) {
				dialogController.setListItems(items, checkedItems, listMode);
			}
			if (customView != null) {
				dialogController.setCustomView(customView);
			}
			if (adapter != null) {
				dialogController.setAdapter(adapter);
				dialogController.setListMode(listMode);
			}
			dialogController.setCancelable(cancelable);
			dialogController.setInputItems(inputItems);
			dialogController.setButtons(buttonLabels, buttonListener);
			dialogController.setButtonListener(buttonListener);
		}
	}

	private static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * Shared with collectInputValues, which merges input texts into this same map and returns it,
	 * so entries from putExtra and from inputs live side by side.
	 */
	private Map<String, Object> extras;
	private Context context;
	private Drawable iconDrawable;
	private int iconResId;
	private CharSequence title;
	private CharSequence message;
	private View customView;
	/**
	 * Keyed by button index; each value is an Object[2] of label and Message, where the Message is
	 * null if no listener was set. put replaces an index, so a later call with fewer labels leaves
	 * the higher indices from an earlier call in place.
	 */
	private SparseArray<Object> buttons;
	private List<InputParams> inputItems;
	private int gravity = Gravity.CENTER;
	private ListAdapter adapter;
	private TextView messageView;
	String[] items;
	boolean[] checkedItems;
	ListView listView;
	private int messageGravity = Gravity.CENTER;
	private int listMode;
	boolean cancelable;
	private int layoutResId;
	/**
	 * Applied by show() through Window.setLayout, so setWindowSize only has an effect when called
	 * before show().
	 */
	private int width = WRAP_CONTENT, height = WRAP_CONTENT;
	private TextView titleView;
	private ImageView iconView;
	private Window dialogWindow;
	ButtonHandler handler;
	int checkedPosition = 0;
	CustomDialog.ButtonListener buttonListener;

	/**
	 * iconResId starts at -1 to mean no icon resource, and layoutResId defaults to the package's
	 * alert layout, which show() installs as the window content.
	 */
	public DialogController(Context context, CustomDialog dialog, Window dialogWindow) {
		this.context = context;
		this.dialogWindow = dialogWindow;
		handler = new ButtonHandler(dialog);

		buttons = new SparseArray<Object>();
		iconResId = -1;
		layoutResId = LayoutIds.ed_alert_dialog;
		cancelable = false;
		gravity = Gravity.CENTER;
		extras = new HashMap<String, Object>();
	}

	/**
	 * A field initializer runs before the constructor body, so ButtonClickHandler receives this
	 * while handler, buttons and extras are still null. One instance serves every button.
	 */
	View.OnClickListener buttonClickListener = new ButtonClickHandler(this);

	/**
	 * The content is measured at most as wide as the screen, so long text wraps, and with an
	 * unspecified height, so the result is its natural height. For example, a 1920px screen, a
	 * 72px status bar and 108.67dp at density 3 (about 326px) give a limit of about 1522px. The
	 * height is only ever reduced, never raised.
	 */
	private void limitContentHeight() {
		LinearLayout contentPanel = (LinearLayout) dialogWindow.findViewById(ViewIds.contentPanel);
		contentPanel.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenSize(context)[0],
				View.MeasureSpec.AT_MOST), 0);
		int measuredHeight = contentPanel.getMeasuredHeight();
		// Screen height minus the status bar and a fixed margin of 108.67dp
		int limitHeight = DisplayUtils.getScreenSize(context)[1] - DisplayUtils.getStatusBarHeight(context)
				- DisplayUtils.dipToPx(context, 108.67f);
		if (measuredHeight > limitHeight) {
			ViewGroup.LayoutParams layoutParams = contentPanel.getLayoutParams();
			layoutParams.height = limitHeight;
		}
	}

	private void setupButtonPanel() {
		LinearLayout panel = (LinearLayout) dialogWindow.findViewById(ViewIds.buttonPanel);
		if (buttons.size() > 0 && panel != null) {
			int size = buttons.size();
			panel.removeAllViews();
			// One LayoutParams object with width 0 and weight 1 is shared by all buttons, so they
			// split the panel width equally.
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			lParams.weight = 1;
			for (int i = 0; i < size; i++) {
				Object[] entry = (Object[]) buttons.get(buttons.keyAt(i));
				String text = (String) entry[0];
				Button bt = new Button(context);
				bt.setText(text);
				bt.setSingleLine(true);
				bt.setOnClickListener(buttonClickListener);
				// The tag is that button's Message, or null when no listener was given.
				bt.setTag(entry[1]);
				bt.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
						DimenIds.ed_button_text_size));
				bt.setEllipsize(TextUtils.TruncateAt.END);
				bt.setTextColor(0xFF007CFF);
				bt.setGravity(Gravity.CENTER);
				// The background depends on the button's position. With three buttons, index 0
				// gets the left selector, 1 the middle and 2 the right. With two, index 1 fails
				// size > 2 and matches size - 1 == i, so it gets the right selector. A lone button
				// gets the single selector.
				if (0 == i && size == 1) {
					bt.setBackgroundResource(DrawableIds.ed_single_btn_selector);
				} else if (0 == i) {
					bt.setBackgroundResource(DrawableIds.ed_left_btn_selector);
				} else if (i > 0 && size > 2 && i < size - 1) {
					bt.setBackgroundResource(DrawableIds.ed_middle_btn_selector);
				} else if (size - 1 == i) {
					bt.setBackgroundResource(DrawableIds.ed_right_btn_selector);
				}
				bt.setPadding(10, 10, 10, 10);
				panel.addView(bt, lParams);
				// A separator view is made on every pass but added only between buttons, as a
				// 1px-wide grey line.
				View view = new View(context);
				view.setBackgroundColor(Color.parseColor("#b2b2b2"));
				if (i < size - 1 && size > 1) {
					panel.addView(view, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
				}
			}
			panel.setVisibility(View.VISIBLE);
		} else {
			// With no buttons the panel and the line view are hidden, so the dialog shows no empty
			// button row.
			if (panel != null) {
				View line = dialogWindow.findViewById(ViewIds.line);
				if (line != null)
					line.setVisibility(View.GONE);
				panel.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Clears the content panel and adds, for each input, an optional label and an edit field. The
	 * field uses positiveText as its hint, negativeText as its starting text with the cursor at
	 * the end, and maxLength as its line count. For example, 3 gives three lines, while 0 or 1
	 * gives a single line. Callers must pass a non-null inputItems.
	 */
	private void setupInputItems() {
		LinearLayout panel = (LinearLayout) dialogWindow.findViewById(ViewIds.contentPanel);
		if (panel == null) {
			return;
		}
		if (inputItems.size() > 0) {
			int size = inputItems.size();
			panel.removeAllViews();
			for (int i = 0; i < size; i++) {
				InputParams input = inputItems.get(i);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
				params.gravity = Gravity.CENTER_HORIZONTAL;
				if (input.cancelable) {
					TextView tv = new TextView(context);
					tv.setText(input.message);
					// The label gets a copy of params made before width and height change below.
					// It therefore stays wrap-content and centred, while the field becomes
					// match-parent and 40dp tall.
					tv.setLayoutParams(new LinearLayout.LayoutParams(params));
					panel.addView(tv);
				}
				params.width = LinearLayout.LayoutParams.MATCH_PARENT;
				params.height = DisplayUtils.dipToPx(context, 40f);
				params.leftMargin = DisplayUtils.dipToPx(context, 5f);
				params.rightMargin = DisplayUtils.dipToPx(context, 5f);
				ExpandEditText ett = new ExpandEditText(context);
				ett.setBackgroundResource(DrawableIds.ed_dialog_edittext_bg);
				ett.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
						DimenIds.ed_widget_text_height));
				ett.setHintTextColor(0xFFA0A0A0);
				ett.setGravity(Gravity.LEFT | Gravity.TOP);
				ett.setTextColor(0xFF646464);
				ett.setImeOptions(EditorInfo.IME_ACTION_NEXT);
				ett.setPadding(DisplayUtils.dipToPx(context, 5f), DisplayUtils.dipToPx(context, 10f),
						DisplayUtils.dipToPx(context, 5f), DisplayUtils.dipToPx(context, 10f));
				ett.setInputType(input.inputType);
				if (!TextUtils.isEmpty(input.positiveText)) {
					ett.setHint(input.positiveText);
				}
				if (input.maxLength > 1) {
					ett.setLines(input.maxLength);
				} else {
					ett.setLines(1);
					ett.setSingleLine(true);
				}
				if (!TextUtils.isEmpty(input.negativeText)) {
					ett.setText(input.negativeText);
					ett.setSelection(input.negativeText.length());
				}
				ett.setLayoutParams(params);
				// Stored back into the InputParams so that collectInputValues can read the text
				// later.
				input.editText = ett;
				panel.addView(ett);
			}
			panel.setVisibility(View.VISIBLE);
		} else {
			panel.setVisibility(View.GONE);
		}
	}

	private void setupListView() {
		// Keeps a ListView that was already set and only looks one up in the window when the field
		// is null.
		listView = listView == null ? (ListView) dialogWindow.findViewById(ViewIds.listView) : listView;
		if (listView == null) {
			return;
		}
		listView.setSelector(DrawableIds.ed_poplist_selector);
		ArrayAdapter<?> _adapter = null;
		AdapterView.OnItemClickListener listener = null;
		// 402/404: multiple choice, 401/403: single choice, 400/405: plain list
		if (402 == listMode || 404 == listMode) {
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			// With a caller-supplied adapter the method returns before setOnItemClickListener, so
			// no item listener from this class is attached.
			if (adapter != null) {
				listView.setAdapter(adapter);
				return;
			}
			_adapter = new CheckedItemAdapter(this, context, android.R.layout.select_dialog_multichoice,
					android.R.id.text1, items);
			listener = new MultiChoiceItemListener(this);
		} else if (401 == listMode || 403 == listMode) {
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			if (adapter != null) {
				listView.setAdapter(adapter);
				return;
			}
			_adapter = new SingleChoiceAdapter(this, context, LayoutIds.ed_select_dialog_singlechoice,
					android.R.id.text1, items);
			listener = new SingleChoiceItemListener(this);
		} else if (400 == listMode || 405 == listMode) {
			listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
			if (adapter != null) {
				listView.setAdapter(adapter);
				return;
			}
			_adapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_item, android.R.id.text1, items);
			listener = new ListItemClickListener(this);
		}
		// If listMode matches none of the six codes, both _adapter and listener are still null
		// here.
		listView.setAdapter(_adapter);
		listView.setOnItemClickListener(listener);
	}

	/**
	 * Returns true when a title or an icon is shown; on false, setupViews hides the whole top
	 * panel. A resource id above 0 wins over iconDrawable when both are set.
	 */
	private boolean setupTitleView() {
		boolean hasTitle = false;
		boolean hasIcon = false;
		titleView = (TextView) dialogWindow.findViewById(ViewIds.titleTextView);
		if (titleView == null) {
			return false;
		}
		iconView = (ImageView) dialogWindow.findViewById(ViewIds.iconImageView);
		if (title != null) {
			titleView.setText(title);
			hasTitle = true;
		} else {
			if (titleView != null) {
				titleView.setVisibility(View.GONE);
			}
		}
		if (iconResId > 0) {
			iconView.setImageResource(iconResId);
			hasIcon = true;
		} else if (iconDrawable == null) {
			if (iconView != null) {
				iconView.setVisibility(View.GONE);
			}
		} else {
			iconView.setImageDrawable(iconDrawable);
			hasIcon = true;
		}
		return hasTitle || hasIcon;
	}

	/**
	 * Fills the regions in this order: title, inputs, list, message, custom view, buttons. Both
	 * the custom view and the inputs replace the content panel's children, so when both are set
	 * the custom view is what remains. The message path also caps the content panel's height.
	 */
	private void setupViews() {
		if (!setupTitleView()) {
			View _topPanel = dialogWindow.findViewById(ViewIds.topPanel);
			if (_topPanel != null) {
				_topPanel.setVisibility(View.GONE);
			}
		}
		if (inputItems != null && inputItems.size() > 0) {
			setupInputItems();
		}
		if ((items != null && items.length > 0) || adapter != null) {
			setupListView();
		}
		if (message != null) {
			messageView = (TextView) dialogWindow.findViewById(ViewIds.messageTextView);
			messageView.setVisibility(View.VISIBLE);
			messageView.setGravity(messageGravity);
			messageView.setText(message);
			limitContentHeight();
		}
		if (customView != null) {
			// A View can have only one parent, and addView throws IllegalStateException if it
			// still has one, so it is first detached from its old parent.
			ViewParent _parent = customView.getParent();
			if (_parent != null) {
				((ViewGroup) _parent).removeView(customView);
			}
			LinearLayout _contentPanel = (LinearLayout) dialogWindow.findViewById(ViewIds.contentPanel);
			_contentPanel.removeAllViews();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			_contentPanel.addView(customView, layoutParams);
		}
		setupButtonPanel();
	}

	public Object getExtra(String key) {
		return extras.get(key);
	}

	/**
	 * Needs show() to have run, since each input's editText is set only in setupInputItems. Values
	 * are keyed by input.title; for duplicate titles the last one wins, and they overwrite extras
	 * that have the same key.
	 */
	Map<String, Object> collectInputValues() {
		if (inputItems != null) {
			Map<String, Object> inputParamMap = new HashMap<String, Object>();
			for (InputParams input : inputItems) {
				inputParamMap.put(input.title, input.editText.getText().toString());
			}
			extras.putAll(inputParamMap);
		}
		return extras;
	}

	/**
	 * After show() has found the icon view, a value above 0 loads the image and exactly 0 hides
	 * the view; a negative value leaves the view unchanged.
	 */
	public void setIconResId(int resId) {
		System.out.println("ICON_ID=" + resId);
		iconResId = resId;
		if (iconView != null) {
			if (iconResId > 0) {
				iconView.setImageResource(iconResId);
			} else if (resId == 0) {
				iconView.setVisibility(View.GONE);
			}
		}
	}

	public void setWindowSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setIconDrawable(Drawable iconDrawable) {
		this.iconDrawable = iconDrawable;
		if (iconView != null && iconDrawable != null) {
			iconView.setImageDrawable(iconDrawable);
		}
	}

	public void setCustomView(View view) {
		customView = view;
	}

	public void setAdapter(ListAdapter _adapter) {
		adapter = _adapter;
	}

	/**
	 * Before show() this only stores the text; after it, the message view is updated and made
	 * visible.
	 */
	public void setMessage(CharSequence message) {
		this.message = message;
		if (messageView != null) {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
		}
	}

	public void setHandlerData(Object data) {
		handler.setData(data);
	}

	public void putExtra(String key, Object value) {
		extras.put(key, value);
	}

	public void setInputItems(List<InputParams> params) {
		inputItems = params;
	}

	public void setButtonListener(CustomDialog.ButtonListener _listener) {
		this.buttonListener = _listener;
	}

	public void setCancelable(boolean flag) {
		cancelable = flag;
	}

	/**
	 * Unlike setButtons, uses the listener already stored and rebuilds the button panel at once.
	 */
	public void setButtonItems(String[] labels) {
		if (labels != null) {
			for (int i = 0; i < labels.length; i++) {
				Message msg = null;
				if (buttonListener != null) {
					msg = handler.obtainMessage(i, buttonListener);
				}
				Object[] entry = new Object[2];
				entry[0] = labels[i];
				entry[1] = msg;
				buttons.put(i, entry);
			}
			setupButtonPanel();
		}
	}

	/**
	 * Only fills the buttons map; the panel is built later by setupButtonPanel during show().
	 */
	public void setButtons(String[] labels, CustomDialog.ButtonListener _listener) {
		this.buttonListener = _listener;
		if (labels != null) {
			for (int i = 0; i < labels.length; i++) {
				Message msg = null;
				if (_listener != null) {
					msg = handler.obtainMessage(i, _listener);
				}
				Object[] entry = new Object[2];
				entry[0] = labels[i];
				entry[1] = msg;
				buttons.put(i, entry);
			}
		}
	}

	public void setListItems(String[] values, boolean[] flags, int mode) {
		items = values;
		listMode = mode;
		checkedItems = flags;
	}

	/**
	 * Sets the window content, size and gravity first, because setupViews finds every view inside
	 * that content layout. Since requestFeature has to precede setContentView, show() runs at most
	 * once per window.
	 */
	public void show() {
		// requestFeature must come before setContentView, or the window throws.
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setContentView(layoutResId);
		dialogWindow.setLayout(width, height);
		WindowManager.LayoutParams _windowParams = dialogWindow.getAttributes();
		_windowParams.gravity = gravity;
		dialogWindow.setAttributes(_windowParams);
		setupViews();
	}

	public void setLayoutResId(int resId) {
		layoutResId = resId;
	}

	public void setTitle(CharSequence title) {
		this.title = title;
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * The list mode codes it accepts are those checked in setupListView.
	 */
	public void setListMode(int mode) {
		listMode = mode;
	}
}
