/*
 * The activity restores the saved user id and auto-login choice into the form, then checks the
 * login state on a worker thread behind a progress dialog. Every network step (state check, login,
 * logout) runs as a task on its own thread and gets a freshly shown progress dialog. Input errors
 * are shown through ToastHandler message codes instead of direct toasts. saveLoginInfo is the
 * entry point tasks use to persist the id and an encrypted password.
 */
package com.telredex.app.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.gcm.GCMRegistrar;
import com.telredex.packet.iad.Packet;

/**
 * Point-shop sign-in: logs in or out, keeps the auto-login choice, and links to registration,
 * password change and contact mail. A successful login returns the session id, nick and email.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	/**
	 * Decides what btn_login does: true starts LogoutTask, false validates the form and logs in.
	 */
	boolean loggedIn;
	EditText idInput;
	EditText pwInput;
	CheckBox autoLoginCheck;

	private ToastHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		setContentView(ResLayout.activity_login);
		handler = new ToastHandler(this);

		idInput = (EditText) findViewById(ResId.edt_id);
		pwInput = (EditText) findViewById(ResId.edt_pw);
		autoLoginCheck = (CheckBox) findViewById(ResId.auto_login);

		// Falls back to an empty field and an unchecked box when nothing has been saved yet.
		idInput.setText((String) PrefsAesHelper.getPref(this, "pref_key_str_user_id", ""));
		autoLoginCheck.setChecked((Boolean) PrefsAesHelper.getPref(this, "pref_key_bool_auto_login", false));

		findViewById(ResId.btn_login).setOnClickListener(this);
		findViewById(ResId.login_option_regist).setOnClickListener(this);
		findViewById(ResId.login_option_find_pw).setOnClickListener(this);
		findViewById(ResId.login_option_change_pw).setOnClickListener(this);
		findViewById(ResId.login_option_contact).setOnClickListener(this);

		ProgressDialog pd = newProgressDialog();
		// The dialog is shown before the thread starts, so the form is covered until
		// LoginStateLoadTask finishes its work.
		new Thread(new LoginStateLoadTask(this, pd)).start();
	}

	/**
	 * Shows the dialog at once and returns it, so the caller can hand it to the task that runs
	 * next; touches outside it do not cancel it.
	 */
	private ProgressDialog newProgressDialog() {
		ProgressDialog pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage(getString(ResString.please_wait));
		pd.show();
		return pd;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ResId.btn_login) {
			if (loggedIn) {
				new Thread(new LogoutTask(this, newProgressDialog())).start();
			} else {
				login();
			}
		} else if (id == ResId.login_option_regist) {
			startActivity(new Intent(this, RegistActivity.class));
		} else if (id == ResId.login_option_change_pw) {
			startActivity(new Intent(this, ChangePwActivity.class));
		} else if (id == ResId.login_option_find_pw) {
			showMailDialog(ResString.ask_write_email_on_forgot_id_pw);
		} else if (id == ResId.login_option_contact) {
			showMailDialog(ResString.ask_write_email_for_contact);
		}
	}

	private void showMailDialog(int message) {
		new AlertDialog.Builder(this)
				.setTitle(ResString.contact)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new ContactMailListener(this))
				.setNegativeButton(android.R.string.cancel, new DismissListener(this))
				.show();
	}

	private void login() {
		String id = idInput.getText().toString().trim();
		String pw = pwInput.getText().toString();
		// The id is trimmed and must match the email pattern; code 10 and code 40 are the
		// ToastHandler messages for a bad id and an empty password.
		if (!Patterns.EMAIL_ADDRESS.matcher(id).matches()) {
			handler.sendEmptyMessage(10);
			return;
		}
		// The password is not trimmed, so only an empty one is rejected here; a password of spaces
		// passes.
		if (pw.length() == 0) {
			handler.sendEmptyMessage(40);
			return;
		}
		// The choice is saved first: LoginResultTask reads it to decide what to keep.
		PrefsAesHelper.putPref(this, "pref_key_bool_auto_login", autoLoginCheck.isChecked());

		Packet.Login login = new Packet.Login();
		login.id = id;
		login.pw = pw;
		// The id is an empty string when the device has no GCM registration.
		login.gcmId = GCMRegistrar.getRegistrationId(this);
		// The raw id and password travel with the packet, so the task has them without reading the
		// form again.
		new Thread(new LoginTask(this, new Packet(login), newProgressDialog(), id, pw)).start();
	}

	/**
	 * The id is stored as plain text, and the password only after PrefsAesHelper.encrypt. A null
	 * pw keeps whatever password was stored before. If encryption throws, the id is already saved
	 * but the password is not.
	 */
	final void saveLoginInfo(String id, String pw) {
		PrefsAesHelper.putPref(this, "pref_key_str_user_id", id);
		if (pw != null) {
			try {
				PrefsAesHelper.putPref(this, "pref_key_str_user_pw", PrefsAesHelper.encrypt(this, pw));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
