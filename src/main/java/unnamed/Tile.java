/*
 * Represents one piece on a 10-cell square grid by its top-left column and row, its size in cells,
 * an orientation flag and an image index, and draws it in one of two layouts. flip() swaps the two
 * spans only when the turned piece still ends inside the grid, and it toggles flipped in the same
 * step, so the flag and the spans stay in agreement. draw() reads static state from BattleBoard,
 * BattleScreen, SeaLandScreen, HitTest and Core.GameController, so those must be ready before the
 * first call. When hidden is false the piece goes on a slanted main board as a ship or car image.
 * When hidden is true it goes on a flat grid with a number label.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Tile {
	public int column;            // Cột trên lưới
	public int row;               // Hàng trên lưới
	public int spanX;             // Chiều rộng tính theo số ô (không phải pixel)
	public int spanY;             // Chiều cao tính theo số ô
	/**
	 * Starts true in the main constructor, and flip() toggles it with each span swap. In draw,
	 * true means the image is drawn unchanged with drawImage, and false means it is mirrored on
	 * the main board or turned 270 degrees on the flat grid.
	 */
	public boolean flipped;       // Xác định bố cục ngang hay dọc
	/**
	 * Indexes BattleBoard.shipImages, BattleBoard.carImages and HitTest.shipImages, so it must be
	 * valid for each array the current draw path uses. The flat-grid label shows imageIndex + 1,
	 * so index 0 appears as "1".
	 */
	public int imageIndex;        // Chỉ số loại phương tiện (để lấy ảnh)
	public boolean selected;
	public boolean locked;
	public int frameCounter;
	public int elapsed;
	public int posX;
	public int posY;
	/**
	 * On the main board an active piece picks ships or cars from SeaLandScreen.selectedIndex
	 * alone. The flat-grid layout never reads this field.
	 */
	public boolean active;        // Trạng thái hoạt động
	/**
	 * Only draw reads this field: true selects the flat-grid layout with HitTest coordinates,
	 * false selects the slanted main board with BattleBoard coordinates.
	 */
	public boolean hidden;        // Vẽ theo bố cục lưới phẳng thay vì bàn cờ chính
	public int phase;
	/**
	 * Checked only in the flat-grid layout. Main-board drawing never shows the number.
	 */
	public boolean labelVisible;  // Hiển thị số thứ tự của phương tiện

	/**
	 * Constructor chính - khởi tạo phương tiện với các thuộc tính cơ bản
	 * @param row Vị trí hàng trên lưới
	 * @param column Vị trí cột trên lưới
	 * @param spanY Chiều cao (số ô)
	 * @param spanX Chiều rộng (số ô)
	 * @param imageIndex Chỉ số ảnh của phương tiện
	 */
	public Tile(int row, int column, int spanY, int spanX, int imageIndex)
	{
		// The parameter order is row, column, spanY, spanX, which is not the field order, so a
		// call that swaps the first pair or the second pair places or sizes the piece wrongly
		// without any error.
		this.column = column;
		this.row = row;
		this.spanX = spanX;
		this.spanY = spanY;
		// A piece built here starts with its label shown and flipped true, so its first flip()
		// must pass the row check.
		this.labelVisible = true;
		this.flipped = true;
		this.imageIndex = imageIndex;
		this.selected = false;
		this.locked = false;
		this.active = false;
		this.elapsed = 0;
		this.frameCounter = 0;
		this.hidden = false;
		// Starts at -1, while a piece from the no-argument constructor keeps 0 here.
		this.phase = -1;
	}

	/**
	 * Leaves every field at the Java default: flipped and labelVisible are false, imageIndex and
	 * phase are 0. Such a piece draws rotated or mirrored and has no label until the caller sets
	 * these fields.
	 */
	public Tile()
	{
	}

	/**
	 * Xoay phương tiện: đổi chiều rộng và chiều cao
	 * Kiểm tra điều kiện để tránh xoay ra ngoài lưới
	 */
	public final void flip()
	{
		// Checks the row extent the piece will have after the swap: the old spanX becomes spanY,
		// so row + spanX must be at most 10. Example: row 7, spanX 3, spanY 1 passes (7 <= 7) and
		// becomes spanX 1, spanY 3, covering rows 7 to 9. Row 8 fails, and the piece is left
		// unchanged with no signal to the caller.
		if (flipped && this.row <= 10 - this.spanX)
		{
			flipped = false;
			int tmp = this.spanX;
			this.spanX = this.spanY;
			this.spanY = tmp;
		}
		else if (!flipped && this.column <= 10 - this.spanY)
		{
			// The same check in the other direction: the old spanY becomes spanX, so column +
			// spanY must be at most 10, or nothing changes.
			flipped = true;
			int tmp = this.spanX;
			this.spanX = this.spanY;
			this.spanY = tmp;
		}
	}

	/**
	 * Vẽ phương tiện lên màn hình
	 * Xử lý nhiều trường hợp: trạng thái active, hướng ngang/dọc,
	 * nền đang chọn và bố cục lưới phẳng
	 */
	public final void draw(Graphics graphics)
	{
		// Only the main-board path draws car images. The flat-grid path always draws from
		// HitTest.shipImages.
		if (!hidden)
		{
			/* Vẽ trên bàn cờ chính */
			if (flipped)
			{
				// An active piece picks ships or cars from selectedIndex alone. An inactive one
				// also compares computerTerrain, so with both set it draws the other image set.
				if (active)
				{
					// Selection value 0 picks ships and any other value picks cars.
					if (SeaLandScreen.selectedIndex == 0)
					{
						// Main-board placement: the horizontal position starts from
						// BattleBoard.boardY and the vertical one from BattleBoard.boardX, both
						// moved by BattleScreen's saved offsets. Each step in column or row moves
						// right by cellSize, a column step moves up by cellGap, and a row step
						// moves down by cellGap. Example with cellSize 16, cellGap 8, column 2,
						// row 1: x = boardY + 3 + 48 + offset, y = boardX + 107 - 8 + 8 + offset.
						// The trailing + cellGap lowers the bottom-left anchor by one gap.
						graphics.drawImage(
							BattleBoard.shipImages[imageIndex],
							BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row) + BattleScreen.savedOffsetX,
							BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row) + BattleScreen.savedOffsetY + BattleBoard.cellGap,
							Graphics.BOTTOM | Graphics.LEFT);
					}
					else
					{
						graphics.drawImage(
							BattleBoard.carImages[imageIndex],
							BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row) + BattleScreen.savedOffsetX,
							BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row) + BattleScreen.savedOffsetY + BattleBoard.cellGap,
							Graphics.BOTTOM | Graphics.LEFT);
					}
				}
				else
				{
					// Inactive pieces choose by both values: selection 0 with terrain 0 draws
					// ships, selection 0 with other terrain draws cars. A non-zero selection draws
					// cars when terrain equals it and ships when it does not. Every inactive
					// branch below uses this same mapping.
					if (SeaLandScreen.selectedIndex == 0)
					{
						if (SeaLandScreen.computerTerrain == SeaLandScreen.selectedIndex)
						{
							graphics.drawImage(
								BattleBoard.shipImages[imageIndex],
								BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row) + BattleScreen.savedOffsetX,
								BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row) + BattleScreen.savedOffsetY + BattleBoard.cellGap,
								Graphics.BOTTOM | Graphics.LEFT);
						}
						else
						{
							graphics.drawImage(
								BattleBoard.carImages[imageIndex],
								BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row) + BattleScreen.savedOffsetX,
								BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row) + BattleScreen.savedOffsetY + BattleBoard.cellGap,
								Graphics.BOTTOM | Graphics.LEFT);
						}
					}
					else
					{
						if (SeaLandScreen.computerTerrain == SeaLandScreen.selectedIndex)
						{
							graphics.drawImage(
								BattleBoard.carImages[imageIndex],
								BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row) + BattleScreen.savedOffsetX,
								BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row) + BattleScreen.savedOffsetY + BattleBoard.cellGap,
								Graphics.BOTTOM | Graphics.LEFT);
						}
						else
						{
							graphics.drawImage(
								BattleBoard.shipImages[imageIndex],
								BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row) + BattleScreen.savedOffsetX,
								BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row) + BattleScreen.savedOffsetY + BattleBoard.cellGap,
								Graphics.BOTTOM | Graphics.LEFT);
						}
					}
				}
			}
			else if (active)
			{
				if (SeaLandScreen.selectedIndex == 0)
				{
					/* Ảnh tàu lật gương, căn giữa, lệch theo loại ảnh */
					if (imageIndex == 0 || imageIndex == 5)
					{
						// Unflipped ships are mirrored and anchored at the top centre, with
						// offsets set by imageIndex. Indices i and i + 5 share the same offsets.
						// Pair 0/5 sits 3 cells along the board and one gap up, the farthest shift
						// of any pair.
						graphics.drawRegion(
							BattleBoard.shipImages[imageIndex],
							0,
							0,
							BattleBoard.shipImages[imageIndex].getWidth(),
							BattleBoard.shipImages[imageIndex].getHeight(),
							Sprite.TRANS_MIRROR,
							BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row + 3) + BattleScreen.savedOffsetX,
							BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 1) + BattleScreen.savedOffsetY,
							Graphics.TOP | Graphics.HCENTER);
					}
					else if (imageIndex == 1 || imageIndex == 6)
					{
						// Pair 1/6 shifts 2 and a quarter cells along, 2 gaps up, then half a gap
						// back down. Pair 2/7 below drops the quarter cell, and pair 3/8 also
						// drops the half gap.
						graphics.drawRegion(
							BattleBoard.shipImages[imageIndex],
							0,
							0,
							BattleBoard.shipImages[imageIndex].getWidth(),
							BattleBoard.shipImages[imageIndex].getHeight(),
							Sprite.TRANS_MIRROR,
							BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row + 2) + BattleBoard.cellSize / 4 + BattleScreen.savedOffsetX,
							BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 2) + BattleBoard.cellGap / 2 + BattleScreen.savedOffsetY,
							Graphics.TOP | Graphics.HCENTER);
					}
					else if (imageIndex == 2 || imageIndex == 7)
					{
						graphics.drawRegion(
							BattleBoard.shipImages[imageIndex],
							0,
							0,
							BattleBoard.shipImages[imageIndex].getWidth(),
							BattleBoard.shipImages[imageIndex].getHeight(),
							Sprite.TRANS_MIRROR,
							BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row + 2) + BattleScreen.savedOffsetX,
							BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 2) + BattleBoard.cellGap / 2 + BattleScreen.savedOffsetY,
							Graphics.TOP | Graphics.HCENTER);
					}
					else if (imageIndex == 3 || imageIndex == 8)
					{
						graphics.drawRegion(
							BattleBoard.shipImages[imageIndex],
							0,
							0,
							BattleBoard.shipImages[imageIndex].getWidth(),
							BattleBoard.shipImages[imageIndex].getHeight(),
							Sprite.TRANS_MIRROR,
							BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row + 2) + BattleScreen.savedOffsetX,
							BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 2) + BattleScreen.savedOffsetY,
							Graphics.TOP | Graphics.HCENTER);
					}
					else
					{
						// Every index not matched above lands here, including 4 and 9, with a
						// one-cell, one-gap shift.
						graphics.drawRegion(
							BattleBoard.shipImages[imageIndex],
							0,
							0,
							BattleBoard.shipImages[imageIndex].getWidth(),
							BattleBoard.shipImages[imageIndex].getHeight(),
							Sprite.TRANS_MIRROR,
							BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row + 1) + BattleScreen.savedOffsetX,
							BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 1) + BattleScreen.savedOffsetY,
							Graphics.TOP | Graphics.HCENTER);
					}
				}
				else
				{
					/* Ảnh xe lật gương, căn trái, lệch theo loại ảnh */
					if (imageIndex == 4 || imageIndex == 9)
					{
						// Unflipped cars are mirrored and anchored at the top left instead of the
						// centre, with their own offsets. Pair 4/9 moves half a cell right and 2
						// gaps up, and pair 0/5 below moves a quarter cell left and 2.5 gaps up.
						graphics.drawRegion(
							BattleBoard.carImages[imageIndex],
							0,
							0,
							BattleBoard.carImages[imageIndex].getWidth(),
							BattleBoard.carImages[imageIndex].getHeight(),
							Sprite.TRANS_MIRROR,
							BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row) + BattleScreen.savedOffsetX + BattleBoard.cellSize / 2,
							BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 2) + BattleScreen.savedOffsetY,
							Graphics.TOP | Graphics.LEFT);
					}
					else if (imageIndex == 0 || imageIndex == 5)
					{
						graphics.drawRegion(
							BattleBoard.carImages[imageIndex],
							0,
							0,
							BattleBoard.carImages[imageIndex].getWidth(),
							BattleBoard.carImages[imageIndex].getHeight(),
							Sprite.TRANS_MIRROR,
							BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row) - BattleBoard.cellSize / 4 + BattleScreen.savedOffsetX,
							BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 3) + BattleBoard.cellGap / 2 + BattleScreen.savedOffsetY,
							Graphics.TOP | Graphics.LEFT);
					}
					else if (imageIndex == 3 || imageIndex == 8)
					{
						// Pair 3/8 combines the half-cell right shift with a 1.5-gap rise. The
						// final else, which covers 1, 2, 6 and 7, keeps only the 1.5-gap rise.
						graphics.drawRegion(
							BattleBoard.carImages[imageIndex],
							0,
							0,
							BattleBoard.carImages[imageIndex].getWidth(),
							BattleBoard.carImages[imageIndex].getHeight(),
							Sprite.TRANS_MIRROR,
							BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row) + BattleScreen.savedOffsetX + BattleBoard.cellSize / 2,
							BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 2) + BattleBoard.cellGap / 2 + BattleScreen.savedOffsetY,
							Graphics.TOP | Graphics.LEFT);
					}
					else
					{
						graphics.drawRegion(
							BattleBoard.carImages[imageIndex],
							0,
							0,
							BattleBoard.carImages[imageIndex].getWidth(),
							BattleBoard.carImages[imageIndex].getHeight(),
							Sprite.TRANS_MIRROR,
							BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row) + BattleScreen.savedOffsetX,
							BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 2) + BattleBoard.cellGap / 2 + BattleScreen.savedOffsetY,
							Graphics.TOP | Graphics.LEFT);
					}
				}
			}
			else if (SeaLandScreen.selectedIndex == 0)
			{
				// Inactive unflipped pieces repeat the active offsets exactly, so changing a
				// per-index offset means editing every copy of it in this method.
				if (SeaLandScreen.computerTerrain != SeaLandScreen.selectedIndex)
				{
					/* Không trùng với nền đang chọn → vẽ ảnh xe */
					if (imageIndex == 4 || imageIndex == 9)
					{
						graphics.drawRegion(
							BattleBoard.carImages[imageIndex],
							0,
							0,
							BattleBoard.carImages[imageIndex].getWidth(),
							BattleBoard.carImages[imageIndex].getHeight(),
							Sprite.TRANS_MIRROR,
							BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row) + BattleScreen.savedOffsetX + BattleBoard.cellSize / 2,
							BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 2) + BattleScreen.savedOffsetY,
							Graphics.TOP | Graphics.LEFT);
					}
					else if (imageIndex == 0 || imageIndex == 5)
					{
						graphics.drawRegion(
							BattleBoard.carImages[imageIndex],
							0,
							0,
							BattleBoard.carImages[imageIndex].getWidth(),
							BattleBoard.carImages[imageIndex].getHeight(),
							Sprite.TRANS_MIRROR,
							BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row) - BattleBoard.cellSize / 4 + BattleScreen.savedOffsetX,
							BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 3) + BattleBoard.cellGap / 2 + BattleScreen.savedOffsetY,
							Graphics.TOP | Graphics.LEFT);
					}
					else if (imageIndex == 3 || imageIndex == 8)
					{
						graphics.drawRegion(
							BattleBoard.carImages[imageIndex],
							0,
							0,
							BattleBoard.carImages[imageIndex].getWidth(),
							BattleBoard.carImages[imageIndex].getHeight(),
							Sprite.TRANS_MIRROR,
							BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row) + BattleScreen.savedOffsetX + BattleBoard.cellSize / 2,
							BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 2) + BattleBoard.cellGap / 2 + BattleScreen.savedOffsetY,
							Graphics.TOP | Graphics.LEFT);
					}
					else
					{
						graphics.drawRegion(
							BattleBoard.carImages[imageIndex],
							0,
							0,
							BattleBoard.carImages[imageIndex].getWidth(),
							BattleBoard.carImages[imageIndex].getHeight(),
							Sprite.TRANS_MIRROR,
							BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row) + BattleScreen.savedOffsetX,
							BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 2) + BattleBoard.cellGap / 2 + BattleScreen.savedOffsetY,
							Graphics.TOP | Graphics.LEFT);
					}
				}
				else
				{
					/* Trùng với nền đang chọn → vẽ ảnh tàu */
					if (imageIndex == 0 || imageIndex == 5)
					{
						// Same ship offsets as the active selection-0 branch, used here because
						// the terrain matches selection 0.
						graphics.drawRegion(
							BattleBoard.shipImages[imageIndex],
							0,
							0,
							BattleBoard.shipImages[imageIndex].getWidth(),
							BattleBoard.shipImages[imageIndex].getHeight(),
							Sprite.TRANS_MIRROR,
							BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row + 3) + BattleScreen.savedOffsetX,
							BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 1) + BattleScreen.savedOffsetY,
							Graphics.TOP | Graphics.HCENTER);
					}
					else if (imageIndex == 1 || imageIndex == 6)
					{
						graphics.drawRegion(
							BattleBoard.shipImages[imageIndex],
							0,
							0,
							BattleBoard.shipImages[imageIndex].getWidth(),
							BattleBoard.shipImages[imageIndex].getHeight(),
							Sprite.TRANS_MIRROR,
							BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row + 2) + BattleBoard.cellSize / 4 + BattleScreen.savedOffsetX,
							BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 2) + BattleBoard.cellGap / 2 + BattleScreen.savedOffsetY,
							Graphics.TOP | Graphics.HCENTER);
					}
					else if (imageIndex == 2 || imageIndex == 7)
					{
						graphics.drawRegion(
							BattleBoard.shipImages[imageIndex],
							0,
							0,
							BattleBoard.shipImages[imageIndex].getWidth(),
							BattleBoard.shipImages[imageIndex].getHeight(),
							Sprite.TRANS_MIRROR,
							BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row + 2) + BattleScreen.savedOffsetX,
							BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 2) + BattleBoard.cellGap / 2 + BattleScreen.savedOffsetY,
							Graphics.TOP | Graphics.HCENTER);
					}
					else if (imageIndex == 3 || imageIndex == 8)
					{
						graphics.drawRegion(
							BattleBoard.shipImages[imageIndex],
							0,
							0,
							BattleBoard.shipImages[imageIndex].getWidth(),
							BattleBoard.shipImages[imageIndex].getHeight(),
							Sprite.TRANS_MIRROR,
							BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row + 2) + BattleScreen.savedOffsetX,
							BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 2) + BattleScreen.savedOffsetY,
							Graphics.TOP | Graphics.HCENTER);
					}
					else
					{
						graphics.drawRegion(
							BattleBoard.shipImages[imageIndex],
							0,
							0,
							BattleBoard.shipImages[imageIndex].getWidth(),
							BattleBoard.shipImages[imageIndex].getHeight(),
							Sprite.TRANS_MIRROR,
							BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row + 1) + BattleScreen.savedOffsetX,
							BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 1) + BattleScreen.savedOffsetY,
							Graphics.TOP | Graphics.HCENTER);
					}
				}
			}
			else if (SeaLandScreen.computerTerrain != SeaLandScreen.selectedIndex)
			{
				/* Không trùng với nền đang chọn → vẽ ảnh tàu */
				if (imageIndex == 0 || imageIndex == 5)
				{
					// A non-zero selection with a different terrain draws ships, the reverse of
					// the selection-0 case just above.
					graphics.drawRegion(
						BattleBoard.shipImages[imageIndex],
						0,
						0,
						BattleBoard.shipImages[imageIndex].getWidth(),
						BattleBoard.shipImages[imageIndex].getHeight(),
						Sprite.TRANS_MIRROR,
						BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row + 3) + BattleScreen.savedOffsetX,
						BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 1) + BattleScreen.savedOffsetY,
						Graphics.TOP | Graphics.HCENTER);
				}
				else if (imageIndex == 1 || imageIndex == 6)
				{
					graphics.drawRegion(
						BattleBoard.shipImages[imageIndex],
						0,
						0,
						BattleBoard.shipImages[imageIndex].getWidth(),
						BattleBoard.shipImages[imageIndex].getHeight(),
						Sprite.TRANS_MIRROR,
						BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row + 2) + BattleBoard.cellSize / 4 + BattleScreen.savedOffsetX,
						BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 2) + BattleBoard.cellGap / 2 + BattleScreen.savedOffsetY,
						Graphics.TOP | Graphics.HCENTER);
				}
				else if (imageIndex == 2 || imageIndex == 7)
				{
					graphics.drawRegion(
						BattleBoard.shipImages[imageIndex],
						0,
						0,
						BattleBoard.shipImages[imageIndex].getWidth(),
						BattleBoard.shipImages[imageIndex].getHeight(),
						Sprite.TRANS_MIRROR,
						BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row + 2) + BattleScreen.savedOffsetX,
						BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 2) + BattleBoard.cellGap / 2 + BattleScreen.savedOffsetY,
						Graphics.TOP | Graphics.HCENTER);
				}
				else if (imageIndex == 3 || imageIndex == 8)
				{
					graphics.drawRegion(
						BattleBoard.shipImages[imageIndex],
						0,
						0,
						BattleBoard.shipImages[imageIndex].getWidth(),
						BattleBoard.shipImages[imageIndex].getHeight(),
						Sprite.TRANS_MIRROR,
						BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row + 2) + BattleScreen.savedOffsetX,
						BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 2) + BattleScreen.savedOffsetY,
						Graphics.TOP | Graphics.HCENTER);
				}
				else
				{
					graphics.drawRegion(
						BattleBoard.shipImages[imageIndex],
						0,
						0,
						BattleBoard.shipImages[imageIndex].getWidth(),
						BattleBoard.shipImages[imageIndex].getHeight(),
						Sprite.TRANS_MIRROR,
						BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row + 1) + BattleScreen.savedOffsetX,
						BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 1) + BattleScreen.savedOffsetY,
						Graphics.TOP | Graphics.HCENTER);
				}
			}
			else
			{
				/* Trùng với nền đang chọn → vẽ ảnh xe */
				if (imageIndex == 4 || imageIndex == 9)
				{
					// A non-zero selection that matches the terrain draws cars with the same
					// offsets as every other unflipped car branch.
					graphics.drawRegion(
						BattleBoard.carImages[imageIndex],
						0,
						0,
						BattleBoard.carImages[imageIndex].getWidth(),
						BattleBoard.carImages[imageIndex].getHeight(),
						Sprite.TRANS_MIRROR,
						BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row) + BattleScreen.savedOffsetX + BattleBoard.cellSize / 2,
						BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 2) + BattleScreen.savedOffsetY,
						Graphics.TOP | Graphics.LEFT);
				}
				else if (imageIndex == 0 || imageIndex == 5)
				{
					graphics.drawRegion(
						BattleBoard.carImages[imageIndex],
						0,
						0,
						BattleBoard.carImages[imageIndex].getWidth(),
						BattleBoard.carImages[imageIndex].getHeight(),
						Sprite.TRANS_MIRROR,
						BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row) - BattleBoard.cellSize / 4 + BattleScreen.savedOffsetX,
						BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 3) + BattleBoard.cellGap / 2 + BattleScreen.savedOffsetY,
						Graphics.TOP | Graphics.LEFT);
				}
				else if (imageIndex == 3 || imageIndex == 8)
				{
					graphics.drawRegion(
						BattleBoard.carImages[imageIndex],
						0,
						0,
						BattleBoard.carImages[imageIndex].getWidth(),
						BattleBoard.carImages[imageIndex].getHeight(),
						Sprite.TRANS_MIRROR,
						BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row) + BattleScreen.savedOffsetX + BattleBoard.cellSize / 2,
						BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 2) + BattleBoard.cellGap / 2 + BattleScreen.savedOffsetY,
						Graphics.TOP | Graphics.LEFT);
				}
				else
				{
					graphics.drawRegion(
						BattleBoard.carImages[imageIndex],
						0,
						0,
						BattleBoard.carImages[imageIndex].getWidth(),
						BattleBoard.carImages[imageIndex].getHeight(),
						Sprite.TRANS_MIRROR,
						BattleBoard.boardY + 3 + BattleBoard.cellSize * (column + row) + BattleScreen.savedOffsetX,
						BattleBoard.boardX + 110 - 3 - BattleBoard.cellGap * (column - row + 2) + BattleBoard.cellGap / 2 + BattleScreen.savedOffsetY,
						Graphics.TOP | Graphics.LEFT);
				}
			}
		}
		/* Vẽ trên lưới phẳng, kèm số thứ tự */
		else if (flipped)
		{
			// Index 4 drops the extra 2 pixels of drop used by the others. It also draws its label
			// 2 pixels higher.
			if (imageIndex == 4)
			{
				// Flat-grid cells take cellSize + 1 pixels each, hence the extra + column and +
				// row. The image is anchored at its bottom-left on the cell's lower edge, and
				// (height - 13) / 2 lowers images taller than 13 pixels by half the excess, e.g. a
				// 17-pixel image drops 2.
				graphics.drawImage(
					HitTest.shipImages[imageIndex],
					HitTest.gridOriginX + HitTest.cellSize * column + column,
					HitTest.gridOriginY + HitTest.cellSize * (row + 1) + row + (HitTest.shipImages[imageIndex].getHeight() - 13) / 2,
					Graphics.BOTTOM | Graphics.LEFT);

				// The label uses the image's own y, so it sits 7 pixels above the image's bottom
				// edge.
				if (labelVisible)
				{
					/* Hiển thị số thứ tự */
					Core.GameController.instance.bigFont.drawString(
						graphics,
						"" + (imageIndex + 1),
						HitTest.gridOriginX + HitTest.cellSize * column + column,
						HitTest.gridOriginY + HitTest.cellSize * (row + 1) + row + (HitTest.shipImages[imageIndex].getHeight() - 13) / 2 - 7,
						0, 0);
				}
			}
			else
			{
				// Indices other than 4 sit 2 pixels lower than index 4 at the same row.
				graphics.drawImage(
					HitTest.shipImages[imageIndex],
					HitTest.gridOriginX + HitTest.cellSize * column + column,
					HitTest.gridOriginY + HitTest.cellSize * (row + 1) + 2 + row + (HitTest.shipImages[imageIndex].getHeight() - 13) / 2,
					Graphics.BOTTOM | Graphics.LEFT);

				if (labelVisible)
				{
					/* Hiển thị số thứ tự */
					Core.GameController.instance.bigFont.drawString(
						graphics,
						"" + (imageIndex + 1),
						HitTest.gridOriginX + HitTest.cellSize * column + column,
						HitTest.gridOriginY + HitTest.cellSize * (row + 1) + 2 + row + (HitTest.shipImages[imageIndex].getHeight() - 13) / 2 - 7,
						0,
						0);
				}
			}
		}
		else if (imageIndex != 0 && imageIndex != 3)
		{
			// Rotating 270 degrees turns the image's width into its drawn height, and it is
			// anchored at the top-left of the cell.
			graphics.drawRegion(
				HitTest.shipImages[imageIndex],
				0,
				0,
				HitTest.shipImages[imageIndex].getWidth(),
				HitTest.shipImages[imageIndex].getHeight(),
				Sprite.TRANS_ROT270,
				HitTest.gridOriginX + HitTest.cellSize * column + column,
				HitTest.gridOriginY + HitTest.cellSize * row + row,
				Graphics.TOP | Graphics.LEFT);

			if (labelVisible)
			{
				// The label y adds the image width, the rotated height, then goes up 7, so the
				// number sits near the bottom of the rotated image.
				Core.GameController.instance.bigFont.drawString(
					graphics,
					"" + (imageIndex + 1),
					HitTest.gridOriginX + HitTest.cellSize * column + column,
					HitTest.gridOriginY + HitTest.cellSize * row + row + HitTest.shipImages[imageIndex].getWidth() - 7,
					0,
					0);
			}
		}
		else
		{
			// Indices 0 and 3 take the same rotated drawing but move 3 pixels right, and their
			// label moves with them.
			graphics.drawRegion(
				HitTest.shipImages[imageIndex],
				0,
				0,
				HitTest.shipImages[imageIndex].getWidth(),
				HitTest.shipImages[imageIndex].getHeight(),
				Sprite.TRANS_ROT270,
				HitTest.gridOriginX + HitTest.cellSize * column + column + 3,  // Dịch chuyển 3 pixel
				HitTest.gridOriginY + HitTest.cellSize * row + row,
				Graphics.TOP | Graphics.LEFT);

			if (labelVisible)
			{
				Core.GameController.instance.bigFont.drawString(
					graphics,
					"" + (imageIndex + 1),
					HitTest.gridOriginX + HitTest.cellSize * column + column + 3,
					HitTest.gridOriginY + HitTest.cellSize * row + row + HitTest.shipImages[imageIndex].getWidth() - 7,
					0,
					0);
			}
		}
	}
}
