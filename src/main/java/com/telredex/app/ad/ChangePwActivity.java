/*
 * Password change form that collects an email id, the new password twice, a nickname, sex and
 * birth date, validates them, and sends a Packet.REQUEST_CHANGE_PW on a background SendPacketTask
 * thread. Validation failures are sent to a static ErrorMessageHandler as message codes 40, 10 and
 * 50. The forgot-account text opens a yes/no dialog whose buttons use listener classes that
 * receive this activity, while requestAccount and saveLoginInfo are package-level entry points for
 * other classes.
 */
package com.telredex.app.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telredex.packet.iad.Packet;

import java.util.Calendar;
import java.util.Date;

public class ChangePwActivity extends Activity implements View.OnClickListener {
    
	EditText idInput;
	private EditText pwInput;
	EditText nickInput;
	private EditText pwRepeatInput;
	RadioGroup sexGroup;
	MyDatePicker birthPicker;

	/**
	 * Static and replaced on every onCreate, so it refers to the most recently created instance.
	 */
	public static ErrorMessageHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);

		handler = new ErrorMessageHandler(this);

		setContentView(ResLayout.activity_change_pw);

		idInput = (EditText)findViewById(ResId.edt_id);
		pwInput = (EditText)findViewById(ResId.edt_pw);
		nickInput = (EditText)findViewById(ResId.edt_nick);
		pwRepeatInput = (EditText)findViewById(ResId.edt_pw_repeat);
		sexGroup = (RadioGroup)findViewById(ResId.group_sex);
		birthPicker = (MyDatePicker)findViewById(ResId.date_birth);
		// Months are zero-based, so 0 is January.
		birthPicker.updateDate(1987, 0, 1);
		
		TextView forgotAccountInfo = (TextView)findViewById(ResId.forgot_account_info);
		// The underline spans the whole text of the link.
		SpannableString content = new SpannableString(forgotAccountInfo.getText());
		content.setSpan(new UnderlineSpan(), 0, forgotAccountInfo.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		forgotAccountInfo.setText(content);
		
		forgotAccountInfo.setOnClickListener(this);
		findViewById(ResId.btn_request).setOnClickListener(this);

		// 저장된 아이디 출력
		idInput.setText( (String) PrefsAesHelper.getPref(this, "pref_key_str_user_id", "") );
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ResId.btn_request) {
			submitChange();
		} else if (id == ResId.forgot_account_info) {
			showForgotAccountDialog();
		}
	}
	
	/**
     * 계정 정보 찾기 클릭 시 GCM 발급 여부를 묻는 다이얼로그 출력
     */
    private void showForgotAccountDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChangePwActivity.this);
        builder.setTitle(ResString.info);
        builder.setMessage(ResString.ask_get_gcm);
        builder.setPositiveButton(android.R.string.yes, new CloseBannerListener(ChangePwActivity.this));
        builder.setNegativeButton(android.R.string.no, new DontShowTodayListener(ChangePwActivity.this));
        builder.show();
    }

    final void requestAccount(String gcmId) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(getString(ResString.loading));
        dialog.show();

        new Thread(new FetchAccountInfoTask(ChangePwActivity.this, gcmId, dialog)).start();
    }
    
    /**
     * The id is stored every time; the password is encrypted with PrefsAesHelper.encrypt and is
     * skipped when null. An encryption failure only prints a stack trace, and the id stays saved.
     */
    final void saveLoginInfo(String id, String pw) {
        // 아이디와 비밀번호 저장 (pw는 null일 수 있음)
        PrefsAesHelper.putPref(this, "pref_key_str_user_id", id);
        if (pw != null) {
			try {
				PrefsAesHelper.putPref(this, "pref_key_str_user_pw", PrefsAesHelper.encrypt(this, pw));
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	
	/**
	 * The checks run in order (password, then id, then nickname), and the first failure sends its
	 * code and stops.
	 */
	private void submitChange() {

		// 값을 가져옴
		String id = idInput.getText().toString().trim();
		String pw = pwInput.getText().toString().trim();
		String nick = nickInput.getText().toString().trim();
		// The repeat isn't trimmed, so a repeat of "abcdefgh " doesn't match a password "abcdefgh"
		// that was trimmed.
		String pwRepeat = pwRepeatInput.getText().toString();

		// 유저 입력값 유효성 검사
		if (!pw.equals(pwRepeat) || pw.length() < 8 || pw.length() > 32 || pw.contains(" ")) {
			handler.sendEmptyMessage(40);
			return;
		}

        if (! Patterns.EMAIL_ADDRESS.matcher(id).matches() || id.contains(" ")) {
            handler.sendEmptyMessage(10);
            return ;
        }

        // 닉네임 유효성 검사
        if(nick.equals("") || nick.contains(" ") || nick.length() < 2 || nick.length() > 8){
        	handler.sendEmptyMessage(50);
            return;
        }
        
        Packet.REQUEST_CHANGE_PW content = new Packet.REQUEST_CHANGE_PW();
        content.id = id;
        content.pw = pw;
        content.nick = nick;
        // Any choice other than male, including no choice, gives "f".
        content.sex = sexGroup.getCheckedRadioButtonId() == ResId.male ? "m" : "f";
        Calendar cal = Calendar.getInstance();
        // Calendar.set keeps the current time of day, so birth is the epoch milliseconds of the
        // chosen date at the moment of submission.
        cal.set(birthPicker.getYear(), birthPicker.getMonth(), birthPicker.getDayOfMonth());
        content.birth = new Date(cal.getTimeInMillis()).getTime();
        
        // 서버로 전송
        Packet packet = new Packet(content);

        // The dialog and the id go to SendPacketTask together with the packet.
        ProgressDialog dialog = ProgressDialog.show(this, null, getString(ResString.please_wait));
        new Thread(new SendPacketTask(ChangePwActivity.this, packet, dialog, id)).start();
    }
}
