/*
 * Shows one of two account forms, chosen by the launching intent's action: "withdrawal" shows a
 * point withdrawal form and "change_nick" shows a nickname change form filled in with the
 * logged-in nickname from the shared AccountManager state. Each form's request button is handed to
 * a click listener class that receives this activity.
 */
package com.telredex.app.ad;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.telredex.app.ad.net.AccountManager;

// 포인트 인출 요청, 닉네임 변경을 처리하는 액티비티
public class AccountRelatedActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);

        String action = getIntent().getAction();

        // With no action there is nothing to show, so the activity closes at once; an action that
        // matches neither case leaves it open with no content view set.
        if(action == null){
        	finish();
        	return;
        }

		// 액션에 따라 알맞은 화면 출력
        if("withdrawal".equals(action)){
        	showWithdrawal();
        } else if("change_nick".equals(action)){
        	showChangeNick();
        }
	}



	private void showWithdrawal(){
		setTitle(ResString.request_withdrawal_pts);
		setContentView(ResLayout.withdrawal);

		findViewById(ResId.btn_request).setOnClickListener(
			new NickCheckClickListener(this)
		);
	}

	private void showChangeNick(){
		setTitle(ResString.change_nick);
		setContentView(ResLayout.change_nick);

		findViewById(ResId.edt_new_nick).requestFocus();

		// 로그인 정보 유무 확인
		if(AccountManager.accountInfo == null){
			Toast.makeText(this, ResString.cannot_found_login_info, Toast.LENGTH_SHORT).show();
			finish();
			return;
		} else {
			// 기존 닉네임 출력
			TextView edt_nick = (TextView)findViewById(ResId.edt_nick);
			edt_nick.setText( AccountManager.accountInfo.nick );

			// 요청 버튼 이벤트
	        findViewById(ResId.btn_request).setOnClickListener(
        		new NickChangeClickListener(this)
            );
		}
	}



}
