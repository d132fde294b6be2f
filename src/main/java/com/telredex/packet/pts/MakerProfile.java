/*
 * Public profile fields of one maker, held as plain public data with no behavior.
 */
package com.telredex.packet.pts;

public class MakerProfile {
	public Integer id;                      // 메이커 아이디
	public String name;                     // 메이커 이름
	public String imageUrl;                 // 메이커 프로파일 이미지 url
	public String introduce;                // 메이커 소개
	public String homepage;                 // 메이커 홈페이지
}
