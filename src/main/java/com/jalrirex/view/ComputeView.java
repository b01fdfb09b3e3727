/*
 * Quantity picker: minus and plus buttons around a numeric EditText, with currentCount holding the
 * value. Buttons step the count and write it into the field clamped to 1..9999, and a TextWatcher
 * parses digit-only text back into currentCount. Because every button press goes through setText,
 * the watcher re-reads the shown value, so currentCount ends up equal to the displayed number.
 */
package com.jalrirex.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zgtv.app.R;

public class ComputeView extends FrameLayout implements View.OnClickListener{

	private RelativeLayout rlSub;
	private RelativeLayout rlAdd;
	private EditText etCompu;
	
	/**
	 * Starts at 1, which initView shows in the field.
	 */
	private int currentCount = 1;
	
	/**
	 * Both shorter constructors delegate here, so initView runs for every constructor.
	 */
	public ComputeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public ComputeView(Context context) {
		this(context,null);
	}
	
	public ComputeView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	private void initView(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.view_compute, this);
		rlSub = (RelativeLayout) v.findViewById(R.id.rl_sub);
		rlAdd = (RelativeLayout) v.findViewById(R.id.rl_add);
		etCompu = (EditText) v.findViewById(R.id.et_compu);
		
		etCompu.setText(""+currentCount);
		rlSub.setOnClickListener(this);
		rlAdd.setOnClickListener(this);
		etCompu.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String num = s.toString();
				String reg = "^[0-9]+$";
				// Empty or non-digit text leaves currentCount unchanged, e.g. clearing the field
				// keeps the previous count.
				if(!TextUtils.isEmpty(num) && num.matches(reg)){
					currentCount = Integer.parseInt(num);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_sub:
			// At 1 the count drops to 0, but the field is set to "1" and the watcher parses it
			// back to 1.
			currentCount--;
			if(currentCount<=1){
				etCompu.setText("1");
			}else{
				etCompu.setText(String.valueOf(currentCount));
			}
			// setText puts the caret at the start, so it is moved to the end of the number.
			etCompu.setSelection(etCompu.getText().length());
			break;
		case R.id.rl_add:
			currentCount++;
			// At 9999 the count rises to 10000, the field shows "9999" and the watcher restores
			// 9999.
			if(currentCount>=9999){
				etCompu.setText("9999");
			}else{
				etCompu.setText(String.valueOf(currentCount));
			}
			etCompu.setSelection(etCompu.getText().length());
			break;

		default:
			break;
		}
	}
	
	public int getCurrentCount() {
		return currentCount;
	}
	
	public void setCurrentCount(int currentCount) {
		// No clamping here; the watcher re-parses the text, so a value whose text is not all
		// digits, such as -5, stays as assigned.
		this.currentCount = currentCount;
		etCompu.setText(""+currentCount);
	}

}
