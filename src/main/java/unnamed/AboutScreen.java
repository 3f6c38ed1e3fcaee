/*
 * Shows scrolling credits: init loads the images and relayout wraps each section body, then every
 * paint draws the titles and wrapped lines from scrollY downward, keeps only those inside a band
 * of the area, and moves the block up one pixel unless paused. Keys 17 and 20 or button action 2
 * return to the menu, and key 18 or release action -1 toggles the pause.
 */
package unnamed;

import Core.ButtonBar;
import Core.GMain;
import Core.GameCanvas;
import Core.GameController;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AboutScreen extends GameCanvas 
{
	private Image backImage = null;
	/**
	 * This starting value only holds until init runs and moves the first line to the
	 * middle of the area.
	 */
	private int scrollY = areaY + areaHeight - 30;
	private boolean paused = false;
	private String[][] wrappedLines = null;
	private int fadeAmount = 0;
	private Image menuBackground;

	/**
	 * Each row is a title and a body, and wrappedLines[i] holds the wrapped body of row i. The
	 * version and the MIDlet-Vendor property are read at construction, so GameController.instance
	 * and GMain.gMidlet must be set by then.
	 */
	private String[][] credits = 
	{
		{"Chiến dịch Thái Bình Dương", "Phiên bản " + GameController.instance.version},
		{"Giới thiệu chung " + GMain.gMidlet.getAppProperty("MIDlet-Vendor"), "Được thành lập từ năm 2010 từ một bộ phận của Tập đoàn Mây Hồng, Sóng Lam Games ra đời với mục tiêu cung cấp những sản phẩm game và ứng dụng trên điện thoại di động, game trên nền Flash, wap phục vụ nhu cầu giải trí của người Việt. Với đội ngũ không ngừng phát triển về chất lượng cũng như số lượng, Sóng Lam Games chọn cho mình hướng đi riêng trước việc ngày càng nhiều đơn vị nhảy vào thị trường game, đó là xây dựng game gắn với truyền thống văn hóa, lịch sử, xã hội của người Việt. Cho đến nay, Sóng Lam Games đã vươn lên thành một trong những nhà cung cấp game và ứng dụng hàng đầu cho các Công ty viễn thông tại Việt Nam như NetOne, TelTwo...."},
		{"Chuẩn bị chơi", "Năm 20x1 nguồn năng lượng trên thế giới dần cạn kiệt, các cuộc chiến tranh giành nguồn dầu mỏ bắt đầu nổ ra tại nhiều nơi trên thế giới. Nam An, một quốc gia nhỏ bé nằm trên bán đảo Đông Dương ven biển Thái Bình Dương với bờ biển kéo dài và trữ lượng dầu mỏ lớn trở thành mục tiêu của nhiều nước trên thế giới."},
		{"Cách chơi", "Người chơi dùng phím mũi tên left, right, up, down (phím 4, 6, 2, 8) để di chuyển tàu / chọn vị trí bắn. Nhấn phím OK (phím 5) để bắn."},
		{"Lập trình", "Nguyễn Văn A"},
		{"Đồ họa", "Phạm Văn B & Vũ Văn C"},
		{"Bản quyền", "Sóng Lam Games"}
	};
	
	public final void init() 
	{
		scrollY = areaY + (areaHeight >> 1);
		try 
		{
			this.backImage = Image.createImage("/IGP/back.png");
			menuBackground=Image.createImage("/main_splash/backmenu.png");
		} catch (IOException e) 
		{ }

        this.relayout();
	}
	
	public final void relayout() 
	{
        this.wrappedLines = new String[this.credits.length][];

        for(int i = 0; i < this.wrappedLines.length; ++i) 
        {
           // Only bodies are wrapped, 80 pixels narrower than the area; titles are drawn
           // unwrapped.
           this.wrappedLines[i] = GameController.instance.mediumFont.wrapText(this.credits[i][1], areaWidth - 80);
        }

	}
	
	public final void release() 
	{
		this.backImage = null;

        // The outer array is kept, so wrappedLines is not null after a release. Rendering before
        // relayout runs again would read null entries.
        for(int i = 0; i < this.wrappedLines.length; ++i) 
        {
           this.wrappedLines[i] = null;
        }
        
        this.menuBackground=null;
	}
	
	public final void show() 
	{
		ButtonBar.add(2, GameController.screenWidth - 50, GameController.screenHeight - 50, 50, 50);
	}
	
	public final void onKey(int key) 
	{
		switch(key) 
		{
			case 17:
			case 20:
				// The next line casts currentState to MenuScreen, so switching to state 1 must
				// make a MenuScreen current before this call returns.
				this.switchState((short)1);
				((MenuScreen)GameController.instance.currentState).initMenu();
                MenuScreen.state = 2;
				break;
			case 18:
				this.paused = !this.paused;
		}

	}
	
	public final void onRelease(int action, int x, int y) 
	{
		if(action == -1) 
		{
			this.paused = !this.paused;
		} else if(action == 2) 
		{
			this.onKey(17);
		}

	}
	
	public final void update() 
	{
		if(this.fadeAmount < 150) 
		{
			// Shift binds looser than the additions, so each step adds (154 - fadeAmount) >> 2: 0
			// goes to 38, then 67; near the top 147, 148 and 149 each gain 1, so the value always
			// lands on exactly 150 and stops there.
			this.fadeAmount += 150 - this.fadeAmount + 4 >> 2;
		}

	}
	
	public final void paint(Graphics graphics) 
	{
		graphics.setColor(0);
		graphics.fillRect(0, 0, GameController.screenWidth, GameController.screenHeight);
		graphics.drawImage(menuBackground, GameController.screenWidth/2, GameController.screenHeight/2, Graphics.HCENTER|Graphics.VCENTER);
		graphics.setClip(areaX, areaY + 40, areaWidth, areaHeight - 90);
	      int y = this.scrollY;

	      int i;
	      for(i = 0; i < this.credits.length; ++i) 
	      {
	         // An item is drawn only while y lies strictly inside a band from 20 pixels below the
	         // area top to 40 above its bottom; y still advances for skipped items.
	         if(y > areaY + 20 && y < areaY + areaHeight - 40) 
	         {
	            drawBigText(graphics, this.credits[i][0], areaX + (areaWidth >> 1), y, 2, 0);
	         }

	         // A section spans a big-font line plus 10 pixels, one medium line per wrapped line
	         // and one blank medium line; with line heights 20 and 15 and three body lines that is
	         // 30 + 45 + 15 = 90.
	         y += GameController.instance.bigFont.lineHeight + 10;

	         for(int line = 0; line < this.wrappedLines[i].length; ++line) 
	         {
	            if(y > areaY + 20 && y < areaY + areaHeight - 40) 
	            {
	               drawText(graphics, this.wrappedLines[i][line], areaX + (areaWidth >> 1), y, 2, 16777215);
	            }

	            y += GameController.instance.mediumFont.lineHeight;
	         }

	         y += GameController.instance.mediumFont.lineHeight;
	      }

	      // scroll upwards and restart once the last line has left the view
	      if(!this.paused) 
	      {
	         // After the loop y sits below the last section, so this passes only once the whole
	         // block is above the band.
	         if(y < areaY + 20) 
	         {
	            // This restart point sits just below the band, unlike the one set in init, so later
	            // passes scroll in from the bottom.
	            this.scrollY = areaY + areaHeight - 20;
	         } else 
	         {
	            // One pixel per paint, so scrolling speed follows the frame rate.
	            --this.scrollY;
	         }
	      }

	      drawOverlay(graphics);
	      graphics.drawImage(this.backImage, GameController.screenWidth - 10, GameController.screenHeight - 5, Graphics.RIGHT | Graphics.BOTTOM);
	}
}
