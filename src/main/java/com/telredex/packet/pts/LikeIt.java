/*
 * Per-item reaction counts, one boxed counter per reaction kind, null when not supplied.
 */
package com.telredex.packet.pts;

public class LikeIt {
	public Integer good;                    // 잘했어요 count
	public Integer fan;                     // 맘에들어요 count
	public Integer cool;                    // 이것봐 짱이쟎아~ 봐봐~ count
	public Integer thanks;                  // ^^ 좋아좋아~ 감동안먹어~ count
	public Integer fresh;                   // 신선해요 count
}
