/*
 * Full-screen dialog with a title, a text box and two buttons, plus a close icon, each reported to
 * a PopupWindowListener. A touch interceptor records the raw screen position of the last press,
 * and every callback receives that x and y; the ok button also passes the trimmed text. Each
 * handler dismisses the window before calling back.
 */
package com.jalrirex.view.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnoto.util.LogUtils;
import com.zgtv.app.R;

public class PopupWindowEditor extends PopupWindow{
	/**主视图**/
	private View mPaneView;
	/**关闭弹出框按钮**/
	private ImageView fork=null;
	/**标题****/
	private TextView title=null;
	private EditText content=null;
	/**按钮****/
	private Button botton_ok=null;
	private Button botton_cancle=null;
	/**
	 * Raw screen coordinates of the most recent ACTION_DOWN, 0 until the first press; every
	 * callback receives them.
	 */
	private float x;
	private float y;
	/**弹出框回调管理类**/
	private PopupWindowListener listener=null;
	private Activity context;

	/**
	 * 含有标题和button文字说明弹出窗口
	 * @param context 上下文
	 * @param titleT 标题
	 * @param rightButStr 右侧按钮文字说明
	 * @param leftButStr 左侧按钮文字说明
	 * @param listener 弹出框回调
	 */
	public PopupWindowEditor(Activity context,Spanned titleT,String rightButStr,String leftButStr,PopupWindowListener listener){
		// The texts are set after init because the views exist only once init has inflated the
		// layout.
		super(context);
		this.context=context;
		this.listener=listener;
		init();
		title.setText(titleT);
		botton_ok.setText(rightButStr);
		botton_cancle.setText(leftButStr);
	}
	
	/**
	 * 不含有标题的弹出窗口
	 * @param context 上下文
	 * @param listener
	 */
	public PopupWindowEditor(Activity context,PopupWindowListener listener){
		super(context);
		this.context=context;
		this.listener=listener;
		init();
	}
	
	/**
	 * 
	 * @param titleT 标题
	 * @param leftButStr 左按钮标题
	 * @param rightButStr 右按钮标题
	 */
	public void initData(Spanned titleT,String leftButStr,String rightButStr){
		// Can be called after either constructor to replace the title and both button texts;
		// leftButStr goes on botton_ok, whose click calls leftButListener.
		title.setText(titleT);
		botton_ok.setText(leftButStr);
		botton_cancle.setText(rightButStr);
	}
	
	/**
	 * 初始化窗口
	 */
	private void init(){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mPaneView = inflater.inflate(R.layout.popup_editor, null);
		//弹出窗口布局关闭按钮
		fork=(ImageView)mPaneView.findViewById(R.id.fork);
		//弹出窗口布局标题
		title=(TextView)mPaneView.findViewById(R.id.title);
		//弹出窗口布局文本框
		content=(EditText)mPaneView.findViewById(R.id.content);
		//弹出窗口左侧按钮
		botton_ok=(Button)mPaneView.findViewById(R.id.botton_ok);
		//弹出窗口右侧按钮
		botton_cancle=(Button)mPaneView.findViewById(R.id.botton_cancle);
		
		// All three handlers dismiss first and then call back, so the listener always sees the
		// window already closed.
		fork.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				listener.forkListener(x, y);
			}
		});
		botton_cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				listener.rightButListener(x, y);
			}
		});
		
		botton_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				// The text is trimmed, so "  hi " arrives as "hi" and blank input arrives as "".
				listener.leftButListener(x, y,content.getText().toString().trim());
			}
		});
		
		this.setContentView(mPaneView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		// Focusable so the text box can receive keyboard input.
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Flips the soft keyboard between shown and hidden as the window is built.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		this.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN updates the position, and returning false lets every touch go
				// on to the views; a press at raw (120, 640) followed by a tap on cancel yields
				// rightButListener(120, 640).
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					LogUtils.e(event.getRawX() + ":" + event.getRawY()
							+ "PopupWindowTvFm");
					x = event.getRawX();
					y = event.getRawY();
					break;
				default:
					break;
				}

				return false;
			}
		});
	}

}
