/*
 * Holds the Vietnamese text shown to the player for sound, purchases and SMS activation, score
 * saving, network errors and status notices. Every field is public, static and not final, so any
 * code can read a string directly or replace it at runtime, and a replacement is then seen by
 * every later reader.
 */
package unnamed;

/**
 * Chuỗi hiển thị cho game (ngôn ngữ Việt)
 * - Dùng để thiết lập nội dung thông báo người chơi thấy
 */
public final class Messages {

	// Âm thanh
	public static String soundPrompt = "Bạn muốn bật âm thanh?";
	
	// Thông báo mua hàng
	public static String purchaseFailed = "Mua thất bại!";
	public static String purchaseSucceeded = "Mua thành công!";
	public static String activationSucceeded = "Bạn đã kích hoạt thành công!";
	public static String activationFailed = "Gửi kích hoạt không thành công!";
	public static String smsActivatePrompt = "Bạn có đồng ý gửi SMS để kích hoạt level này?";
	public static String loadingGame = "Đang tải game...";
	            
	// Lưu điểm lên server
	public static String saveScoreSucceeded = "Bạn đã lưu điểm lên server thành công!";
	public static String saveScoreFailed = "Lưu điểm không thành công!";
	public static String enterNamePrompt = "hãy nhập tên bạn...";
	public static String saveLabel = "Lưu điểm";
	public static String deleteLabel = "Xóa";
	public static String saveToServerPrompt = "Lưu điểm lên server?";
	/**
	 * Ends with a space so a number appended directly reads cleanly, e.g. scorePrefix + 120 gives
	 * "Điểm: 120".
	 */
	public static String scorePrefix = "Điểm: ";
	
	// Nhãn khác
	public static String backToMenu = "Về Menu";
	/**
	 * Ends with the "$" sign, so an amount appended to it follows the sign with no gap.
	 */
	public static String haveMoneyText = "bạn có $";
	
	public static String sendLabel = "Gửi";
	
	// Thông báo lỗi mạng
	public static String accessError = "Lỗi truy cập! Vui lòng thử lại sau!";
	/**
	 * Contains an embedded "\n", so the text spans two lines wherever the newline is honoured.
	 */
	public static String connectError = "Không thể kết nối!\nBạn cần cho phép ứng dụng này được phép truy cập mạng!";
	public static String serverBusy = "Máy chủ đang rất bận hoặc không sẵn sàng. Vui lòng thử lại sau!";
	public static String requestNotAuthenticated = "Yêu cầu không xác thực!";
	
	// Thông báo SMS
	public static String smsSendFailed = "Không gửi được tin nhắn. Vui lòng kiểm tra lại.";
	public static String serverBusyWait = "Server đang bận. Vui lòng chờ phản hồi...";
	/**
	 * The wording states the phone format as 10 or 11 digits, 0 to 9 only, so the text and any
	 * input check that uses it must change together. It also embeds a "\n" before the rule.
	 */
	public static String invalidPhoneNumber = "Số điện thoại không đúng!\nPhải 10 hoặc 11 số và chỉ chấp nhận nhập ký số từ 0-9";
	public static String downloadSmsFailed = "Gửi tin nhắn để download game không thành công.";
	
	// Trạng thái
	public static String pleaseWait = "... vui lòng đợi ...";
	public static String upgradeSucceeded = "Bạn đã nâng cấp thành công!";
	public static String upgradeFailed = "Bạn nâng cấp không thành công!";
}
