/*
 * Lets a signed-in user set a new username once. The current name is prefilled from
 * UserUtil.readUser, each edit re-checks it through RegexName to recolour a hint label, and the
 * header's right button runs submit. submit checks both fields and then opens a confirmation
 * dialog; its OK handler encodes the name and password with SecTool and sends them to
 * ServerPath.USER_CHANGE_USERNAME. nickNameStr and pwdStr are shared by submit, the dialog
 * listener and the response callback, so they hold the values captured at the last submit. On
 * success the stored user is cleared and a second dialog closes the activity.
 */
package com.jalrirex.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.UserInfo;
import com.jalrirex.model.request.ProfileChangeUsernameReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.security.SecTool;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.dialog.SureSubmitDialog;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserModifyNickNameActivity extends BaseActivity {
	protected SureSubmitDialog dialog;
	/**
	 * Whole-string pattern: one or more ASCII letters, digits, underscores or characters in the
	 * CJK unified ideograph range U+4E00 to U+9FA5, so spaces, hyphens and other symbols fail it.
	 */
	String regxStr = "^[a-zA-Z0-9_\u4E00-\u9FA5]+$";
	private SureSubmitDialog loginDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_modifynickname);
		init();
	}

	void init() {
		mContext = this;
		pageName = getResources().getString(R.string.NXUserModifyPwdActivity);
		initHeader();
		initView();
		initData();
	}

	private UserInfo user;

	@Override
	public void initView() {
		// The result is dereferenced a few lines below, so a stored user must exist when this
		// screen opens.
		user = UserUtil.readUser();
		nickNameEt = (EditText) findViewById(R.id.nickname);
		pwdEt = (EditText) findViewById(R.id.pwd);
		submitTv = (TextView) findViewById(R.id.submit_tv);
		mTvError = (TextView) findViewById(R.id.tv_error);
		mTvFlag = (TextView) findViewById(R.id.tv_flag);
		nickNameEt.setText(user.getUsername());

		nickNameEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reads the field rather than s; the flag becomes visible on the first valid name,
				// and after that only its colour switches between gray for valid and the other
				// colour for invalid.
				nickNameStr = nickNameEt.getText().toString();
				if (RegexName(nickNameStr)) {
					mTvFlag.setVisibility(View.VISIBLE);
					mTvFlag.setTextColor(getResources().getColor(R.color.cwzx_gray));
				} else {
					mTvFlag.setTextColor(getResources().getColor(R.color.cwzx_read));
				}
			}
		});
	}
	String newPwd;
	String reNewPwd;
	String oldPwd;
	EditText nickNameEt;
	private String nickNameStr = "";
	private EditText pwdEt;
	private String pwdStr;
	private TextView mTvError;
	private TextView mTvFlag;
	TextView submitTv;

	@Override
	public void initData() {
		// Submission is wired to the header's right text view, not to submitTv.
		header.headTitleTv.setText("修改用户名");
		header.headRightTv.setText("完成");
		header.headRightTv.setTextColor(getResources().getColor(R.color.white_bule));

		header.headRightTv.setVisibility(View.VISIBLE);
		header.headRightTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	private void submit() {
		nickNameStr = nickNameEt.getText().toString();
		// Checks run in the order name, password, format, so only the first problem is reported;
		// an empty name with an empty password shows only the name prompt.
		if (!ObjTool.isNotNull(nickNameStr)) {
			AppTool.tsMsg(mContext, "请先输入用户名");
			return;
		}
		pwdStr = pwdEt.getText().toString();
		if (!ObjTool.isNotNull(pwdStr)) {
			AppTool.tsMsg(mContext, "请输入您的密码");
			return;
		}
		// The format check rejects both disallowed characters and all-digit names: "12345" passes
		// the pattern but is refused here.
		if (RegexName(nickNameStr)) {
			showSubMitDialog();
		} else {
			AppTool.tsMsg(mContext, "您的用户名包含特殊字符或为纯数字");
		}
	}
	
	SureSubmitDialog.MySWOnclickListener myswListener = new SureSubmitDialog.MySWOnclickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.button_ok:
					// Name comes before password in the array given to SecTool.encode; the encoded
					// string and the op auth token are the credential data in the request.
					String[] arr = {nickNameStr, pwdStr};
					String p_u_str = SecTool.encode(arr);
					showProgressDialog();
					new RequestDataTask(modifyPwdCallBack).execute(
							ServerPath.USER_CHANGE_USERNAME,
							new ProfileChangeUsernameReq("app", UserUtil.getOpAuth(), p_u_str));
					// The confirmation dialog closes once the request has started, while the
					// progress dialog stays until the callback dismisses it.
					dialog.dismiss();
					break;
				case R.id.button_cancle:
					dialog.dismiss();
					break;
			}
		}

	};

	private void showSubMitDialog() {
		dialog = new SureSubmitDialog(this, R.style.MyDialog, myswListener, ""
				, nickNameStr + "\n您确定使用这个用户名？\n用户名只能设置一次");
		dialog.show();
	}
	/**
	 * 验证用户名是否满足要求：1，只能包含汉字，数字，英文或下划线，2.不为空 3，不为纯数字
	 */
	public boolean RegexName(String name) {
		// Example: "abc_中" matches the pattern and is not all digits, so the result is true; "a b"
		// fails the pattern; an empty name fails because the pattern needs at least one character.
		boolean allowedChars = name.matches(regxStr);
		boolean notAllDigits = !isNumeric(name);
		return allowedChars && notAllDigits;
	}

	/**
	 * Checks the Unicode block of a single char; besides the CJK ideograph blocks it also accepts
	 * general punctuation, CJK symbols and punctuation, and halfwidth/fullwidth forms, so a
	 * fullwidth comma counts here.
	 */
	public static boolean isChinese(char a) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(a);
		return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
				|| ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
	}

	public static boolean isEnglish(String a) {
		// The star allows zero letters, so the empty string returns true.
		return a.matches("^[a-zA-Z]*");
	}

	public static boolean isChinese(String a) {
		String regEx = "[\\u4e00-\\u9fa5]+";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(a);
		// find() succeeds on any matching substring, so "ab中" returns true even though only one
		// character is in range.
		return m.find();
	}

	NetCallBack modifyPwdCallBack = new NetCallBack() {
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			AppTool.tsMsg(mContext, "修改用户名成功");
			onClickInfo.setLabel("修改用户名成功");
			MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
			// The stored user is cleared as soon as the server accepts the change, before the user
			// answers the notice dialog.
			UserUtil.clearUser();
			showLoginDialog();

		}

		public void onError(Object... obj) {
			dismissProgressDialog();
			// The first callback argument is cast to SingleResult; prefixing "" turns a null
			// message into the text "null".
			SingleResult<Object> actionResult = (SingleResult<Object>) obj[0];
			AppTool.tsMsg(mContext, "" + actionResult.getMessage());
		}
	};

	/**
	 * 显示登录确定
	 */
	private void showLoginDialog() {
		loginDialog = new SureSubmitDialog(this, R.style.MyDialog, loginListener, "",
				"用户名已修改为:" + nickNameStr + "\n用户名是账号的唯一凭证，请牢记！", false);
		loginDialog.show();
	}
	SureSubmitDialog.MySWOnclickListener loginListener = new SureSubmitDialog.MySWOnclickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.button_ok:
					// Only OK closes the activity; cancel just hides the notice and leaves this
					// screen open.
					finish();
					loginDialog.dismiss();
					break;
				case R.id.button_cancle:
					loginDialog.dismiss();
					break;
			}
		}

	};

	public boolean isNumeric(String str) {
		// The star also matches an empty string, so isNumeric("") is true; "007" gives true and
		// "7a" gives false.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}
}
