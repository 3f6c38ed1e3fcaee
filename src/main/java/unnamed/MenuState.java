package unnamed;

import javax.microedition.lcdui.Image;

final class MenuState
{
	String title;        // Tiêu đề menu
	String hint;         // Gợi ý
	private String[] items;      // Danh sách item của menu
	private String input;        // Chuỗi nhập từ người dùng
	String message;      // Thông điệp hiện lên
	String subtitle;     // Phụ đề
	String footer;       // Text ở cuối menu

	int selectedIndex; // Index mục đang chọn
	int itemCount;     // Tổng số mục trong menu
	private int cooldown;

	private int position;      // Vị trí con trỏ hiện tại
	private int timeout;

	Image icon; // Icon mục hiện tại (nếu có)

	/**
	 * The command argument is ignored. timeout starts at 10, while resetTimeout sets it to 24.
	 */
	MenuState(OnlineScreen command)
	{
		timeout = 10;
		icon = null;	// Mặc định chưa có icon
	}

	static int getPosition(MenuState menuState)
	{
		return menuState.position;
	}

	static int getTimeout(MenuState menuState)
	{
		return menuState.timeout;
	}

	/**
	 * Post-decrement: returns the value before the subtraction. A caller testing for 0 sees 0 one
	 * call before it goes to -1.
	 */
	static int decrementTimeout(MenuState menuState)
	{
		return menuState.timeout--;
	}

	// Tham số không được dùng: luôn đặt về 0
	static int resetCooldown(MenuState menuState, int i)
	{
		menuState.cooldown = 0;

		return 0;
	}

	static int getCooldown(MenuState menuState)
	{
		return menuState.cooldown;
	}

	/**
	 * Post-decrement, like decrementTimeout. Nothing stops it from going below 0.
	 */
	static int decrementCooldown(MenuState menuState)
	{
		return menuState.cooldown--;
	}

	// Tham số không được dùng: luôn đặt về 24
	static int resetTimeout(MenuState menuState, int i)
	{
		menuState.timeout = 24;

		return 24;
	}

	static String[] getItems(MenuState menuState)
	{
		return menuState.items;
	}

	/**
	 * Stores the array reference itself without copying it, and returns the same value.
	 */
	static String[] setItems(MenuState menuState, String[] items)
	{
		menuState.items = items;

		return items;
	}

	static String getInput(MenuState menuState)
	{
		return menuState.input;
	}

	static int setPosition(MenuState menuState, int position)
	{
		menuState.position = position;

		return position;
	}

	static String setInput(MenuState menuState, String newInput)
	{
		menuState.input = newInput;

		return newInput;
	}
}
