package com.telredex.packet.pts;

/** 각 버튼에 대한 팝업창 클릭 이벤트 */
public interface VipHelper$OnVipPopupClickListener{
	/** 다음에 받기 클릭 */
    public void onTobeContinueClicked();
    /** 무료 서비스 연장이 되었을때 */
    public void onExtendedServiceLife();
    /** 다운로드 완료 버튼 클릭 */
    public void onAppDownloadCompleteClicked();
}
