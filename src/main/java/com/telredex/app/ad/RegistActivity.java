/*
 * Checks the form locally, turning each failure into a handler message code plus a refocus of the
 * bad field. A valid form becomes a Packet.Regist that RegistTask sends on a worker thread,
 * together with the id, password and GCM id. showTutorialAdDialog is the follow-up that offers the
 * tutorial ad or finishes.
 */
package com.telredex.app.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.android.gcm.GCMRegistrar;
import com.telredex.packet.iad.Packet;

import java.util.Calendar;

/**
 * Registers a point-shop account, logs it in and offers the tutorial ad.
 */
public class RegistActivity extends Activity implements View.OnClickListener {

	/**
	 * Set by showError to the field that failed, just before RegistFocusRunnable is posted with
	 * this activity.
	 */
	View focusView;
	Packet.AdInfo tutorialAd;

	private EditText idInput;
	private EditText pwInput;
	private EditText pwRepeatInput;
	private EditText nickInput;
	private RadioGroup sexGroup;
	private MyDatePicker birthPicker;
	private RegistErrorMessageHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		setContentView(ResLayout.activity_regist);
		handler = new RegistErrorMessageHandler(this);

		idInput = (EditText) findViewById(ResId.edt_id);
		pwInput = (EditText) findViewById(ResId.edt_pw);
		pwRepeatInput = (EditText) findViewById(ResId.edt_pw_repeat);
		nickInput = (EditText) findViewById(ResId.edt_nick);
		sexGroup = (RadioGroup) findViewById(ResId.group_sex);
		birthPicker = (MyDatePicker) findViewById(ResId.date_birth);
		// Month is zero-based, so the picker starts at 1 January 1987.
		birthPicker.updateDate(1987, 0, 1);

		findViewById(ResId.btn_regist).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		String id = idInput.getText().toString().trim();
		String pw = pwInput.getText().toString().trim();
		String nick = nickInput.getText().toString().trim();
		String pwRepeat = pwRepeatInput.getText().toString();

		// The id is trimmed first, so only inner spaces can trip the contains check.
		if (!Patterns.EMAIL_ADDRESS.matcher(id).matches() || id.contains(" ")) {
			showError(10, idInput);
			return;
		}
		// After trimming, the password must be 8 to 32 characters with no space and equal the
		// repeat field. For example, "abc12345" passes and "abc 1234" fails.
		if (!pw.equals(pwRepeat) || pw.length() < 8 || pw.length() > 32 || pw.contains(" ")) {
			showError(40, pwInput);
			return;
		}
		// The nick must be 2 to 8 characters after trimming and contain no space.
		if (nick.equals("") || nick.contains(" ") || nick.length() < 2 || nick.length() > 8) {
			showError(50, nickInput);
			return;
		}

		Packet.Regist regist = new Packet.Regist();
		regist.id = id;
		regist.pw = pw;
		regist.nick = nick;
		// Any checked button other than male, including none at all (id -1), sends "f".
		regist.sex = sexGroup.getCheckedRadioButtonId() == ResId.male ? "m" : "f";
		Calendar cal = Calendar.getInstance();
		// Only year, month and day are set, so the time of day stays at the current moment in the
		// default time zone, and birth is that instant in epoch millis.
		cal.set(birthPicker.getYear(), birthPicker.getMonth(), birthPicker.getDayOfMonth());
		regist.birth = cal.getTimeInMillis();
		regist.gcmId = GCMRegistrar.getRegistrationId(this);

		ProgressDialog pd = ProgressDialog.show(this, null, getString(ResString.please_wait));
		new Thread(new RegistTask(this, new Packet(regist), id, pw, regist.gcmId, pd)).start();
	}

	/**
	 * The toast code goes through the handler, and focusing is posted to the field's queue, so
	 * both run after the current click has finished.
	 */
	private void showError(int code, View field) {
		handler.sendEmptyMessage(code);
		focusView = field;
		field.post(new RegistFocusRunnable(this));
	}

	/**
	 * The dialog cannot be cancelled, so the user must choose Yes (AdStartClickListener) or No
	 * (FinishClickListener).
	 */
	final void showTutorialAdDialog() {
		new AlertDialog.Builder(this)
				.setTitle(ResString.regist_completed)
				.setMessage(ResString.ask_show_tutorial)
				.setCancelable(false)
				.setPositiveButton(android.R.string.yes, new AdStartClickListener(this))
				.setNegativeButton(android.R.string.no, new FinishClickListener(this))
				.show();
	}
}
