/*
 * Plays the intro story: a picture centred in a 320x188 box with the wrapped story text scrolling
 * up through it one pixel per paint. When the text has left the top of the box, or on key 20 or
 * button action 2, MenuScreen.state is set to 1 and the screen switches to state 1; key 19 or
 * action 100 toggles the pause. While GameController.resized is set, a notice replaces the story,
 * and scrolling, input and fading all stop.
 */
package unnamed;

import Core.ButtonBar;
import Core.GameCanvas;
import Core.GameController;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StoryScreen extends GameCanvas 
{
	private String storyText = "Tại một trạm thăm dò dầu khí, ở phía Đông Nam Nam An, nơi cách xa đất liền, các cán bộ nghiên cứu tại đây vẫn ngày ngày tiếp tục công việc nhằm tìm kiếm nguồn tài nguyên cho đất nước, nơi đây chiến tranh như chưa từng xảy ra . . .";
	private Image storyImage;
	private String[] wrappedLines = null;
	/**
	 * Text starts 15 pixels above the bottom of the box: with a screen height of 240 the box spans
	 * 26 to 214 and the first line sits at 199.
	 */
	private int textY = GameController.screenHeight / 2 + 94 - 15;
	private boolean paused = false;
	private int fadeAmount = 0;
	
	public final void init() 
	{
		this.wrappedLines = GameController.instance.mediumFont.wrapText(this.storyText, areaWidth - 40);

		try 
		{
			this.storyImage = Image.createImage("/History/Start.png");
		} catch (IOException e) 
		{ }

	}
	
	public final void release() 
	{
		this.storyImage = null;
	}
	
	public final void paint(Graphics graphics) 
	{
		graphics.setColor(0);
		graphics.fillRect(0, 0, GameController.screenWidth, GameController.screenHeight);
		// Everything after this is clipped to the box, including the notice drawn when resized.
		graphics.setClip(GameController.screenWidth / 2 - 160, GameController.screenHeight / 2 - 94, 320, 188);
		graphics.drawImage(this.storyImage, GameController.screenWidth / 2, GameController.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			

	      if(GameController.resized) 
	      {
	         graphics.setColor(0);
	         graphics.fillRect(0, 0, GameController.screenWidth, GameController.screenHeight);
	         drawBigText(graphics, "Game không hỗ trợ xoay màn hình", GameController.screenWidth >> 1, GameController.screenHeight >> 1, 2, 16711680);
	      } else 
	      {
	         int y = this.textY;

	         int i;
	         for(i = 0; i < this.wrappedLines.length; ++i) 
	         {
	            // Lines are drawn only while y is strictly inside the box; y still advances for
	            // hidden ones.
	            if(y > GameController.screenHeight / 2 - 94 && y < GameController.screenHeight / 2 + 94) 
	            {
	               drawText(graphics, this.wrappedLines[i], areaX + (areaWidth >> 1), y, 2, 16777215);
	            }

	            y += GameController.instance.mediumFont.lineHeight;
	         }

	         // This extra line delays the exit by one line-height: the test below passes once the
	         // last line's y is more than two line-heights above the box top.
	         y += GameController.instance.mediumFont.lineHeight;
	         if(!this.paused) 
	         {
	            if(y < GameController.screenHeight / 2 - 94) 
	            {
	               //Tự quay lại menu nếu hết chữ
	               MenuScreen.state = 1;
	               this.switchState((short)1);
	            } else 
	            {
	               --this.textY;
	            }
	         }

	         drawOverlay(graphics);
	         // On screens at least 320 wide the labels sit 7 pixels inside the box edges,
	         // otherwise 7 pixels from the screen edges; show places the touch buttons to match,
	         // action 2 on the right and 100 on the left.
	         if(GameController.screenWidth >= 320) 
	         {
	            drawBigText(graphics, "BỎ QUA", GameController.screenWidth / 2 + 160 - 7, GameController.screenHeight / 2 + 70, 1, 266231);
	            drawBigText(graphics, "TẠM DỪNG", GameController.screenWidth / 2 - 160 + 7, GameController.screenHeight / 2 + 70, 0, 266231);
	         } else 
	         {
	            drawBigText(graphics, "BỎ QUA", GameController.screenWidth - 7, GameController.screenHeight / 2 + 70, 1, 266231);
	            drawBigText(graphics, "TẠM DỪNG", 7, GameController.screenHeight / 2 + 70, 0, 266231);
	         }

	      }
	}
	
	public final void onKey(int key) 
	{
		if(!GameController.resized) 
		{
	         if(key == 20) 
	         {
	            MenuScreen.state = 1;
	            this.switchState((short)1);
	         } else if(key == 19) 
	         {
	            this.paused = !this.paused;
	         }

	      }
	}
	
	public final void show() 
	{
		if(GameController.screenWidth >= 320) 
		{
	         ButtonBar.add(2, GameController.screenWidth / 2 + 160 - 60, GameController.screenHeight / 2 + 70, 60, 30);
	         ButtonBar.add(100, GameController.screenWidth / 2 - 160, GameController.screenHeight / 2 + 70, 70, 30);
	      } else 
	      {
	         ButtonBar.add(2, GameController.screenWidth - 60, GameController.screenHeight / 2 + 70, 60, 30);
	         ButtonBar.add(100, 0, GameController.screenHeight / 2 + 70, 70, 30);
	      }

	}
	
	public final void onRelease(int action, int x, int y) 
	{
		
		if(!GameController.resized) 
		{
	         if(action == 100) 
	         {
	            this.paused = !this.paused;
	         } else if(action == 2) 
	         {
	            MenuScreen.state = 1;
	            this.switchState((short)1);
	         }

	      }
	}
	
	public final void update() 
	{
		if(!GameController.resized && this.fadeAmount < 150) 
		{
			// Same easing as the credits screen: each step adds (154 - fadeAmount) >> 2 until the
			// value stops at 150.
			this.fadeAmount += 150 - this.fadeAmount + 4 >> 2;
		}

	}
}
