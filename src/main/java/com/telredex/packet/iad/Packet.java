/*
 * Defines the message bodies exchanged with the ad and point server, and the envelope that carries
 * them as JSON. A body object is wrapped in a Packet, which records the body's runtime class name
 * as its type. toString serializes both through Gson, and toPacket reverses this by loading the
 * named class and deserializing data into it. Body classes are plain public-field holders whose
 * JSON keys are their field names, so renaming a field or moving a class changes the wire format.
 * AdInfo alone is also Parcelable, paired with AdInfoCreator.
 */
package com.telredex.packet.iad;

import org.apache.commons.io.IOUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.Reader;

public class Packet 
{
	/**
	 * Nested bodies travel under their binary name, for example
	 * com.telredex.packet.iad.Packet$REQUEST_GET_POINT, so the outer class and package must match
	 * on both ends.
	 */
	public static final class REQUEST_GET_POINT
	{
		public Integer adInfoId;
		public String deviceId;
	}
	
	public static final class REQUEST_CHANGE_NICK
	{
		public String newNick;
	}
	
	public static final class REQUEST_WITHDRAWAL
	{
		public String reason;
	}
	
	public static final class REQUEST_USE_POINT
	{
		public Integer itemId;
		public String pkgname;
	}
	
	public static final class RESULT_POINT_PAID
	{
		public Integer paidAmount;
	}
	
	public static final class REQUEST_INAPP_VERIFY_DATA
	{
		public String signedData;
		public String signature;
		public Integer userId;
		/**
		 * Primitive, so it reads as false when the JSON omits it, unlike the boxed fields, which
		 * stay null.
		 */
		public boolean isEncoded;
	}
	
	public static final class REQUEST_DOWNLOAD
	{
		public String country;
		public Integer dcpoint;
		public Integer id;
		public String[] packItems;
		public Integer partnerId;
		public Integer point;
		public String serverType;
		public String sid;
		public String title;
	}
	
	// 구글 인앱 아이템
	public static final class GoogleInAppItem
	{
		public String productId;
		public String itemName;
		/**
		 * Gson maps this by constant name, so the JSON must carry MANAGED, UNMANAGED or
		 * SUBSCRIPTION exactly.
		 */
		public Managed managed;
	}
	
	// 인앱 아이템에 대한 상태
	public enum Managed 
	{
		MANAGED,
		UNMANAGED,
		SUBSCRIPTION
	}
	
	public static final class REQUEST_ACCOUNT_INFO_BY_GCM
	{
		public String gcmId;
	}
	
	public static final class REQUEST_CHANGE_PW
	{
		public String id;
		public String pw;
		public String sex;
		public String nick;
		public Long birth;
	}
	
	public static final class REQUEST_POINT_HISTORY
	{
		public String yyyyMM;
	}
	
	/** 특정 광고 정보 
	 * {@link Packet}
	 * **/
	public static final class REQUEST_ADINFO 
	{
		/** 조회할 광고 정보의 ID **/
		public Integer adInfoId;
	}
	
	/** 특정 광고 리스트 요청 
	 * {@link Packet}
	 * **/
	public static final class REQUEST_AD_LIST
	{
		/** 조회할 광고 정보의 ID **/
		public Integer adInfoId;
	}
	
	public static final class REQUEST_AD_SHOWN
	{
		public Integer adInfoId;
		public String adtype;
	}
	
	public static final class REQUEST_ADCALL
	{
		public static final String TYPE_IMAGE	 = "image";
		
		public String type;
	}
	
	public static final class RESULT_ADCALL
	{
		public String imageUrl;
		public String linkUrl;
		public String popupImageUrl;
		public Integer savedPoint;
		/**
		 * Gson builds this class with its default constructor, so 60000 remains when the JSON has
		 * no period key.
		 */
		public Integer period = 60000;
	}
	
	public static final class REQUEST_USER_STATISTICS
	{
		/** <b><code>Packet.STATISTICS_TYPE_RANK</code></b> or <b><code>Packet.STATISTICS_TYPE_REALTIME</code></b> **/
		public String type;
	}
	
	/** 광고 정보 Entity **/
	public static class AdInfo implements Parcelable
	{
		/** 광고 정보 ID **/
		public Integer _id;
		/** 광고 제공자 Id **/
		public Integer provider;
		/** 광고 종류에 따른 식별 문자 {@link Packet#ADTYPE_VIDEO} or {@link Packet#ADTYPE_IMAGE} or {@link Packet#ADTYPE_QUIZ} **/
		public String adType;
		/** 광고 제목 **/
		public String title;
		/** 광고 내용 **/
		public String summary;
		/** 광고 이미지 주소 **/
		public String url_img;
		/** 광고로 제공되는 Point **/
		public Integer point;
		
		@Override
		public int describeContents() {
			// No file descriptors are written, so no content flags are reported.
			return 0;
		}
		
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Each Integer is unboxed by writeInt, so _id, provider and point must be non-null
			// before parceling; this write order is the read order in
			// AdInfoCreator.readFromParcel.
			dest.writeInt(this._id);
			dest.writeInt(this.provider);
			dest.writeString(this.adType);
			dest.writeString(this.title);
			dest.writeString(this.summary);
			dest.writeString(this.url_img);
			dest.writeInt(this.point);
		}
		
		/**
		 * Android finds this creator through the public static field named CREATOR, so the name
		 * must not change.
		 */
		public static final Parcelable.Creator CREATOR = new AdInfoCreator();
	}
	
	
	
	public static final class PointHistory
	{
		public Long date;
		/**
		 * Declared as int rather than Integer, so an absent value arrives as 0.
		 */
		public int point;
		public String adTitle;
	}
	
	public static final class UserStatistics
	{
		public String nick;
		public int totalPoint;
		public PointHistory latestHistory;
	}
	
	public static final class AccountInfo
	{
		public Integer id;
		public String email;
		public String nick;
		public String sex;
		public Long birth;
		public Long regDate;
		public String sessionId;
		public Integer point;
	}
	
	public static final class Login
	{
		public String id;
		public String pw;
		public String gcmId;
	}
	
	public static final class Regist
	{
		public String id;
		public String pw;
		public Long birth;
		public String sex;
		public String nick;
		public String gcmId;
	}
	
	public static class Ad
	{
		// self-information
		public Integer adId;
		public String type;
		public Long contentLength;
		public Long duration;
		public Boolean isShown;
		
		// children-information
		public SurveyItem[] surveyList;
		public Integer parentId;
		public String title;
		public String url;
		public String pkgName;
		
	}
	
	public static final class SurveyItem
	{
		public Integer num;
		public Boolean isMultiSelQuestion;
		public Integer maxSelectCount;
		public Boolean shouldHadAnswer;
		public String question;
		public String[] answers;
		public String[] correctAnswer;
	}
	
	public static final class SurveyResultItem
	{
		public Integer num;
		public Boolean isMultiSelQuestion;
		public String answer;
	}
	
	public static final class SurveyResult
	{
		public SurveyResultItem[] items;
		public Integer surveyId;
	}
	
	private Object data;
	private String type;
	
	public Packet(Object data)
	{
		// The type is taken from the runtime class, so a null data throws NullPointerException
		// here.
		this.type = data.getClass().getName();
		this.data = data;
	}
	
	public Object getData()
	{
		return data;
	}
	
	public String getType()
	{
		return type;
	}
	
	public String toString()
	{
		Gson gson = new Gson();
		// Gson writes the private data and type fields, serializing data by its runtime class,
		// which gives an object with data and type keys.
		return gson.toJson(this);
	}
	
	/**
	 * Rebuilds a Packet from the JSON made by toString; the type string decides which class data
	 * is parsed into.
	 */
	public static Packet toPacket(String raw) throws ClassNotFoundException
	{
		Gson gson = new Gson();
		
		JsonParser parser = new JsonParser();
		JsonElement jsonData = parser.parse(raw);
		JsonObject jsonPacket = jsonData.getAsJsonObject();

		// A missing type key makes get return null, and this line then throws
		// NullPointerException; an unknown class name throws ClassNotFoundException two steps
		// later.
		String packetType = jsonPacket.get("type").getAsString();
		JsonElement jsonDataObject = jsonPacket.get("data");
		Class<?> classType = Class.forName(packetType);
		// If data is absent, Gson returns null and the constructor then fails on null; the rebuilt
		// Packet recomputes type from the parsed object rather than copying the string.
		Object data = gson.fromJson(jsonDataObject, classType);
		
		return new Packet(data);
	}
	
	public static Packet toPacket(Reader stream) throws IOException, ClassNotFoundException
	{
		// Reads the whole stream into one string first; the reader is left open for the caller to
		// close.
		return toPacket(IOUtils.toString(stream));
	}
	
	/** 저장된 사용자 데이터 초기화 명령 **/
	public static final String REQUEST_RESET = "reset_my_data";
	/** 구글 인앱 아이템 리스트 요청 명령 **/
	public static final String REQUEST_INAPP_ITEMS = "inapp_items";
	/** 로그아웃 명령 **/
	public static final String REQUEST_LOGOUT = "logout";
	/** 튜토리얼 광고 요청 명령 **/
	public static final String REQUEST_TUTORIAL_AD = "tutorial_ad";
	/** 광고정보들을 요청하는 명령 **/
	public static final String REQUEST_ADINFO_LIST = "get_adinfo_list";
	/** 사용자 계정 정보 요청 명령 **/
	public static final String REQUEST_ACCOUNT_INFO = "get_account_info";
	/** 세션이 유효한지 여부를 확인하는 명령 **/
	public static final String REQUEST_CHECK_HAS_SESSION = "checkSession";
	
	
	
	/** 동영상 광고 **/
	public static final String ADTYPE_VIDEO    = "v";
	/** 가입 광고 **/
	public static final String ADTYPE_SIGNIN   = "s";
	/** 퀴즈 광고 **/
	public static final String ADTYPE_QUIZ     = "q";
	/** 설문 광고 **/
	public static final String ADTYPE_SURVEY   = "y";
	/** 다운로드 광고 **/
	public static final String ADTYPE_DOWNLOAD = "d";
	
	/** 이미지 광고 **/
	public static final String ADTYPE_IMAGE = "i";
	
	/** Session ID 가 만료되었다는 의미 **/
	public static final String RESULT_SESSION_EXPIRED = "400";
	
	/** 요청이 성공했다는 의미 **/
	public static final String RESULT_SUCCESS = "0";
	/** 광고가 중지된 상태라는 의미 **/
	public static final String RESULT_AD_SUSPENDED = "1002";
	/** 광고 미완료 상태 **/
	public static final String RESULT_NOT_COMPLETED_AD = "1001";
	
	/** 이미 포인트를 받았다는 의미 **/
	public static final String RESULT_POINT_ALREADY_GET = "1000";
	/** 포인트가 부족하다는 의미 **/
	public static final String RESULT_NOT_ENOUGH_POINT = "2001";
	
	/** 실패 **/
	public static final String RESULT_FAILED = "-1";
	/** 네트워크에서 오류가 났다는 의미 **/
	public static final String RESULT_NETWORK_UNSTABLE = "800";
	
	/** 순위 통계 **/
	public static final String STATISTICS_TYPE_RANK = "rank";
	/** 실시간 통계 **/
	public static final String STATISTICS_TYPE_REALTIME = "realtime";

}
