/*
 * Loads the battle images into static arrays and keeps two 10x10 boards, one for the player and
 * one for the computer, each as an integer state grid plus a grid of BoardPiece cells for display;
 * it also places the computer's ships at random. The constructor runs loadAssets, which loads
 * images, builds cells and markers, places the enemy ships and zeroes both grids; enemyState gets
 * those ships and some mines only when initEnemyState is called afterwards. During play fireAt,
 * checkShipsSunk and highlightCellsAroundCursor change grids and cells, reading turn, cursor and
 * weapon state from GameScreen.board. The draw methods use that same state to pick which board to
 * show, and releaseImages drops the static images so the next loadAssets reloads them.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BattleBoard extends Core.GameCanvas {

	// --------------------------------------------------
	// Random generator
	// Bộ sinh số ngẫu nhiên dùng cho đặt tàu/AI
	public Random random = new Random();

	// --------------------------------------------------
	// Images, sizing & grid
	// Hình ảnh, kích thước và lưới bàn cờ
	public static Image[] diamondImages;
	/**
	 * Each step in column or row moves a cell 22 pixels across in the isometric drawing, and
	 * cellGap, half of that, is the matching vertical shift: drawBoard moves the cursor 22 right
	 * and 11 up per column, and 22 right and 11 down per row.
	 */
	public static int cellSize = 22; // Kích thước ô
	public static int cellGap = 11;
	/**
	 * Frame counts size both the load loops in loadAssets and the clearing loops in releaseImages.
	 * Every index from 0 to count - 1 needs its image file, since a missing one throws and ends
	 * the loading block at that point.
	 */
	private int diamondCount = 6; // Số frame của hiệu ứng diamond
	private int shipFrameCount = 10; // Số frame của ảnh tàu
	/**
	 * Sizes both ship arrays, both marker arrays and shipFocusImages, and is the number of sinks
	 * that ends the game in checkShipsSunk; placeEnemyShips reads BattleDialogue.shipSpans rows 0
	 * to shipCount - 1.
	 */
	public int shipCount = 5; // Số lượng tàu mỗi bên
	public static Image[] shipImages;
	public static Image[] carImages;
	public static Image[] explodeImages;
	public int explodeCount = 6; // Số frame hiệu ứng nổ
	public static Image[] fireImages;
	public static Image[] wrongCarImages;
	public static Image[] wrongShipImages;
	public int wrongCarCount = 5;
	public int wrongShipCount = 7;
	// Tọa độ gốc của lưới bàn cờ (pixel)
	public static int boardX = 52;
	/**
	 * Board origin in pixels. The draw calls shift it: pieces get boardX + 110 and boardY + 3 (162
	 * and 20), and markers and overlays get boardX + 100 and boardY (152 and 17).
	 */
	public static int boardY = 17;

	// --------------------------------------------------
	// Board state: player vs enemy grids and placement
	// Trạng thái bàn cờ: mảng trạng thái cho player và enemy (10x10)
	public static int[][] playerState; // mỗi ô chứa trạng thái (0 trống, 1 tàu, 2 trượt, 3 trúng, 4 mìn, 5 mìn nổ)

	public BoardPiece[][] playerCells; // mỗi ô còn chứa hình ảnh/animation state

	/**
	 * Set once initEnemyState has written ships and mines, so later calls leave enemyState alone;
	 * loadAssets clears it only when it reloads the static images.
	 */
	private boolean placementDone;

	/**
	 * loadAssets fills it with shipCount null slots; apart from that allocation this class only
	 * reads it, and each scan here skips null entries.
	 */
	public Tile[] playerShips; // mảng tàu người chơi

	/**
	 * Uses the same cell codes as playerState; highlightCellsAroundCursor also writes 2 into empty
	 * cells that the radar reveals.
	 */
	public static int[][] enemyState;
	public BoardPiece[][] enemyCells;

	/**
	 * placeEnemyShips fills it with one vertical Tile per index, flipped false; drawBoard shows an
	 * entry only after checkShipsSunk has locked it.
	 */
	public Tile[] enemyShips;

	private Image barImage;
	private Image[] barParts;
	private Image barBuffer;
	/**
	 * Tile counts for the 6-pixel grid pattern drawn into barBuffer, both computed in loadAssets
	 * from the screen width and the bar image height.
	 */
	private int barRows;
	private int barCols;
	public static Image[] deployedImages;
	private int deployedCount = 16;
	/**
	 * Markers drawn by drawShipSprites on the computer's turn; checkShipSunk hides the one whose
	 * index is a sunk player ship's length minus one.
	 */
	private Marker[] playerShipSprites;
	/**
	 * Markers drawn on the player's turn; checkShipSunk hides the one at a sunk enemy ship's
	 * length minus one.
	 */
	private Marker[] enemyShipSprites;
	public static Image[] shipFocusImages;
	private Image outImage;
	private Image inImage;
	public static Image[] mineImages;
	public static Image[] plasmaImages;
	public static Image[] findDesImages;
	public static Image[] torpedoImages;
	public static Image[] airStrikeImages;
	public static Image[] miniRocketImages;
	public static Image[] empBelowImages;
	/**
	 * Four tickers built by createEffects, advanced by updateEffects and drawn by drawEffects over
	 * a board while GameScreen.board.jammed or shieldOn is set.
	 */
	private Ticker[] effects;
	public static Image[] focusImages;
	/**
	 * Two images indexed by a theme value, so selectedIndex and computerTerrain must be 0 or 1
	 * when drawShipSprites runs.
	 */
	private Image[] lightImages;

	public Image colorImage; // Ảnh màu chạy ngang màn hình
	/**
	 * Horizontal offset of colorImage, raised by 3 pixels per updateScroll call.
	 */
	public int scrollX;
	/**
	 * Counts ships placed by placeEnemyShips; initEnemyState does nothing until it reaches
	 * shipCount.
	 */
	private int placedCount;
	/**
	 * Calls left to wait before colorImage starts its next sweep.
	 */
	private int blinkTimer;

	// Constructor and resource loader
	// Hàm khởi tạo và loader ảnh từ jar
	public BattleBoard() {
		// All setup, including enemy placement, happens in loadAssets; enemyState still holds no
		// ships until initEnemyState is called.
		loadAssets();
	}

	/**
	 * Two guarded blocks. The static images load only while diamondImages, shipImages or
	 * explodeImages is null, so later boards reuse them until releaseImages clears them. The bar
	 * images belong to the instance and load while outImage is null. The setup calls at the end
	 * run on each call, rebuilding cells, enemy ships, empty grids and markers.
	 */
	public final void loadAssets() {
		// When both themes are 1 this method does not load shipImages, so unless an earlier call
		// left it set this test stays true and each call reloads the whole static set.
		if ((diamondImages == null) || (shipImages == null) || (explodeImages == null)) {
			try {
				diamondImages = new Image[diamondCount]; // Allocate mảng diamond
				for (int i = 0; i < diamondCount; i++) {
					diamondImages[i] = Image.createImage(new StringBuffer().append("/diamond").append(i).append(".png").toString());
					// tải diamond0.png, diamond1.png...
				}
				// The marker focus images follow computerTerrain (the enemy side's theme).
				// focusImages below follow selectedIndex (the player's theme).
				shipFocusImages = new Image[shipCount];
				if (SeaLandScreen.computerTerrain == 0) {
					for (int i = 0; i < shipCount; i++) {
						shipFocusImages[i] = Image.createImage(new StringBuffer().append("/Deployed/focus_ship_").append(i).append(".png").toString());
					}
				} else {
					for (int i = 0; i < shipCount; i++) {
						shipFocusImages[i] = Image.createImage(new StringBuffer().append("/Deployed/focus_car_").append(i).append(".png").toString());
					}
				}
				focusImages = new Image[5];
				// The player's theme picks the main set: 0 loads the Ship and EffectWrongShip
				// frames, any other value the Car and EffectWrongCar frames. The other set is
				// loaded too only when the computer's theme differs from the player's.
				if (SeaLandScreen.selectedIndex == 0) {
					for (int i = 0; i < 5; i++) {
						focusImages[i] = Image.createImage(new StringBuffer().append("/Deployed/focus_ship_").append(i).append(".png").toString());
					}
					shipImages = new Image[shipFrameCount];
					for (int i = 0; i < shipFrameCount; i++) {
						shipImages[i] = Image.createImage(new StringBuffer().append("/Ship/").append(i).append(".png").toString());
					}
					wrongShipImages = new Image[wrongShipCount];
					for (int i = 0; i < wrongShipCount; i++) {
						wrongShipImages[i] = Image.createImage(new StringBuffer().append("/EffectWrongShip/").append(i).append(".png").toString());
					}
					if (SeaLandScreen.computerTerrain != SeaLandScreen.selectedIndex) {
						carImages = new Image[shipFrameCount];
						for (int i = 0; i < shipFrameCount; i++) {
							carImages[i] = Image.createImage(new StringBuffer().append("/Car/").append(i).append(".png").toString());
						}
						wrongCarImages = new Image[wrongCarCount];
						for (int i = 0; i < wrongCarCount; i++) {
							wrongCarImages[i] = Image.createImage(new StringBuffer().append("/EffectWrongCar/").append(i).append(".png").toString());
						}
					}

				} else {
					for (int i = 0; i < 5; i++) {
						focusImages[i] = Image.createImage(new StringBuffer().append("/Deployed/focus_car_").append(i).append(".png").toString());
					}
					carImages = new Image[shipFrameCount];
					for (int i = 0; i < shipFrameCount; i++) {
						carImages[i] = Image.createImage(new StringBuffer().append("/Car/").append(i).append(".png").toString());
					}
					wrongCarImages = new Image[wrongCarCount];
					for (int i = 0; i < wrongCarCount; i++) {
						wrongCarImages[i] = Image.createImage(new StringBuffer().append("/EffectWrongCar/").append(i).append(".png").toString());
					}
					if (SeaLandScreen.computerTerrain != SeaLandScreen.selectedIndex) {
						shipImages = new Image[shipFrameCount];
						for (int i = 0; i < shipFrameCount; i++) {
							shipImages[i] = Image.createImage(new StringBuffer().append("/Ship/").append(i).append(".png").toString());
						}
						wrongShipImages = new Image[wrongShipCount];
						for (int i = 0; i < wrongShipCount; i++) {
							wrongShipImages[i] = Image.createImage(new StringBuffer().append("/EffectWrongShip/").append(i).append(".png").toString());
						}
					}
				}

				// Explosion, fire and item frames do not depend on either theme and load in every
				// case.
				explodeImages = new Image[explodeCount];
				for (int i = 0; i < explodeCount; i++) {
					explodeImages[i] = Image.createImage(new StringBuffer().append("/EffectExplore/").append(i).append(".png").toString());
				}
				fireImages = new Image[5];
				for (int i = 0; i < 5; i++) {
					fireImages[i] = Image.createImage(new StringBuffer().append("/Fire/").append(i).append(".png").toString());
				}
				// The state grids are allocated inside this guarded block, so a board built while
				// the static images are still loaded reuses the existing arrays; resetGrids later
				// in this method zeroes them.
				playerState = new int[10][10]; // khởi tạo trạng thái
				enemyState = new int[10][10];
				placementDone = false;
				mineImages = new Image[6];
				for (int i = 0; i < 6; i++) {
					mineImages[i] = Image.createImage(new StringBuffer().append("/Item/mine").append(i).append(".png").toString());
				}

				plasmaImages = new Image[9];
				for (int i = 0; i < 9; i++) {
					plasmaImages[i] = Image.createImage(new StringBuffer().append("/Item/Plasma").append(i).append(".png").toString());
				}
				findDesImages = new Image[3];
				miniRocketImages = new Image[3];
				for (int i = 0; i < 3; i++) {
					findDesImages[i] = Image.createImage(new StringBuffer().append("/Item/FindDes").append(i).append(".png").toString());
					miniRocketImages[i] = Image.createImage(new StringBuffer().append("/Item/Mini_Rocket").append(i).append(".png").toString());
				}
				torpedoImages = new Image[2];
				for (int i = 0; i < 2; i++) {
					torpedoImages[i] = Image.createImage(new StringBuffer().append("/Item/Torpedo").append(i).append(".png").toString());
				}
				airStrikeImages = new Image[2];
				for (int i = 0; i < 2; i++) {
					airStrikeImages[i] = Image.createImage(new StringBuffer().append("/Item/AirStrike").append(i).append(".png").toString());
				}
				deployedImages = new Image[deployedCount];
				for (int i = 0; i < deployedCount; i++) {
					deployedImages[i] = Image.createImage(new StringBuffer().append("/Deployed/").append(i).append(".png").toString());
				}
				empBelowImages = new Image[4];
				for (int i = 0; i < 4; i++) {
					empBelowImages[i] = Image.createImage(new StringBuffer().append("/Item/EMPBelow").append(i).append(".png").toString());
				}

			} catch (Exception e) {
				// An exception from any load ends this block where it happened: arrays already
				// assigned stay, later ones keep their earlier value (null on a first load), and
				// this message is the only trace.
				System.out.println("Load image ship fail!!!!!!!!");
			}
		}
		// outImage serves as the loaded flag for this instance. releaseImages nulls it so the next
		// call loads again, and a failure inside this block is ignored and leaves it null, so the
		// next call tries again.
		if (outImage == null) {
			try {
				colorImage = Image.createImage("/Color.png");
				scrollX = 0;
				blinkTimer = 0;
				lightImages = new Image[2];
				lightImages[0] = Image.createImage("/BarPlay/light0.png");
				lightImages[1] = Image.createImage("/BarPlay/light1.png");
				barImage = Image.createImage("/BarPlay/bar_1.png");
				barParts = new Image[4];
				for (int i = 0; i < 4; i++) {
					barParts[i] = Image.createImage(new StringBuffer().append("/BarPlay/").append(i).append(".png").toString());
				}

				// Enough 6-pixel tiles to cover the width and the part of the bar below its top 23
				// pixels, plus one for any remainder. For a 240-pixel screen and a 47-pixel bar
				// that gives 41 columns and 5 rows drawn into a 240 by 24 buffer, with the extra
				// tiles clipped.
				barCols = Core.GameController.screenWidth / 6 + 1;
				barRows = (barImage.getHeight() - 23) / 6 + 1;
				if (barBuffer != null) {
					barBuffer = null;
				}

				// Vẽ sẵn lưới nền của thanh bar vào ảnh đệm
				barBuffer = Image.createImage(Core.GameController.screenWidth, barImage.getHeight() - 23);
				// The grid pattern is drawn into the buffer once here, so drawBar blits one image
				// per frame instead of running the tile loop.
				Graphics buffer = barBuffer.getGraphics();
				Image image = Image.createImage("/BarPlay/luoi_bar.png");
				for (int i = 0; i < barRows; i++) {
					for (int j = 0; j < barCols; j++) {
						buffer.drawImage(image, j * 6, i * 6, 0);
					}
				}
				outImage = Image.createImage("/out.png");
				inImage = Image.createImage("/in.png");
			} catch (Exception ex) {
			}
		}
		// This order is required. placeEnemyShips fills enemyShips, which initEnemyState reads
		// later. resetGrids clears any state left over from an earlier game. createMarkers needs
		// shipCount and the two theme indexes.
		createEffects();
		createCells();
		placeEnemyShips();
		resetGrids();
		// The player's ships start as empty slots. findHitShip and allCellsHit skip the null
		// entries.
		playerShips = new Tile[shipCount];
		createMarkers();
	}

	/**
	 * All four tickers get the same two values and differ only in the index i: (boardY + 1) + 10 *
	 * cellSize = 238 and (boardX + 110) - 5 + cellGap / 2 = 162 with the default sizes, since
	 * cellGap / 2 is integer division and gives 5.
	 */
	private void createEffects() {
		effects = new Ticker[4];
		for (int i = 0; i < 4; i++) {
			effects[i] = new Ticker((boardY + 1) + ((10) * (cellSize)), (boardX + 110) - 5 + (cellGap / 2), i);
		}
	}

	/**
	 * Draws one empBelowImages frame per ticker, chosen by its stage, at the ticker's baseValue
	 * and limit shifted by BattleScreen.savedOffsetX and savedOffsetY.
	 */
	private void drawEffects(Graphics graphics) {
		if (effects == null) {// Check the effects
			return;
		}
		for (int i = 0; i < 4; i++) {
			if (effects[i] == null) {// Check the effect
				continue;
			}
			Ticker effect = effects[i];
			Graphics gfx = graphics;
			Ticker copy = effect;
			// Once releaseImages has cleared the frames, each ticker is passed over without
			// drawing.
			if (empBelowImages == null) {
				continue;
			}
			// The step picks a transform and an anchor so the copies fill the four quadrants
			// around the point as mirror images. Step 0 is plain, above-left (BOTTOM|RIGHT); 1 is
			// mirrored, above-right (BOTTOM|LEFT); 2 is flipped vertically, below-left
			// (TOP|RIGHT); 3 is rotated 180 degrees, below-right (TOP|LEFT). Any other step draws
			// nothing.
			if (copy.step == 0) {
				gfx.drawImage(empBelowImages[copy.stage], copy.baseValue + BattleScreen.savedOffsetX, copy.limit + BattleScreen.savedOffsetY, 32 | 8);
			} else if (copy.step == 1) {
				gfx.drawRegion(empBelowImages[copy.stage], 0, 0, empBelowImages[copy.stage].getWidth(), empBelowImages[copy.stage].getHeight(), 2, copy.baseValue + BattleScreen.savedOffsetX, copy.limit + BattleScreen.savedOffsetY, 32 | 4);
			} else if (copy.step == 2) {
				gfx.drawRegion(empBelowImages[copy.stage], 0, 0, empBelowImages[copy.stage].getWidth(), empBelowImages[copy.stage].getHeight(), 1, copy.baseValue + BattleScreen.savedOffsetX, copy.limit + BattleScreen.savedOffsetY, 16 | 8);
			} else if (copy.step == 3) {
				gfx.drawRegion(empBelowImages[copy.stage], 0, 0, empBelowImages[copy.stage].getWidth(), empBelowImages[copy.stage].getHeight(), 3, copy.baseValue + BattleScreen.savedOffsetX, copy.limit + BattleScreen.savedOffsetY, 16 | 4);
			}
		}
	}

	/**
	 * Moves each ticker on by one step per call. Advancing and drawing are separate, so the caller
	 * sets the animation rate by how often it calls this.
	 */
	public final void updateEffects() {
		if (effects == null) {
			return;
		}
		for (int i = 0; i < 4; i++) {
			if (effects[i] == null) {
				continue;
			}
			effects[i].advance();
		}

	}

	/**
	 * Builds one Marker per ship for each side along the bottom bar. Enemy markers follow
	 * computerTerrain and player markers follow selectedIndex, each choosing BattleDialogue's ship
	 * or car offsets by theme.
	 */
	public final void createMarkers() {
		this.enemyShipSprites = new Marker[this.shipCount];

		if (SeaLandScreen.computerTerrain == 0) { // marker tàu đối phương
			for (int i = 0; i < this.shipCount; i++) {
				// Screens taller than 320 pixels keep the 320-pixel layout, with markers at y 308.
				// Shorter screens put them 12 pixels above the bottom, which on a 320-pixel screen
				// is the same 308.
				if (Core.GameController.screenHeight > 320) {
					// Indexes 0 to 2 sit left of the screen centre by their offset and the rest
					// sit to the right of it.
					if (i < 3) {
						this.enemyShipSprites[i] = new Marker((Core.GameController.screenWidth / 2) - BattleDialogue.shipMarkerOffsets[i], 308, i);
					} else {
						this.enemyShipSprites[i] = new Marker((Core.GameController.screenWidth / 2) + BattleDialogue.shipMarkerOffsets[i], 308, i);
					}
				} else if (i < 3) {
					this.enemyShipSprites[i] = new Marker((Core.GameController.screenWidth / 2) - BattleDialogue.shipMarkerOffsets[i], Core.GameController.screenHeight - 12, i);
				} else {
					this.enemyShipSprites[i] = new Marker((Core.GameController.screenWidth / 2) + BattleDialogue.shipMarkerOffsets[i], Core.GameController.screenHeight - 12, i);
				}
				// Only enemy markers get selected set; markers on both sides get alternate.
				this.enemyShipSprites[i].selected = true;
				this.enemyShipSprites[i].alternate = true;
			}
		} else {
			for (int i = 0; i < this.shipCount; i++) {
				if (Core.GameController.screenHeight > 320) {
					if (i < 3) {
						this.enemyShipSprites[i] = new Marker((Core.GameController.screenWidth / 2) - BattleDialogue.carMarkerOffsets[i], 308, i);
					} else {
						this.enemyShipSprites[i] = new Marker((Core.GameController.screenWidth / 2) + BattleDialogue.carMarkerOffsets[i], 308, i);
					}
				} else if (i < 3) {
					this.enemyShipSprites[i] = new Marker((Core.GameController.screenWidth / 2) - BattleDialogue.carMarkerOffsets[i], Core.GameController.screenHeight - 12, i);
				} else {
					this.enemyShipSprites[i] = new Marker((Core.GameController.screenWidth / 2) + BattleDialogue.carMarkerOffsets[i], Core.GameController.screenHeight - 12, i);
				}
				this.enemyShipSprites[i].selected = true;
				this.enemyShipSprites[i].alternate = true;
			}
		}
		// Player markers use the same positions as enemy markers, chosen by selectedIndex instead
		// of computerTerrain.
		this.playerShipSprites = new Marker[this.shipCount];

		if (SeaLandScreen.selectedIndex == 0) { // marker tàu người chơi
			for (int i = 0; i < this.shipCount; i++) {
				if (Core.GameController.screenHeight > 320) {
					if (i < 3) {
						this.playerShipSprites[i] = new Marker((Core.GameController.screenWidth / 2) - BattleDialogue.shipMarkerOffsets[i], 308, i);
					} else {
						this.playerShipSprites[i] = new Marker((Core.GameController.screenWidth / 2) + BattleDialogue.shipMarkerOffsets[i], 308, i);
					}
				} else if (i < 3) {
					this.playerShipSprites[i] = new Marker((Core.GameController.screenWidth / 2) - BattleDialogue.shipMarkerOffsets[i], Core.GameController.screenHeight - 12, i);
				} else {
					this.playerShipSprites[i] = new Marker((Core.GameController.screenWidth / 2) + BattleDialogue.shipMarkerOffsets[i], Core.GameController.screenHeight - 12, i);
				}
				this.playerShipSprites[i].alternate = true;
			}
		} else {
			for (int i = 0; i < this.shipCount; i++) {
				if (Core.GameController.screenHeight > 320) {
					if (i < 3) {
						this.playerShipSprites[i] = new Marker((Core.GameController.screenWidth / 2) - BattleDialogue.carMarkerOffsets[i], 308, i);
					} else {
						this.playerShipSprites[i] = new Marker((Core.GameController.screenWidth / 2) + BattleDialogue.carMarkerOffsets[i], 308, i);
					}
				} else if (i < 3) {
					this.playerShipSprites[i] = new Marker((Core.GameController.screenWidth / 2) - BattleDialogue.carMarkerOffsets[i], Core.GameController.screenHeight - 12, i);
				} else {
					this.playerShipSprites[i] = new Marker((Core.GameController.screenWidth / 2) + BattleDialogue.carMarkerOffsets[i], Core.GameController.screenHeight - 12, i);
				}
				this.playerShipSprites[i].alternate = true;
			}
		}

	}

	/**
	 * Draws the bottom bar. Screens taller than 320 use y 320 as its bottom edge and shorter
	 * screens use the screen height, so tall screens keep the 320-pixel layout. The bar image sits
	 * at the left end and its mirror at the right, with 6-pixel pieces filling the span between
	 * them.
	 */
	public final void drawBar(Graphics graphics) {
		if (Core.GameController.screenHeight > 320) {
			// Anchored TOP|LEFT at 320 - barHeight + 23, the buffer, which is barHeight - 23 tall,
			// ends exactly at the bottom edge.
			graphics.drawImage(barBuffer, 0, 320 - barImage.getHeight() + 23, 16 | 4);
			graphics.drawImage(barImage, 0, 320, 32 | 4);
			// The left cap is anchored BOTTOM|RIGHT, so it ends at the bar image's right edge,
			// with its bottom 14 pixels below the bar's top; the mirrored cap drawn later starts
			// at the same distance from the right edge.
			graphics.drawImage(barParts[0], barImage.getWidth(), (320 - barImage.getHeight()) + 14, 32 | 8);
			// Middle pieces repeat every 6 pixels from the bar image's width up to the screen
			// width minus that width. For example, a 240-pixel screen with a 60-pixel bar image
			// draws 20 pieces, from x 60 to x 174.
			for (int i = barImage.getWidth(); i < Core.GameController.screenWidth - barImage.getWidth(); i += 6) {
				graphics.drawImage(barParts[2], i, (320 - barImage.getHeight()) + 14, 32 | 4);
			}

			for (int i = barImage.getWidth(); i < Core.GameController.screenWidth - barImage.getWidth(); i += 6) {
				// A second row of pieces runs along the bottom, with their bottoms 2 pixels above
				// the edge.
				graphics.drawImage(barParts[1], i, 318, 32 | 4);
			}

			graphics.drawRegion(barParts[0], 0, 0, barParts[0].getWidth(), barParts[0].getHeight(), 2, Core.GameController.screenWidth - barImage.getWidth(), (320 - barImage.getHeight()) + 14, 32 | 4);
			// The right end is the left bar image drawn with TRANS_MIRROR and anchored
			// BOTTOM|RIGHT at the screen's right edge.
			graphics.drawRegion(barImage, 0, 0, barImage.getWidth(), barImage.getHeight(), 2, Core.GameController.screenWidth, 320, 32 | 8);
			// The out and in icons are centred 16 pixels in from each side and 11 pixels below the
			// bar's top.
			graphics.drawImage(outImage, 16, (320 - barImage.getHeight()) + 11, 1 | 2);
			graphics.drawImage(inImage, Core.GameController.screenWidth - 16, (320 - barImage.getHeight()) + 11, 1 | 2);
		} else {
			// Same layout as above, using the screen height as the bottom edge.
			graphics.drawImage(barBuffer, 0, (Core.GameController.screenHeight - barImage.getHeight()) + 23, 16 | 4);
			graphics.drawImage(barImage, 0, Core.GameController.screenHeight, 32 | 4);
			graphics.drawImage(barParts[0], barImage.getWidth(), (Core.GameController.screenHeight - barImage.getHeight()) + 14, 32 | 8);
			for (int i = barImage.getWidth(); i < Core.GameController.screenWidth - barImage.getWidth(); i += 6) {
				graphics.drawImage(barParts[2], i, (Core.GameController.screenHeight - barImage.getHeight()) + 14, 32 | 4);
			}
			for (int i = barImage.getWidth(); i < Core.GameController.screenWidth - barImage.getWidth(); i += 6) {
				graphics.drawImage(barParts[1], i, Core.GameController.screenHeight - 2, 32 | 4);
			}
			graphics.drawRegion(barParts[0], 0, 0, barParts[0].getWidth(), barParts[0].getHeight(), 2, Core.GameController.screenWidth - barImage.getWidth(), (Core.GameController.screenHeight - barImage.getHeight()) + 14, 32 | 4);
			graphics.drawRegion(barImage, 0, 0, barImage.getWidth(), barImage.getHeight(), 2, Core.GameController.screenWidth, Core.GameController.screenHeight, 32 | 8);
			graphics.drawImage(outImage, 16, (Core.GameController.screenHeight - barImage.getHeight()) + 11, 1 | 2);
			graphics.drawImage(inImage, Core.GameController.screenWidth - 16, (Core.GameController.screenHeight - barImage.getHeight()) + 11, 1 | 2);
		}
	}

	// This method is used for create the cells
	private void createCells() {
		// Each grid gets a new BoardPiece per cell, built with -1 as its third argument. flagged
		// comes from that side's theme: selectedIndex for the player, computerTerrain for the
		// enemy, and it is true only for theme 0.
		playerCells = new BoardPiece[10][10];
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 10; c++) {
				playerCells[r][c] = new BoardPiece(r, c, -1);
				if (SeaLandScreen.selectedIndex == 0) {
					playerCells[r][c].flagged = true;
				} else {
					playerCells[r][c].flagged = false;
				}

			}
		}

		enemyCells = new BoardPiece[10][10];
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 10; c++) {
				enemyCells[r][c] = new BoardPiece(r, c, -1);
				if (SeaLandScreen.computerTerrain == 0) {
					enemyCells[r][c].flagged = true;
				} else {
					enemyCells[r][c].flagged = false;
				}

			}
		}
	}

	// Kiểm tra các ô của tàu ứng viên có trùng ô của tàu đã đặt (chỉ số 0..count) không.
	public static boolean overlapsShip(int orientation, int row, int col, int rowCells, int colCells, int count, Tile[] shipsList) {
		// Returns true if any candidate cell equals a cell of a placed ship with index 0 to count.
		// Orientation 0 puts the candidate along a row (colCells cells from col) and 1 down a
		// column (rowCells cells from row); any other orientation never matches. count must be
		// below shipsList.length, and null entries are skipped, so passing the index about to be
		// filled works.
		if (shipsList != null) { // Check the shipsList
			for (int i = 0; i <= count; i++) {
				// A flipped ship is compared only along its row, spanX cells from its column,
				// whatever its spanY holds.
				if ((shipsList[i] != null) && (shipsList[i].flipped)) {
					switch (orientation) {
						case 0:
							// orientation == 0: tàu ứng viên nằm trên một hàng
							for (int m = 0; m < colCells; m++) {
								for (int n = 0; n < (shipsList[i].spanX); n++) {
									if ((row == shipsList[i].row) && ((col + m) == (shipsList[i].column + n))) {
										return true;// Ships are overlapped
									}
								}
							}
							break;
						case 1:
							// orientation == 1: tàu ứng viên nằm trên một cột
							for (int m = 0; m < rowCells; m++) {
								for (int n = 0; n < (shipsList[i].spanX); n++) {
									if (((row + m) == shipsList[i].row) && (col == (shipsList[i].column + n))) {
										return true;// Ships are overlapped
									}
								}
							}
							break;
					default:
						break;
					}
				} else if ((shipsList[i] != null) && (!shipsList[i].flipped)) {
					switch (orientation) {
						case 0:
							for (int m = 0; m < colCells; m++) {
								for (int n = 0; n < (shipsList[i].spanY); n++) {
									if ((row == (shipsList[i].row + n)) && ((col + m) == shipsList[i].column)) {
										return true;// Ships are overlapped
									}
								}
							}
							break;
						case 1:
							for (int m = 0; m < rowCells; m++) {
								for (int n = 0; n < (shipsList[i].spanY); n++) {
									if (((row + m) == (shipsList[i].row + n)) && (col == shipsList[i].column)) {
										return true;// Ships are overlapped
									}
								}
							}
							break;
					default:
						break;
					}
				}
			}
		}
		return false;
	}

	// Kiểm tra tàu ứng viên có trùng hoặc nằm sát tàu đã đặt không; indexShip != -1 thì bỏ qua tàu đó.
	public static boolean touchesShip(int orientation, int row, int col, int rowCells, int colCells, int count, Tile[] shipsList, int indexShip) {
		// Returns true like overlapsShip, but also for positions next to a placed ship;
		// placeEnemyShips redraws while it returns true. Each case tests three bands around a
		// placed ship (its own line and the line on each side), and within a band whether the
		// candidate's span reaches the ship's span widened by one. When indexShip is not -1 each
		// test is repeated with that index excluded, so one entry can be checked against the
		// others without matching itself.
		if (shipsList != null) {
			for (int i = 0; i <= count; i++) {
				// Placed ship laid along a row (flipped).
				if ((shipsList[i] != null) && (shipsList[i].flipped)) {
					switch (orientation) {
						case 0:
							if (indexShip == -1) {
								// Row candidate on the ship's own row: true when it starts at the
								// ship's column, starts to its left with its last cell reaching
								// column - 1, or starts to its right no further than column +
								// spanX. For a ship at column 4 with spanX 3, a 2-cell candidate
								// from column 2 ends at 3 and touches, while one from column 1
								// ends at 2 and does not.
								if ((row == shipsList[i].row) && ((col < shipsList[i].column && (shipsList[i].column - 1) >= 0 && ((col + colCells) - 1) >= (shipsList[i].column - 1)) || (col > shipsList[i].column && (shipsList[i].column + shipsList[i].spanX) <= 10 && col < ((shipsList[i].column + shipsList[i].spanX) + 1)) || col == shipsList[i].column)) {
									return true;
								}
							} else {
								if ((indexShip != i) && (row == shipsList[i].row) && ((col < shipsList[i].column && (shipsList[i].column - 1) >= 0 && ((col + colCells) - 1) >= (shipsList[i].column - 1)) || (col > shipsList[i].column && (shipsList[i].column + shipsList[i].spanX) <= 10 && col < ((shipsList[i].column + shipsList[i].spanX) + 1)) || col == shipsList[i].column)) {
									return true;
								}
							}
							// The same column test applied to the row just above the ship, row ==
							// ship.row - 1.
							if (indexShip == -1) {
								if ((row < shipsList[i].row) && (shipsList[i].row - 1) >= 0 && row == (shipsList[i].row - 1) && ((col < shipsList[i].column && (shipsList[i].column - 1) >= 0 && ((col + colCells) - 1) >= (shipsList[i].column - 1)) || (col > shipsList[i].column && (shipsList[i].column + shipsList[i].spanX) <= 10 && col < ((shipsList[i].column + shipsList[i].spanX) + 1)) || col == shipsList[i].column)) {
									return true;
								}
							} else {
								if ((indexShip != i) && (row < shipsList[i].row) && (shipsList[i].row - 1) >= 0 && row == (shipsList[i].row - 1) && ((col < shipsList[i].column && (shipsList[i].column - 1) >= 0 && ((col + colCells) - 1) >= (shipsList[i].column - 1)) || (col > shipsList[i].column && (shipsList[i].column + shipsList[i].spanX) <= 10 && col < ((shipsList[i].column + shipsList[i].spanX) + 1)) || col == shipsList[i].column)) {
									return true;
								}
							}
							// And to the row at ship.row + spanY, below the ship.
							if (indexShip == -1) {
								if (row > shipsList[i].row && (shipsList[i].row + shipsList[i].spanY) <= 10 && row == (shipsList[i].row + shipsList[i].spanY) && ((col < shipsList[i].column && (shipsList[i].column - 1) >= 0 && ((col + colCells) - 1) >= (shipsList[i].column - 1)) || (col > shipsList[i].column && (shipsList[i].column + shipsList[i].spanX) <= 10 && col < ((shipsList[i].column + shipsList[i].spanX) + 1)) || col == shipsList[i].column)) {
									return true;
								}
							} else {
								if ((indexShip != i) && row > shipsList[i].row && (shipsList[i].row + shipsList[i].spanY) <= 10 && row == (shipsList[i].row + shipsList[i].spanY) && ((col < shipsList[i].column && (shipsList[i].column - 1) >= 0 && ((col + colCells) - 1) >= (shipsList[i].column - 1)) || (col > shipsList[i].column && (shipsList[i].column + shipsList[i].spanX) <= 10 && col < ((shipsList[i].column + shipsList[i].spanX) + 1)) || col == shipsList[i].column)) {
									return true;
								}
							}
							break;
						// Column candidate against a row-laid ship. The column tests accept
						// ship.column - 1 through ship.column + spanX. The row tests accept a
						// candidate on the ship's row, one starting above whose row + rowCells is
						// at least ship.row - 1, or one starting below at most at ship.row +
						// spanY.
						case 1:
							if (indexShip == -1) {
								if (col == shipsList[i].column && ((row < shipsList[i].row && (shipsList[i].row - 1) >= 0 && (row + rowCells) >= (shipsList[i].row - 1)) || (row > shipsList[i].row && (shipsList[i].row + shipsList[i].spanY) <= 10 && row <= (shipsList[i].row + shipsList[i].spanY)) || row == shipsList[i].row)) {
									return true;
								}
							} else {
								if ((indexShip != i) && col == shipsList[i].column && ((row < shipsList[i].row && (shipsList[i].row - 1) >= 0 && (row + rowCells) > (shipsList[i].row - 1)) || (row > shipsList[i].row && (shipsList[i].row + shipsList[i].spanY) <= 10 && row <= (shipsList[i].row + shipsList[i].spanY)) || row == shipsList[i].row)) {
									return true;
								}
							}
							if (indexShip == -1) {
								if (col < shipsList[i].column && (shipsList[i].column - 1) >= 0 && col >= (shipsList[i].column - 1) && ((row < shipsList[i].row && (shipsList[i].row - 1) >= 0 && (row + rowCells) >= (shipsList[i].row - 1)) || (row > shipsList[i].row && (shipsList[i].row + shipsList[i].spanY) <= 10 && row <= (shipsList[i].row + shipsList[i].spanY)) || row == shipsList[i].row)) {
									return true;
								}
							} else {
								if ((indexShip != i) && col < shipsList[i].column && (shipsList[i].column - 1) >= 0 && col >= (shipsList[i].column - 1) && ((row < shipsList[i].row && (shipsList[i].row - 1) >= 0 && (row + rowCells) > (shipsList[i].row - 1)) || (row > shipsList[i].row && (shipsList[i].row + shipsList[i].spanY) <= 10 && row <= (shipsList[i].row + shipsList[i].spanY)) || row == shipsList[i].row)) {
									return true;
								}
							}
							if (indexShip == -1) {
								if (col > shipsList[i].column && (shipsList[i].column + colCells) <= 10 && col < (shipsList[i].column + shipsList[i].spanX) + 1 && ((row < shipsList[i].row && (shipsList[i].row - 1) >= 0 && (row + rowCells) >= (shipsList[i].row - 1)) || (row > shipsList[i].row && (shipsList[i].row + shipsList[i].spanY) <= 10 && row <= (shipsList[i].row + shipsList[i].spanY)) || row == shipsList[i].row)) {
									return true;
								}
							} else {
								if ((indexShip != i) && col > shipsList[i].column && (shipsList[i].column + colCells) <= 10 && col < (shipsList[i].column + shipsList[i].spanX) + 1 && ((row < shipsList[i].row && (shipsList[i].row - 1) >= 0 && (row + rowCells) > (shipsList[i].row - 1)) || (row > shipsList[i].row && (shipsList[i].row + shipsList[i].spanY) <= 10 && row <= (shipsList[i].row + shipsList[i].spanY)) || row == shipsList[i].row)) {
									return true;
								}
							}
							break;
					default:
						break;
					}
				} else if ((shipsList[i] != null) && (!shipsList[i].flipped)) {
					switch (orientation) {
						case 0:
							// Row candidate against a column-laid ship. The rows tested run from
							// ship.row - 1 through ship.row + spanY. The column tests accept a
							// candidate starting at the ship's column, starting to its left with
							// col + colCells above column - 1, or starting at column + 1.
							if (indexShip == -1) {
								if (col == shipsList[i].column && ((row < shipsList[i].row && (shipsList[i].row - 1) >= 0 && row >= (shipsList[i].row - 1)) || (row > shipsList[i].row && (shipsList[i].row + shipsList[i].spanY) <= 10 && row <= (shipsList[i].row + shipsList[i].spanY)) || row == shipsList[i].row)) {
									return true;
								}
							} else {
								if ((indexShip != i) && col == shipsList[i].column && ((row < shipsList[i].row && (shipsList[i].row - 1) >= 0 && row >= (shipsList[i].row - 1)) || (row > shipsList[i].row && (shipsList[i].row + shipsList[i].spanY) <= 10 && row <= (shipsList[i].row + shipsList[i].spanY)) || row == shipsList[i].row)) {
									return true;
								}
							}
							if (indexShip == -1) {
								if (col < shipsList[i].column && (shipsList[i].column - 1) >= 0 && (col + colCells) > (shipsList[i].column - 1) && ((row < shipsList[i].row && (shipsList[i].row - 1) >= 0 && row >= (shipsList[i].row - 1)) || (row > shipsList[i].row && (shipsList[i].row + shipsList[i].spanY) <= 10 && row <= (shipsList[i].row + shipsList[i].spanY)) || row == shipsList[i].row)) {
									return true;
								}
							} else {
								if ((indexShip != i) && col < shipsList[i].column && (shipsList[i].column - 1) >= 0 && (col + colCells) > (shipsList[i].column - 1) && ((row < shipsList[i].row && (shipsList[i].row - 1) >= 0 && row >= (shipsList[i].row - 1)) || (row > shipsList[i].row && (shipsList[i].row + shipsList[i].spanY) <= 10 && row <= (shipsList[i].row + shipsList[i].spanY)) || row == shipsList[i].row)) {
									return true;
								}
							}
							if (indexShip == -1) {
								if (col > shipsList[i].column && (shipsList[i].column + 1) <= 9 && col == (shipsList[i].column + 1) && ((row < shipsList[i].row && (shipsList[i].row - 1) >= 0 && row >= (shipsList[i].row - 1)) || (row > shipsList[i].row && (shipsList[i].row + shipsList[i].spanY) <= 10 && row <= (shipsList[i].row + shipsList[i].spanY)) || row == shipsList[i].row)) {
									return true;
								}
							} else {
								if ((indexShip != i) && col > shipsList[i].column && (shipsList[i].column + 1) <= 9 && col == (shipsList[i].column + 1) && ((row < shipsList[i].row && (shipsList[i].row - 1) >= 0 && row >= (shipsList[i].row - 1)) || (row > shipsList[i].row && (shipsList[i].row + shipsList[i].spanY) <= 10 && row <= (shipsList[i].row + shipsList[i].spanY)) || row == shipsList[i].row)) {
									return true;
								}
							}
							break;
						case 1:
							// Column candidate against a column-laid ship, the case
							// placeEnemyShips uses. The columns tested are column - 1, column and
							// column + spanX. The rows tested accept a candidate on the ship's
							// row, one starting above with row + rowCells above ship.row - 1, or
							// one starting below at most at ship.row + spanY. For a ship at row 3,
							// column 4 with spanY 2 and spanX 1, a candidate at column 5 from row
							// 0 with rowCells 3 ends at row 2, diagonal to (3,4), and 0 + 3 > 2
							// makes it touch. With rowCells 2 it ends at row 1, and 0 + 2 > 2 is
							// false, so that spot is accepted.
							if (indexShip == -1) {
								if ((row == shipsList[i].row) && ((col < shipsList[i].column && (shipsList[i].column - 1) >= 0 && col == (shipsList[i].column - 1)) || (col > shipsList[i].column && (shipsList[i].column + shipsList[i].spanX) <= 10 && col == (shipsList[i].column + shipsList[i].spanX)) || col == shipsList[i].column)) {
									return true;
								}
							} else {
								if ((indexShip != i) && (row == shipsList[i].row) && ((col < shipsList[i].column && (shipsList[i].column - 1) >= 0 && col == (shipsList[i].column - 1)) || (col > shipsList[i].column && (shipsList[i].column + shipsList[i].spanX) <= 10 && col == (shipsList[i].column + shipsList[i].spanX)) || col == shipsList[i].column)) {
									return true;
								}
							}
							if (indexShip == -1) {
								if (row < shipsList[i].row && (shipsList[i].row - 1) >= 0 && (row + rowCells) > (shipsList[i].row - 1) && ((col < shipsList[i].column && (shipsList[i].column - 1) >= 0 && col == (shipsList[i].column - 1)) || (col > shipsList[i].column && (shipsList[i].column + shipsList[i].spanX) <= 10 && col == (shipsList[i].column + shipsList[i].spanX)) || col == shipsList[i].column)) {
									return true;
								}
							} else {
								if ((indexShip != i) && row < shipsList[i].row && (shipsList[i].row - 1) >= 0 && (row + rowCells) > (shipsList[i].row - 1) && ((col < shipsList[i].column && (shipsList[i].column - 1) >= 0 && col == (shipsList[i].column - 1)) || (col > shipsList[i].column && (shipsList[i].column + shipsList[i].spanX) <= 10 && col == (shipsList[i].column + shipsList[i].spanX)) || col == shipsList[i].column)) {
									return true;
								}
							}
							if (indexShip == -1) {
								if (row > shipsList[i].row && (shipsList[i].row + shipsList[i].spanY) <= 10 && row <= (shipsList[i].row + shipsList[i].spanY) && ((col < shipsList[i].column && (shipsList[i].column - 1) >= 0 && col == (shipsList[i].column - 1)) || (col > shipsList[i].column && (shipsList[i].column + shipsList[i].spanX) <= 10 && col == (shipsList[i].column + shipsList[i].spanX)) || col == shipsList[i].column)) {
									return true;
								}
							} else {
								if ((indexShip != i) && row > shipsList[i].row && (shipsList[i].row + shipsList[i].spanY) <= 10 && row <= (shipsList[i].row + shipsList[i].spanY) && ((col < shipsList[i].column && (shipsList[i].column - 1) >= 0 && col == (shipsList[i].column - 1)) || (col > shipsList[i].column && (shipsList[i].column + shipsList[i].spanX) <= 10 && col == (shipsList[i].column + shipsList[i].spanX)) || col == shipsList[i].column)) {
									return true;
								}
							}
							break;
					default:
						break;
					}
				}
			}
		}
		return false;
	}

	// Hàm sinh vị trí tàu ngẫu nhiên cho bên đối phương
	// Vòng lặp chính: đặt từng tàu lên enemyShips[]
	private void placeEnemyShips() {
		// Every enemy ship is vertical: colSpan is 1, its length is
		// BattleDialogue.shipSpans[i][1], and both checks use orientation 1. Ship 0 keeps its
		// first draw. Each later ship redraws up to 100 times while it touches an earlier one;
		// after that it keeps redrawing only while it overlaps one.
		enemyShips = new Tile[shipCount]; // create the ships

		for (int i = 0; i < shipCount; i++) {
			// The length must be 1 to 9. The discarded nextInt(10 - gridRows) throws
			// IllegalArgumentException for a length of 10 or more.
			int gridRows = BattleDialogue.shipSpans[i][1];
			// Các lần rút bị bỏ qua vẫn làm thay đổi dãy số ngẫu nhiên
			random.nextInt(10 - gridRows);
			random.nextInt(10);
			int rowSpan = gridRows;
			int colSpan = 1;

			int col = random.nextInt(10);
			// The row is drawn from 0 to 10 - rowSpan, so the last cell, row + rowSpan - 1, stays
			// at most 9; a length of 4, for example, allows rows 0 to 6.
			int row = random.nextInt(11 - rowSpan);

			int attempts = 0;
			if (i > 0) {
				// count i includes the slot being filled, which is still null and so is skipped by
				// the check.
				while (touchesShip(1, row, col, rowSpan, colSpan, i, enemyShips, -1) && attempts < 100) {
					gridRows = BattleDialogue.shipSpans[i][1];
					random.nextInt(10 - gridRows);
					random.nextInt(10);
					rowSpan = gridRows;
					col = random.nextInt(10);
					row = random.nextInt(11 - rowSpan);
					attempts++;
				}
				// Quá 100 lần thử thì chỉ cần không trùng ô
				if (attempts >= 100) {
					// This fallback loop has no attempt limit and ends only when it draws a
					// position that overlaps no earlier ship.
					while (overlapsShip(1, row, col, rowSpan, colSpan, i, enemyShips)) {
						gridRows = BattleDialogue.shipSpans[i][1];
						random.nextInt(10 - gridRows);
						random.nextInt(10);
						rowSpan = gridRows;
						col = random.nextInt(10);
						row = random.nextInt(11 - rowSpan);
					}
				}
			}
			// Tạo đối tượng Tile biểu diễn tàu này và lưu vào enemyShips
			Tile shipTile = new Tile(row, col, rowSpan, colSpan, i);
			// flipped false makes overlapsShip, touchesShip, checkShipSunk and checkShipsSunk take
			// this ship's length from spanY.
			shipTile.flipped = false;
			enemyShips[i] = shipTile;

			// initEnemyState checks this count against shipCount before writing anything.
			placedCount++;
		}
	}

	// Đánh dấu vị trí các tàu trong enemyShips vào bảng enemyState
	public final void initEnemyState() {
		// Runs once per board: it needs every ship placed and sets placementDone at the end. Ship
		// cells become 1 first. Mines (4) then go only onto cells still 0, so a mine never
		// replaces a ship cell, though it may sit next to one.
		if (placedCount >= shipCount && !placementDone) {
			for (int i = 0; i < shipCount; i++) {
				if (enemyShips[i] != null) {
					for (int k = 0; k < enemyShips[i].spanY; k++) {
						for (int l = 0; l < enemyShips[i].spanX; l++) {
							// Writes 1 over spanY rows and spanX columns from each ship's corner;
							// these indexes must stay within 0 to 9.
							enemyState[enemyShips[i].row + k][enemyShips[i].column + l] = 1;
						}
					}
				}
			}
			// Sinh một số mìn ngẫu nhiên (nếu currentLevel > 2)
			int numMines = 0;
			// Levels 3 to 11 get 0 to 4 mines, levels 12 and up get 3 to 7, and levels up to 2 get
			// none.
			if (GameScreen.currentLevel > 2 && GameScreen.currentLevel < 12) {
				numMines = random.nextInt(5);
			} else if (GameScreen.currentLevel > 11) {
				numMines = random.nextInt(5) + 3;
			}
			// Place the mine on a random empty cell
			int col, row;
			for (int i = 0; i < numMines; i++) {
				col = random.nextInt(10);
				row = random.nextInt(10);

				// Redraws until it lands on a 0 cell. With lengths below 10, five ships take at
				// most 45 cells, so at most 52 cells are taken once up to 7 mines are added, and
				// empty cells always remain.
				while (enemyState[row][col] > 0) {
					col = random.nextInt(10);
					row = random.nextInt(10);
				}
				enemyState[row][col] = 4; // mine -> set 4

			}
			placementDone = true;
		}
	}

	// Đặt toàn bộ các ô về 0 (rỗng)
	private static void resetGrids() {
		// Zeroes both shared grids but leaves cells and ships as they are. Because loadAssets runs
		// it after placeEnemyShips, enemy ships reach enemyState only through initEnemyState.
		System.out.println(">>>3: Verifier NUM_ROW>>>>10>>NUM_COL>>10");
		for (int key = 0; key < 10; key++) {
			for (int subKey = 0; subKey < 10; subKey++) {
				enemyState[key][subKey] = 0; // 0 = empty cell
				playerState[key][subKey] = 0;
			}
		}
	}

	// Kiểm tra tàu đã chìm chưa; nếu chìm thì ẩn marker tương ứng
	public final boolean checkShipSunk(int shipIndex, int[][] grid, Tile[] ships) {
		// A ship counts as sunk when none of its cells is still 1. For a sunk ship the marker to
		// hide depends on GameScreen.board.playerTurn, not on which array was passed: a player
		// marker on the computer's turn, otherwise an enemy marker, at index length minus one.
		if (ships != null && ships[shipIndex] != null) {
			for (int k = 0; k < ships[shipIndex].spanY; k++) {// all rows of the ship
				for (int l = 0; l < ships[shipIndex].spanX; l++) {// all columns of the ship
					if (grid[ships[shipIndex].row + k][ships[shipIndex].column + l] == 1) {// 1 = part of ship not hit yet
						return false; // Ship not sunk yet
					}
				}
			}
		}
		if (!GameScreen.board.playerTurn) {
			if (ships[shipIndex].flipped) {
				// For example, a flipped ship with spanX 4 hides marker 3, and an unflipped ship
				// with spanY 2 hides marker 1.
				playerShipSprites[ships[shipIndex].spanX - 1].visible = false;
				System.out.println(">>>>>Pos ship player sunk>>>>" + (ships[shipIndex].spanX - 1));
			} else {
				playerShipSprites[ships[shipIndex].spanY - 1].visible = false;
				System.out.println(">>>>>Pos ship player sunk>>>>" + (ships[shipIndex].spanY - 1));
			}
		} else if (ships[shipIndex].flipped) {
			// hide the marker of the sunk ship
			enemyShipSprites[ships[shipIndex].spanX - 1].visible = false;
		} else {
			enemyShipSprites[ships[shipIndex].spanY - 1].visible = false;
		}
		return true; // ship sunk
	}

	// Trả về index của tàu phủ ô (col, row) khi ô đó đã bị bắn trúng (trạng thái 3); -1 nếu không có
	public final int findShipOwner(int[][] grid, Tile[] ships, int col, int row) {
		// Takes col before row, the reverse of findShipIndex. Returns the lowest index of a ship
		// covering that cell, and only when the cell is hit (3); an unhit, missed or mine cell
		// gives -1.
		if (ships != null) {
			for (int k = 0; k < shipCount; k++) {
				if (ships[k] != null) {
					for (int l = 0; l < ships[k].spanY; l++) {
						for (int m = 0; m < ships[k].spanX; m++) {
							if ((ships[k].row + l) == row && (ships[k].column + m) == col && (grid[ships[k].row + l][ships[k].column + m] == 3)) {
								return k; // found ship owner
							}
						}
					}
				}
			}
		}
		return -1;
	}

	// Cập nhật trạng thái các tàu đã bị chìm và tính điểm nếu thắng/thua
	public final void checkShipsSunk(boolean countScore, int[][] grid, Tile[] ships) {
		// countScore true means the ships passed belong to the enemy: a sinking pays money and
		// raises enemyShipsSunk, and the win test runs. false raises shipsSunk, and the loss test
		// runs.
		if (ships != null) {
			for (int i = 0; i < shipCount; i++) { // Xét xem đã chìm tàu nào chưa
				// locked is tested before checkShipSunk, so a ship already counted does not hide
				// its marker again or pay again.
				if (ships[i] != null && !ships[i].locked && checkShipSunk(i, grid, ships)) {
					if (countScore) { // Khi chìm tàu đối phương tính điểm
						if (!ships[i].locked) {
							if (ships[i].flipped) {
								// Shorter ships pay more: (6 - length) * 20, so a 2-cell ship adds
								// 80 and a 5-cell ship adds 20.
								GameScreen.money += (6 - ships[i].spanX) * 20;
							} else {
								GameScreen.money += (6 - ships[i].spanY) * 20;
							}
						}
						GameScreen.board.enemyShipsSunk++;
						System.out.println(">>>Test NUM_SHIP_COMPUTER_SHOOTED>>>>" + GameScreen.board.enemyShipsSunk);
					} else {
						// Khi đối phương chìm tàu, không tính điểm
						GameScreen.board.shipsSunk++;
						System.out.println(">>>>Test NUM_SHIP_PLAYER_SHOOTED>>>>>>" + GameScreen.board.shipsSunk);
					}

					// Locking keeps this ship out of later passes, so each counter rises once per
					// ship even though this method runs repeatedly.
					ships[i].locked = true;
					ships[i].imageIndex = ships[i].imageIndex + 5;
				}
			}
			// Điều kiện thắng: người chơi đã bắn chìm tất cả tàu đối phương
			// và đối phương chưa bắn chìm hết tàu của người chơi
			if (countScore && GameScreen.board.enemyShipsSunk >= shipCount && GameScreen.board.shipsSunk < shipCount
					&& !enemyCells[GameScreen.board.row][GameScreen.board.col].moving) {
				// Cộng điểm cho người chơi với hệ số theo level
				GameScreen.currentScore += 50 * (GameScreen.currentLevel - 1);
				// Together with the score line above, winning level 4 adds 50 * 3 = 150 points and
				// 20 money; winning level 1 adds no points.
				GameScreen.money += 20;
				System.out.println(">>>>>>>vao day ne --- Gagner --!!!!!!!!!!!!>>>>>>>>>");

				// The win branch runs only after the enemy cell under the cursor stops moving, so
				// the last hit's animation finishes first. Until then the board stays active and
				// the next call repeats the test, while the locked ships keep the counts
				// unchanged.
				GameScreen.board.active = false;
				GameFlow.mode = 1;
				pushState((short) 18);
				return;
			}
			// Điều kiện thua: đối phương đã bắn chìm hết tàu của người chơi
			if (!countScore && GameScreen.board.shipsSunk >= shipCount && GameScreen.board.enemyShipsSunk <= shipCount
					&& !playerCells[GameScreen.board.row][GameScreen.board.col].moving) {
				// A loss only sets GameScreen.gameLost and leaves the board active; it waits in
				// the same way for the player cell under the cursor to stop moving.
				System.out.println(">>>>>>>vao day ne --- Ne gagner pas --!!!!!!!!!!!!>>>>>>>>>");

				GameScreen.gameLost = true;
				return;
			}
		}
	}

	// Trả về index tàu đang được chọn nhưng chưa khóa (selected & !locked)
	public final int findHitShip() {
		// Returns the lowest player ship that is selected and not yet locked, or -1; allCellsHit
		// accepts that -1.
		if (playerShips != null) {
			for (int i = 0; i < shipCount; i++) {
				if ((playerShips[i] != null) && (playerShips[i].selected) && (!playerShips[i].locked)) {
					return i;
				}
			}
		}
		return -1;
	}

	// Kiểm tra tàu [index] của người chơi đã bị bắn trúng hết các ô chưa (không còn ô trạng thái 1)
	public final boolean allCellsHit(int index) {
		// Returns true for index -1 or an empty slot as well as for a fully hit ship, so the
		// result alone does not tell these cases apart.
		if (index != -1 && playerShips[index] != null) {
			for (int k = 0; k < playerShips[index].spanY; k++) {
				for (int l = 0; l < playerShips[index].spanX; l++) {
					if (playerState[playerShips[index].row + k][playerShips[index].column + l] == 1) {
						return false;
					}
				}
			}
		}
		return true;
	}

	public final int findShipIndex(Tile[] ships, int row, int col) {
		// Takes row before col. Unlike findShipOwner it ignores the cell's state, so it also finds
		// unhit ship cells; ships must be a non-null array.
		for (int i = 0; i < shipCount; i++) {
			if (ships[i] != null) {
				for (int r = ships[i].row; r < ships[i].row + ships[i].spanY; r++) {
					for (int c = ships[i].column; c < ships[i].column + ships[i].spanX; c++) {
						if (r == row && c == col) {
							return i; // The ship covering that cell
						}
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Takes col before row; selectTarget, which takes row first, swaps them when it calls in.
	 */
	public final void fireAt(int col, int row, int[][] state, BoardPiece[][] cells) {
		// Acts only on cells still 0, 1 or 4. A cell already missed (2), hit (3) or exploded (5)
		// is left as it is, and its piece does not start moving. GameScreen.board.playerTurn tells
		// which side fired; state and cells are the board being shot.
		if (state[row][col] < 2 || state[row][col] == 4) {// ô chưa bị bắn hoặc có mìn
			if (state[row][col] == 0 && cells[row][col] != null) {// bắn trượt
				Core.AudioManager.instance.startPlayer(4);
				// consecutiveMisses counts the computer's misses in a row from level 11 on; at
				// those levels a computer hit or mine resets it to 0.
				if (!GameScreen.board.playerTurn && GameScreen.currentLevel > 10) {// computer missed at level > 10
					GameScreen.board.consecutiveMisses++;
				}

				// 2 marks the miss, and the guard above then turns away any later shot on this
				// cell.
				state[row][col] = 2;
				if (!GameScreen.board.playerTurn) {
					// The miss image depends on the theme of the board being shot. On the
					// computer's turn that is the player's board, so selectedIndex decides. On the
					// player's turn it is the enemy board, decided by computerTerrain: type 1 for
					// theme 0 and type 3, mirrored, otherwise.
					if (SeaLandScreen.selectedIndex != 1) {
						cells[row][col].pieceType = 1;
						cells[row][col].result = 1;
					} else {
						cells[row][col].pieceType = 3;
						cells[row][col].result = 3;
						cells[row][col].mirrored = true;
					}
				} else { // Player turn
					if (SeaLandScreen.selectedIndex == 0) {
						if (SeaLandScreen.computerTerrain == SeaLandScreen.selectedIndex) {
							cells[row][col].pieceType = 1;
							cells[row][col].result = 1;
						} else {
							cells[row][col].pieceType = 3;
							cells[row][col].result = 3;
							cells[row][col].mirrored = true;
						}
					} else {
						if (SeaLandScreen.computerTerrain != SeaLandScreen.selectedIndex) {
							cells[row][col].pieceType = 1;
							cells[row][col].result = 1;
						} else {
							cells[row][col].pieceType = 3;
							cells[row][col].result = 3;
							cells[row][col].mirrored = true;
						}
					}
				}
				// bonus is set only on ship hits; misses and mines clear it.
				cells[row][col].bonus = false;
			} else if (state[row][col] == 1 && cells[row][col] != null) {
				// bắn trúng tàu
				Core.AudioManager.instance.startPlayer(4);
				if (!GameScreen.board.playerTurn) {
					if (GameScreen.currentLevel > 10) {
						GameScreen.board.consecutiveMisses = 0;
					}
					// A computer hit on a cell shown as type 4 uses up one mine charge. Charges
					// are added in the mine branch below, when the player strikes an enemy mine
					// and one of the player's ship cells gets type 4. The check keeps the counter
					// from going below 0.
					if (cells[row][col].pieceType == 4 && GameScreen.board.mineCharges > 0) {
						GameScreen.board.mineCharges--;
					}
				} else {
					// Each player hit scores 5 whatever the level; checkShipsSunk adds money for
					// sinkings and points for a win.
					GameScreen.currentScore += 5;// player hit => currentScore += 5
				}

				state[row][col] = 3;// 3 = hit
				cells[row][col].pieceType = 2;
				cells[row][col].result = 2;
				cells[row][col].bonus = true;
			} else if (state[row][col] == 4 && cells[row][col] != null) {
				// bắn trúng mìn -> trạng thái 5
				Core.AudioManager.instance.startPlayer(4);
				if (!GameScreen.board.playerTurn && GameScreen.currentLevel > 10) {
					GameScreen.board.consecutiveMisses = 0;
				}

				// 5 marks an exploded mine, which the guard at the top then treats as already
				// shot.
				state[row][col] = 5;
				cells[row][col].pieceType = 5;
				cells[row][col].result = 5;
				cells[row][col].frame = 2;
				cells[row][col].bonus = false;
				cells[row][col].hasFlag = true;
				// A mine hit uses markFirstHit to reveal one still-unmarked ship cell on the
				// shooter's own board: a player mine hit marks a player cell, a computer mine hit
				// marks an enemy cell.
				if (GameScreen.board.playerTurn) {
					// mìn làm lộ một ô tàu của người chơi
					markFirstHit(playerState, playerCells);
					GameScreen.board.mineCharges++;
				} else {// Computer Turn
					markFirstHit(enemyState, enemyCells);
				}
			}

			// Every shot that acted sets moving; drawHitMarkers paints overlays on moving cells,
			// and checkShipsSunk waits for the cursor cell to stop moving before ending the game.
			cells[row][col].moving = true;
			if (GameScreen.board.playerTurn) {
				// canAct stays false after the player's shot; this class does not set it back.
				GameScreen.board.canAct = false;
			}
		}

	}

	public final void selectTarget(int row, int col, int slot, int[][] state, BoardPiece[][] cells) {
		// Records the target only for a cell that fireAt will act on, so pendingTargets holds only
		// shots that took effect. Entries are stored row first and passed to fireAt in its
		// col-first order.
		if (state[row][col] < 2 || state[row][col] == 4) {
			// lưu vị trí bắn vào ô slot
			GameScreen.board.pendingTargets[slot][0] = row;
			GameScreen.board.pendingTargets[slot][1] = col;
			fireAt(col, row, state, cells);
		}
	}

	/**
	 * Scans in row-major order and marks only the first unmarked unhit ship cell. If no ship cell
	 * is left, nothing changes.
	 */
	private static void markFirstHit(int[][] map, BoardPiece[][] cells) {
		// Row-major means the lowest row wins, then the lowest column: with unmarked ship cells at
		// (2,7) and (3,1), the one at (2,7) is marked. Cells already of type 4 are passed over, so
		// each call marks a different cell.
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				if (map[i][j] == 1 && cells[i][j] != null && cells[i][j].pieceType != 4) {
					cells[i][j].pieceType = 4;// đánh dấu ô tàu chưa bị bắn đầu tiên tìm thấy
					cells[i][j].result = 4;
					return;
				}
			}
		}
	}

	public final void drawHitMarkers(Graphics graphics) {
		// On the computer's turn overlays go on the player's cells, and on the player's turn on
		// the enemy's. First the cell under the cursor is painted, then each pending target, each
		// only while its piece is moving. On the computer's turn a cursor with -1 in either
		// coordinate is skipped, and on both turns so are targets with -1 in either coordinate.
		if (!GameScreen.board.playerTurn) {
			if (playerCells != null && GameScreen.board.col != -1 && GameScreen.board.row != -1
					&& playerCells[GameScreen.board.row][GameScreen.board.col] != null && playerCells[GameScreen.board.row][GameScreen.board.col].moving) {
				playerCells[GameScreen.board.row][GameScreen.board.col].paintOverlay(graphics, BattleBoard.boardX + 110 - 10, BattleBoard.boardY);
			}

			for (int i = 0; i < GameScreen.board.pendingTargets.length; i++) {
				if ((GameScreen.board.pendingTargets[i][0] != -1) && (GameScreen.board.pendingTargets[i][1] != -1)) {
					if (playerCells != null && playerCells[GameScreen.board.pendingTargets[i][0]][GameScreen.board.pendingTargets[i][1]] != null && playerCells[GameScreen.board.pendingTargets[i][0]][GameScreen.board.pendingTargets[i][1]].moving) {
						playerCells[GameScreen.board.pendingTargets[i][0]][GameScreen.board.pendingTargets[i][1]].paintOverlay(graphics, BattleBoard.boardX + 110 - 10, BattleBoard.boardY);
					}
				}
			}
			return;
		}
		if (GameScreen.board.playerTurn) {
			if (enemyCells != null && enemyCells[GameScreen.board.row][GameScreen.board.col] != null && enemyCells[GameScreen.board.row][GameScreen.board.col].moving) {
				enemyCells[GameScreen.board.row][GameScreen.board.col].paintOverlay(graphics, BattleBoard.boardX + 110 - 10, BattleBoard.boardY);
			}
			for (int i = 0; i < GameScreen.board.pendingTargets.length; i++) {
				if ((GameScreen.board.pendingTargets[i][0] != -1) && (GameScreen.board.pendingTargets[i][1] != -1)) {
					if (enemyCells != null && enemyCells[GameScreen.board.pendingTargets[i][0]][GameScreen.board.pendingTargets[i][1]] != null && enemyCells[GameScreen.board.pendingTargets[i][0]][GameScreen.board.pendingTargets[i][1]].moving) {
						enemyCells[GameScreen.board.pendingTargets[i][0]][GameScreen.board.pendingTargets[i][1]].paintOverlay(graphics, BattleBoard.boardX + 110 - 10, BattleBoard.boardY);
					}
				}
			}
		}
	}

	public final void drawShipsOnBoard(Graphics graphics) {
		// This test, repeated in drawBoard, is true while the player's board is on show. That
		// holds on the computer's turn with an effect running and no missile yet (or, for a spread
		// strike, no projectiles yet), while a missile or first projectile is unfinished on the
		// computer's turn, or while either moves sideways on either turn. Otherwise the enemy
		// board is shown.
		if (!GameScreen.board.playerTurn && !GameScreen.board.spreadStrike && GameScreen.board.currentMissile == null
				&& !GameScreen.board.playerTurn && GameScreen.board.effectActive
				|| GameScreen.board.currentMissile != null && !GameScreen.board.currentMissile.finished && !GameScreen.board.playerTurn
				|| GameScreen.board.currentMissile != null && (GameScreen.board.currentMissile.movingRight || GameScreen.board.currentMissile.movingLeft)
				|| GameScreen.board.spreadStrike && GameScreen.board.projectiles == null && !GameScreen.board.playerTurn && GameScreen.board.effectActive
				|| GameScreen.board.projectiles != null && !GameScreen.board.projectiles[0].finished && !GameScreen.board.playerTurn
				|| GameScreen.board.projectiles != null && (GameScreen.board.projectiles[0].movingRight || GameScreen.board.projectiles[0].movingLeft)) {
			// On the player's board, cells of selected, unlocked ships with finished set get a
			// marker painted and their animation stepped. Cells of locked ships have finished
			// cleared, so they stop showing the marker.
			if (playerShips != null) {
				for (int i = 0; i < shipCount; i++) {
					if (playerShips[i] != null && playerShips[i].selected && !playerShips[i].locked) {
						for (int j = playerShips[i].row; j < (playerShips[i].row + playerShips[i].spanY); j++) {
							for (int k = playerShips[i].column; k < (playerShips[i].column + playerShips[i].spanX); k++) {
								if (playerCells[j][k] != null && playerCells[j][k].finished) {
									playerCells[j][k].paintMarker(graphics, boardX + 110 - 10, boardY, k, j);
									playerCells[j][k].updateAnim();
								}
							}
						}
					} else if (playerShips[i] != null && playerShips[i].locked) {
						for (int j = playerShips[i].row; j < (playerShips[i].row + playerShips[i].spanY); j++) {
							for (int k = playerShips[i].column; k < (playerShips[i].column + playerShips[i].spanX); k++) {
								if (playerCells[j][k] != null && playerCells[j][k].finished) {
									playerCells[j][k].finished = false;
								}
							}
						}
					}
				}
				return;
			}
		} else if (enemyShips != null) {
			// The enemy board gets the same treatment, except that each animation is stepped
			// before it is painted.
			for (int i = 0; i < shipCount; i++) {
				if (enemyShips[i] != null && enemyShips[i].selected && !enemyShips[i].locked) {
					for (int j = enemyShips[i].row; j < (enemyShips[i].row + enemyShips[i].spanY); j++) {
						for (int k = enemyShips[i].column; k < (enemyShips[i].column + enemyShips[i].spanX); k++) {
							if (enemyCells[j][k] != null && enemyCells[j][k].finished) {
								enemyCells[j][k].updateAnim();
								enemyCells[j][k].paintMarker(graphics, boardX + 110 - 10, boardY, k, j);
							}
						}
					}
				} else if (enemyShips[i] != null && enemyShips[i].locked) {
					for (int j = enemyShips[i].row; j < (enemyShips[i].row + enemyShips[i].spanY); j++) {
						for (int k = enemyShips[i].column; k < (enemyShips[i].column + enemyShips[i].spanX); k++) {
							if (enemyCells[j][k] != null && enemyCells[j][k].finished) {
								enemyCells[j][k].finished = false;
							}
						}
					}
				}
			}
		}
	}

	public final void drawShipSprites(Graphics graphics) {
		// kiem tra xem la luot nguoi choi hay khong
		if (GameScreen.board.playerTurn) {
			// The light and the marker row belong to the side being shot at: on the player's turn
			// the enemy theme's light and markers, otherwise the player's. The light is anchored
			// BOTTOM|HCENTER at the screen centre, with its bottom at 313 on tall screens or 7
			// pixels above the bottom otherwise.
			if (Core.GameController.screenHeight > 320) {
				graphics.drawImage(lightImages[SeaLandScreen.computerTerrain], Core.GameController.screenWidth / 2, 313, 32 | 1);
			} else {
				graphics.drawImage(lightImages[SeaLandScreen.computerTerrain], Core.GameController.screenWidth / 2, Core.GameController.screenHeight - 7, 32 | 1);
			}

			if (enemyShipSprites != null) {
				for (int i = 0; i < shipCount; i++) {
					if (enemyShipSprites[i] != null) {
						enemyShipSprites[i].paint(graphics); // Ve marker tau
					}
				}
				return;
			}
			// luot ma khong phai nguoi choi
		} else {
			if (Core.GameController.screenHeight > 320) {
				graphics.drawImage(lightImages[SeaLandScreen.selectedIndex], Core.GameController.screenWidth / 2, 313, 32 | 1);
			} else {
				graphics.drawImage(lightImages[SeaLandScreen.selectedIndex], Core.GameController.screenWidth / 2, Core.GameController.screenHeight - 7, 32 | 1);
			}

			if (playerShipSprites != null) {
				for (int i = 0; i < shipCount; i++) {
					if (playerShipSprites[i] != null) {
						playerShipSprites[i].paint(graphics);
					}
				}

			}

		}
	}

	public final void drawBoard(Graphics graphics) {
		// Shows one board per frame, chosen by the same test as drawShipsOnBoard. The player's
		// board draws every piece and every player ship. The enemy board draws every piece but
		// only locked (sunk) ships, so unsunk enemy ships stay hidden, and then the cursor.
		if (!GameScreen.board.spreadStrike && !GameScreen.board.playerTurn && GameScreen.board.currentMissile == null
				&& !GameScreen.board.playerTurn && GameScreen.board.effectActive
				|| GameScreen.board.currentMissile != null && !GameScreen.board.currentMissile.finished && !GameScreen.board.playerTurn
				|| GameScreen.board.currentMissile != null && (GameScreen.board.currentMissile.movingRight || GameScreen.board.currentMissile.movingLeft)
				|| GameScreen.board.spreadStrike && GameScreen.board.projectiles == null && !GameScreen.board.playerTurn && GameScreen.board.effectActive
				|| GameScreen.board.projectiles != null && !GameScreen.board.projectiles[0].finished && !GameScreen.board.playerTurn
				|| GameScreen.board.projectiles != null && (GameScreen.board.projectiles[0].movingRight || GameScreen.board.projectiles[0].movingLeft)) {
			// bàn của người chơi
			if (SeaLandScreen.computerTerrain != SeaLandScreen.selectedIndex) {
				// The background image is drawn only when the two themes differ; anchor 20 is
				// TOP|LEFT.
				graphics.drawImage(GameScreen.backgroundImage, BattleScreen.savedOffsetX, BattleScreen.savedOffsetY, 20);
			}
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 10; j++) {
					// Each piece is painted from origin (162, 20) with the default board position.
					if ((playerCells[i][j] != null) && (playerState[i][j] != -1)) {
						playerCells[i][j].paintPiece(graphics, boardX + 110, boardY + 3);
					}
				}
			}
			// The effect overlay appears on the player's board when it is jammed during the
			// computer's turn, and on the enemy board below when the shield is on during the
			// player's turn.
			if (!GameScreen.board.playerTurn && GameScreen.board.jammed) {
				drawEffects(graphics);
			}
			// Every player ship is drawn on the player's own board, sunk or not.
			if (playerShips != null) {
				for (int i = 0; i < shipCount; i++) {
					if (playerShips[i] != null) {
						playerShips[i].draw(graphics);
					}
				}
			}
			return;
		}
		// bàn của đối phương
		if (SeaLandScreen.computerTerrain != SeaLandScreen.selectedIndex) {
			graphics.drawImage(GameScreen.altBackgroundImage, BattleScreen.savedOffsetX, BattleScreen.savedOffsetY, 20);
		}
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				if ((enemyCells[i][j] != null) && (enemyState[i][j] != -1)) {
					enemyCells[i][j].paintPiece(graphics, boardX + 110, boardY + 3);
				}
			}
		}
		if (GameScreen.board.playerTurn && GameScreen.board.shieldOn) {
			drawEffects(graphics);
		}
		if (enemyShips != null) {
			for (int i = 0; i < shipCount; i++) {
				if ((enemyShips[i] != null) && (enemyShips[i].locked)) {
					enemyShips[i].draw(graphics);
				}
			}
		}
		// vẽ con trỏ chọn ô khi không có đạn đang bay
		if (GameScreen.board.playerTurn && (GameScreen.board.busy && ((!GameScreen.board.spreadStrike && !GameScreen.board.multiStrike && GameScreen.board.currentMissile != null && !(GameScreen.board.currentMissile.movingRight || GameScreen.board.currentMissile.movingLeft)) || ((GameScreen.board.spreadStrike || GameScreen.board.multiStrike) && GameScreen.board.projectiles != null && GameScreen.board.projectiles[0] != null && !(GameScreen.board.projectiles[0].movingRight || GameScreen.board.projectiles[0].movingLeft))) || !GameScreen.board.busy)) {
			// The cursor is drawn when not busy, or when busy with a missile (or, for spread and
			// multi strikes, a first projectile) that is not moving sideways. Row and col must lie
			// inside the board, and the diamond is hidden while the cell under the cursor is
			// moving.
			if ((GameScreen.board.playerTurn) && (diamondImages[0] != null) && (enemyCells[GameScreen.board.row][GameScreen.board.col] != null) && (!enemyCells[GameScreen.board.row][GameScreen.board.col].moving)) {
				// Isometric placement, with x taken from boardY and y from boardX: x = 20 + 22 *
				// (col + row) and y = 162 - 11 * (col - row) + 11, plus the saved offsets,
				// anchored BOTTOM|LEFT. Cell (0,0) lands at (20, 173), and row 2, col 3 at (130,
				// 162).
				graphics.drawImage(diamondImages[0], boardY + 3 + cellSize * (GameScreen.board.col + GameScreen.board.row) + BattleScreen.savedOffsetX, boardX + 110 - cellGap * (GameScreen.board.col - GameScreen.board.row) + BattleScreen.savedOffsetY + cellGap, 32 | 4);
			}
		}
	}

	// Update scroll effect (color image) for visual highlight
	public final void updateScroll() {
		// Cycle: scrollX climbs by 3 until it reaches screenWidth plus the image width, then
		// resets to 0 and a 27-call pause starts. On a 240-pixel screen with a 60-pixel image that
		// is 100 moving calls, one reset call, then 27 idle calls.
		if (blinkTimer > 0) {
			--blinkTimer;
		} else if (scrollX < Core.GameController.screenWidth + colorImage.getWidth()) {
			scrollX += 3;
		} else {
			blinkTimer = 27;
			scrollX = 0;
		}
	}

	// Reset highlight / locked state of all enemy cells
	public final void resetCellHighlights() {
		// pieceType is what a cell shows and result is what it keeps. Copying result back undoes
		// temporary changes such as the radar's pieceType 0, and locked is cleared on every cell.
		if (enemyCells != null) {
			for (int r = 0; r < 10; r++) {
				for (int c = 0; c < 10; c++) {
					if (enemyCells[r][c] != null) {
						enemyCells[r][c].locked = false;
						enemyCells[r][c].pieceType = enemyCells[r][c].result;
					}
				}
			}

		}
	}

	// Đánh dấu các ô quanh con trỏ theo kiểu vùng BattleScreen.radarLevel;
	// khi radar bật thì lộ ô trống (đánh dấu đã xét) hoặc ô có tàu/mìn.
	public final void highlightCellsAroundCursor() {
		// Clearing first leaves only the cells around the current cursor highlighted.
		resetCellHighlights();
		// Each pattern is taken around the cursor at row r, col c, and each cell is tested only
		// when it lies inside the board. Levels below 3 take the four diagonals (r±1, c±1).
		if (BattleScreen.radarLevel < 3) {
			if (GameScreen.board.col - 1 >= 0) {
				if (GameScreen.board.row - 1 >= 0) {
					// The same test is applied to each cell. With the radar on, an empty cell (0)
					// is shown as a miss in the enemy theme, set to 2 and marked done, so it can
					// no longer be fired on. A ship or mine cell (1 or 4) gets type 4 in both
					// pieceType and result, so it stays marked after the next reset. Cells already
					// 2, 3 or 5 are left alone. With the radar off only pieceType becomes 0, which
					// the next resetCellHighlights undoes.
					if (GameScreen.board.radarActive) {
						if ((enemyState[GameScreen.board.row - 1][GameScreen.board.col - 1] != 1)
								&& (enemyState[GameScreen.board.row - 1][GameScreen.board.col - 1] != 4)) {
							if (enemyState[GameScreen.board.row - 1][GameScreen.board.col - 1] == 0) {
								if (SeaLandScreen.computerTerrain == 0) {
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].pieceType = 1;
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].result = 1;
								} else {
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].pieceType = 3;
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].result = 3;
								}
								enemyState[GameScreen.board.row - 1][GameScreen.board.col - 1] = 2;
								enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].done = true;
							}
						} else {
							// ô có tàu hoặc mìn
							enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].pieceType = 4;
							enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].result = 4;
						}
					} else {
						enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].pieceType = 0;
					}
				}
				if (GameScreen.board.row + 1 < 10) {
					if (GameScreen.board.radarActive) {
						if ((enemyState[GameScreen.board.row + 1][GameScreen.board.col - 1] != 1) && (enemyState[GameScreen.board.row + 1][GameScreen.board.col - 1] != 4)) {
							if (enemyState[GameScreen.board.row + 1][GameScreen.board.col - 1] == 0) {
								if (SeaLandScreen.computerTerrain == 0) {
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 1].pieceType = 1;
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 1].result = 1;
								} else {
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 1].pieceType = 3;
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 1].result = 3;
								}
								enemyState[GameScreen.board.row + 1][GameScreen.board.col - 1] = 2;
								enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 1].done = true;
							}
						} else {
							enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 1].pieceType = 4;
							enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 1].result = 4;
						}
					} else {
						enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 1].pieceType = 0;
					}
				}
			}
			if (GameScreen.board.col + 1 < 10) {
				if (GameScreen.board.row - 1 >= 0) {
					if (GameScreen.board.radarActive) {
						if ((enemyState[GameScreen.board.row - 1][GameScreen.board.col + 1] != 1) && (enemyState[GameScreen.board.row - 1][GameScreen.board.col + 1] != 4)) {
							if (enemyState[GameScreen.board.row - 1][GameScreen.board.col + 1] == 0) {
								if (SeaLandScreen.computerTerrain == 0) {
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col + 1].pieceType = 1;
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col + 1].result = 1;
								} else {
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col + 1].pieceType = 3;
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col + 1].result = 3;
								}
								enemyState[GameScreen.board.row - 1][GameScreen.board.col + 1] = 2;
								enemyCells[GameScreen.board.row - 1][GameScreen.board.col + 1].done = true;
							}
						} else {
							enemyCells[GameScreen.board.row - 1][GameScreen.board.col + 1].pieceType = 4;
							enemyCells[GameScreen.board.row - 1][GameScreen.board.col + 1].result = 4;
						}
					} else {
						enemyCells[GameScreen.board.row - 1][GameScreen.board.col + 1].pieceType = 0;
					}
				}
				if (GameScreen.board.row + 1 < 10) {
					if (GameScreen.board.radarActive) {
						if ((enemyState[GameScreen.board.row + 1][GameScreen.board.col + 1] != 1) && (enemyState[GameScreen.board.row + 1][GameScreen.board.col + 1] != 4)) {
							if (enemyState[GameScreen.board.row + 1][GameScreen.board.col + 1] == 0) {
								if (SeaLandScreen.computerTerrain == 0) {
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].pieceType = 1;
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].result = 1;
								} else {
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].pieceType = 3;
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].result = 3;
								}
								enemyState[GameScreen.board.row + 1][GameScreen.board.col + 1] = 2;
								enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].done = true;
							}
						} else {
							enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].pieceType = 4;
							enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].result = 4;
						}
					} else {
						enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].pieceType = 0;
					}
				}
			}

			// Level 2 differs from levels 0 and 1 only by this test of the cursor cell.
			if (BattleScreen.radarLevel == 2) {
				if (GameScreen.board.radarActive) {
					if ((enemyState[GameScreen.board.row][GameScreen.board.col] != 1) && (enemyState[GameScreen.board.row][GameScreen.board.col] != 4)) {
						if (enemyState[GameScreen.board.row][GameScreen.board.col] == 0) {
							if (SeaLandScreen.computerTerrain == 0) {
								enemyCells[GameScreen.board.row][GameScreen.board.col].pieceType = 1;
								enemyCells[GameScreen.board.row][GameScreen.board.col].result = 1;
							} else {
								enemyCells[GameScreen.board.row][GameScreen.board.col].pieceType = 3;
								enemyCells[GameScreen.board.row][GameScreen.board.col].result = 3;
							}
							enemyState[GameScreen.board.row][GameScreen.board.col] = 2;
							enemyCells[GameScreen.board.row][GameScreen.board.col].done = true;
						}
					} else {
						enemyCells[GameScreen.board.row][GameScreen.board.col].pieceType = 4;
						enemyCells[GameScreen.board.row][GameScreen.board.col].result = 4;
					}
				} else {
					enemyCells[GameScreen.board.row][GameScreen.board.col].pieceType = 0;
				}
			}
		} else if (BattleScreen.radarLevel == 3) {
			// Level 3, for a cursor away from the edges, covers seven cells: the cursor, both
			// neighbours in its row, (r-1, c-1), (r-1, c), (r+1, c) and (r+1, c+1).
			if (GameScreen.board.col - 1 >= 0) {
				if (GameScreen.board.row - 1 >= 0) {
					if (GameScreen.board.radarActive) {
						if ((enemyState[GameScreen.board.row - 1][GameScreen.board.col - 1] != 1) && (enemyState[GameScreen.board.row - 1][GameScreen.board.col - 1] != 4)) {
							if (enemyState[GameScreen.board.row - 1][GameScreen.board.col - 1] == 0) {
								if (SeaLandScreen.computerTerrain == 0) {
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].pieceType = 1;
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].result = 1;
								} else {
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].pieceType = 3;
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].result = 3;
								}
								enemyState[GameScreen.board.row - 1][GameScreen.board.col - 1] = 2;
								enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].done = true;
							}
						} else {
							enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].pieceType = 4;
							enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].result = 4;
						}
					} else {
						enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].pieceType = 0;
					}

					if (GameScreen.board.radarActive) {
						if ((enemyState[GameScreen.board.row - 1][GameScreen.board.col] != 1) && (enemyState[GameScreen.board.row - 1][GameScreen.board.col] != 4)) {
							if (enemyState[GameScreen.board.row - 1][GameScreen.board.col] == 0) {
								if (SeaLandScreen.computerTerrain == 0) {
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col].pieceType = 1;
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col].result = 1;
								} else {
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col].pieceType = 3;
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col].result = 3;
								}
								enemyState[GameScreen.board.row - 1][GameScreen.board.col] = 2;
								enemyCells[GameScreen.board.row - 1][GameScreen.board.col].done = true;
							}
						} else {
							enemyCells[GameScreen.board.row - 1][GameScreen.board.col].pieceType = 4;
							enemyCells[GameScreen.board.row - 1][GameScreen.board.col].result = 4;
						}
					} else {
						enemyCells[GameScreen.board.row - 1][GameScreen.board.col].pieceType = 0;
					}
				}
				if (GameScreen.board.radarActive) {
					if ((enemyState[GameScreen.board.row][GameScreen.board.col - 1] != 1) && (enemyState[GameScreen.board.row][GameScreen.board.col - 1] != 4)) {
						if (enemyState[GameScreen.board.row][GameScreen.board.col - 1] == 0) {
							if (SeaLandScreen.computerTerrain == 0) {
								enemyCells[GameScreen.board.row][GameScreen.board.col - 1].pieceType = 1;
								enemyCells[GameScreen.board.row][GameScreen.board.col - 1].result = 1;
							} else {
								enemyCells[GameScreen.board.row][GameScreen.board.col - 1].pieceType = 3;
								enemyCells[GameScreen.board.row][GameScreen.board.col - 1].result = 3;
							}
							enemyState[GameScreen.board.row][GameScreen.board.col - 1] = 2;
							enemyCells[GameScreen.board.row][GameScreen.board.col - 1].done = true;
						}
					} else {
						enemyCells[GameScreen.board.row][GameScreen.board.col - 1].pieceType = 4;
						enemyCells[GameScreen.board.row][GameScreen.board.col - 1].result = 4;
					}
				} else {
					enemyCells[GameScreen.board.row][GameScreen.board.col - 1].pieceType = 0;
				}
			}

			if (GameScreen.board.col + 1 < 10) {
				if (GameScreen.board.radarActive) {
					if ((enemyState[GameScreen.board.row][GameScreen.board.col + 1] != 1) && (enemyState[GameScreen.board.row][GameScreen.board.col + 1] != 4)) {
						if (enemyState[GameScreen.board.row][GameScreen.board.col + 1] == 0) {
							if (SeaLandScreen.computerTerrain == 0) {
								enemyCells[GameScreen.board.row][GameScreen.board.col + 1].pieceType = 1;
								enemyCells[GameScreen.board.row][GameScreen.board.col + 1].result = 1;
							} else {
								enemyCells[GameScreen.board.row][GameScreen.board.col + 1].pieceType = 3;
								enemyCells[GameScreen.board.row][GameScreen.board.col + 1].result = 3;
							}
							enemyState[GameScreen.board.row][GameScreen.board.col + 1] = 2;
							enemyCells[GameScreen.board.row][GameScreen.board.col + 1].done = true;
						}
					} else {
						enemyCells[GameScreen.board.row][GameScreen.board.col + 1].pieceType = 4;
						enemyCells[GameScreen.board.row][GameScreen.board.col + 1].result = 4;
					}
				} else {
					enemyCells[GameScreen.board.row][GameScreen.board.col + 1].pieceType = 0;
				}
				if (GameScreen.board.row + 1 < 10) {
					if (GameScreen.board.radarActive) {
						if ((enemyState[GameScreen.board.row + 1][GameScreen.board.col + 1] != 1) && (enemyState[GameScreen.board.row + 1][GameScreen.board.col + 1] != 4)) {
							if (enemyState[GameScreen.board.row + 1][GameScreen.board.col + 1] == 0) {
								if (SeaLandScreen.computerTerrain == 0) {
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].pieceType = 1;
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].result = 1;
								} else {
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].pieceType = 3;
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].result = 3;
								}
								enemyState[GameScreen.board.row + 1][GameScreen.board.col + 1] = 2;
								enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].done = true;
							}
						} else {
							enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].pieceType = 4;
							enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].result = 4;
						}
					} else {
						enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].pieceType = 0;
					}
					if (GameScreen.board.radarActive) {
						if ((enemyState[GameScreen.board.row + 1][GameScreen.board.col] != 1) && (enemyState[GameScreen.board.row + 1][GameScreen.board.col] != 4)) {
							if (enemyState[GameScreen.board.row + 1][GameScreen.board.col] == 0) {
								if (SeaLandScreen.computerTerrain == 0) {
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col].pieceType = 1;
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col].result = 1;
								} else {
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col].pieceType = 3;
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col].result = 3;
								}
								enemyState[GameScreen.board.row + 1][GameScreen.board.col] = 2;
								enemyCells[GameScreen.board.row + 1][GameScreen.board.col].done = true;
							}
						} else {
							enemyCells[GameScreen.board.row + 1][GameScreen.board.col].pieceType = 4;
							enemyCells[GameScreen.board.row + 1][GameScreen.board.col].result = 4;
						}
					} else {
						enemyCells[GameScreen.board.row + 1][GameScreen.board.col].pieceType = 0;
					}
				}
			}
			if (GameScreen.board.radarActive) {
				if ((enemyState[GameScreen.board.row][GameScreen.board.col] != 1) && (enemyState[GameScreen.board.row][GameScreen.board.col] != 4)) {
					if (enemyState[GameScreen.board.row][GameScreen.board.col] == 0) {
						if (SeaLandScreen.computerTerrain == 0) {
							enemyCells[GameScreen.board.row][GameScreen.board.col].pieceType = 1;
							enemyCells[GameScreen.board.row][GameScreen.board.col].result = 1;
						} else {
							enemyCells[GameScreen.board.row][GameScreen.board.col].pieceType = 3;
							enemyCells[GameScreen.board.row][GameScreen.board.col].result = 3;
						}
						enemyState[GameScreen.board.row][GameScreen.board.col] = 2;
						enemyCells[GameScreen.board.row][GameScreen.board.col].done = true;
					}
				} else {
					enemyCells[GameScreen.board.row][GameScreen.board.col].pieceType = 4;
					enemyCells[GameScreen.board.row][GameScreen.board.col].result = 4;
				}
			} else {
				enemyCells[GameScreen.board.row][GameScreen.board.col].pieceType = 0;
			}
		} else if (BattleScreen.radarLevel == 4) {
			// Level 4, for a cursor away from the edges, covers the full 3 by 3 block centred on
			// the cursor, nine cells.
			if (GameScreen.board.col - 1 >= 0) {
				if (GameScreen.board.row - 1 >= 0) {
					if (GameScreen.board.radarActive) {
						if ((enemyState[GameScreen.board.row - 1][GameScreen.board.col - 1] != 1) && (enemyState[GameScreen.board.row - 1][GameScreen.board.col - 1] != 4)) {
							if (enemyState[GameScreen.board.row - 1][GameScreen.board.col - 1] == 0) {
								if (SeaLandScreen.computerTerrain == 0) {
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].pieceType = 1;
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].result = 1;
								} else {
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].pieceType = 3;
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].result = 3;
								}
								enemyState[GameScreen.board.row - 1][GameScreen.board.col - 1] = 2;
								enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].done = true;
							}
						} else {
							enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].pieceType = 4;
							enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].result = 4;
						}
					} else {
						enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].pieceType = 0;
					}

					if (GameScreen.board.radarActive) {
						if ((enemyState[GameScreen.board.row - 1][GameScreen.board.col] != 1) && (enemyState[GameScreen.board.row - 1][GameScreen.board.col] != 4)) {
							if (enemyState[GameScreen.board.row - 1][GameScreen.board.col] == 0) {
								if (SeaLandScreen.computerTerrain == 0) {
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col].pieceType = 1;
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col].result = 1;
								} else {
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col].pieceType = 3;
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col].result = 3;
								}
								enemyState[GameScreen.board.row - 1][GameScreen.board.col] = 2;
								enemyCells[GameScreen.board.row - 1][GameScreen.board.col].done = true;
							}
						} else {
							enemyCells[GameScreen.board.row - 1][GameScreen.board.col].pieceType = 4;
							enemyCells[GameScreen.board.row - 1][GameScreen.board.col].result = 4;
						}
					} else {
						enemyCells[GameScreen.board.row - 1][GameScreen.board.col].pieceType = 0;
					}
				}

				if (GameScreen.board.row + 1 < 10) {
					if (GameScreen.board.radarActive) {
						if ((enemyState[GameScreen.board.row + 1][GameScreen.board.col - 1] != 1) && (enemyState[GameScreen.board.row + 1][GameScreen.board.col - 1] != 4)) {
							if (enemyState[GameScreen.board.row + 1][GameScreen.board.col - 1] == 0) {
								if (SeaLandScreen.computerTerrain == 0) {
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 1].pieceType = 1;
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 1].result = 1;
								} else {
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 1].pieceType = 3;
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 1].result = 3;
								}
								enemyState[GameScreen.board.row + 1][GameScreen.board.col - 1] = 2;
								enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 1].done = true;
							}
						} else {
							enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 1].pieceType = 4;
							enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 1].result = 4;
						}
					} else {
						enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 1].pieceType = 0;
					}

					if (GameScreen.board.radarActive) {
						if ((enemyState[GameScreen.board.row + 1][GameScreen.board.col] != 1) && (enemyState[GameScreen.board.row + 1][GameScreen.board.col] != 4)) {
							if (enemyState[GameScreen.board.row + 1][GameScreen.board.col] == 0) {
								if (SeaLandScreen.computerTerrain == 0) {
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col].pieceType = 1;
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col].result = 1;
								} else {
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col].pieceType = 3;
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col].result = 3;
								}
								enemyState[GameScreen.board.row + 1][GameScreen.board.col] = 2;
								enemyCells[GameScreen.board.row + 1][GameScreen.board.col].done = true;
							}
						} else {
							enemyCells[GameScreen.board.row + 1][GameScreen.board.col].pieceType = 4;
							enemyCells[GameScreen.board.row + 1][GameScreen.board.col].result = 4;
						}
					} else {
						enemyCells[GameScreen.board.row + 1][GameScreen.board.col].pieceType = 0;
					}
				}

				if (GameScreen.board.radarActive) {
					if ((enemyState[GameScreen.board.row][GameScreen.board.col - 1] != 1) && (enemyState[GameScreen.board.row][GameScreen.board.col - 1] != 4)) {
						if (enemyState[GameScreen.board.row][GameScreen.board.col - 1] == 0) {
							if (SeaLandScreen.computerTerrain == 0) {
								enemyCells[GameScreen.board.row][GameScreen.board.col - 1].pieceType = 1;
								enemyCells[GameScreen.board.row][GameScreen.board.col - 1].result = 1;
							} else {
								enemyCells[GameScreen.board.row][GameScreen.board.col - 1].pieceType = 3;
								enemyCells[GameScreen.board.row][GameScreen.board.col - 1].result = 3;
							}
							enemyState[GameScreen.board.row][GameScreen.board.col - 1] = 2;
							enemyCells[GameScreen.board.row][GameScreen.board.col - 1].done = true;
						}
					} else {
						enemyCells[GameScreen.board.row][GameScreen.board.col - 1].pieceType = 4;
						enemyCells[GameScreen.board.row][GameScreen.board.col - 1].result = 4;
					}
				} else {
					enemyCells[GameScreen.board.row][GameScreen.board.col - 1].pieceType = 0;
				}
			}

			if (GameScreen.board.col + 1 < 10) {
				if (GameScreen.board.row - 1 >= 0) {
					if (GameScreen.board.radarActive) {
						if ((enemyState[GameScreen.board.row - 1][GameScreen.board.col + 1] != 1) && (enemyState[GameScreen.board.row - 1][GameScreen.board.col + 1] != 4)) {
							if (enemyState[GameScreen.board.row - 1][GameScreen.board.col + 1] == 0) {
								if (SeaLandScreen.computerTerrain == 0) {
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col + 1].pieceType = 1;
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col + 1].result = 1;
								} else {
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col + 1].pieceType = 3;
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col + 1].result = 3;
								}
								enemyState[GameScreen.board.row - 1][GameScreen.board.col + 1] = 2;
								enemyCells[GameScreen.board.row - 1][GameScreen.board.col + 1].done = true;
							}
						} else {
							enemyCells[GameScreen.board.row - 1][GameScreen.board.col + 1].pieceType = 4;
							enemyCells[GameScreen.board.row - 1][GameScreen.board.col + 1].result = 4;
						}
					} else {
						enemyCells[GameScreen.board.row - 1][GameScreen.board.col + 1].pieceType = 0;
					}
				}
				if (GameScreen.board.row + 1 < 10) {
					if (GameScreen.board.radarActive) {
						if ((enemyState[GameScreen.board.row + 1][GameScreen.board.col + 1] != 1) && (enemyState[GameScreen.board.row + 1][GameScreen.board.col + 1] != 4)) {
							if (enemyState[GameScreen.board.row + 1][GameScreen.board.col + 1] == 0) {
								if (SeaLandScreen.computerTerrain == 0) {
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].pieceType = 1;
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].result = 1;
								} else {
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].pieceType = 3;
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].result = 3;
								}
								enemyState[GameScreen.board.row + 1][GameScreen.board.col + 1] = 2;
								enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].done = true;
							}
						} else {
							enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].pieceType = 4;
							enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].result = 4;
						}
					} else {
						enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].pieceType = 0;
					}
				}
				if (GameScreen.board.radarActive) {
					if ((enemyState[GameScreen.board.row][GameScreen.board.col + 1] != 1) && (enemyState[GameScreen.board.row][GameScreen.board.col + 1] != 4)) {
						if (enemyState[GameScreen.board.row][GameScreen.board.col + 1] == 0) {
							if (SeaLandScreen.computerTerrain == 0) {
								enemyCells[GameScreen.board.row][GameScreen.board.col + 1].pieceType = 1;
								enemyCells[GameScreen.board.row][GameScreen.board.col + 1].result = 1;
							} else {
								enemyCells[GameScreen.board.row][GameScreen.board.col + 1].pieceType = 3;
								enemyCells[GameScreen.board.row][GameScreen.board.col + 1].result = 3;
							}
							enemyState[GameScreen.board.row][GameScreen.board.col + 1] = 2;
							enemyCells[GameScreen.board.row][GameScreen.board.col + 1].done = true;
						}
					} else {
						enemyCells[GameScreen.board.row][GameScreen.board.col + 1].pieceType = 4;
						enemyCells[GameScreen.board.row][GameScreen.board.col + 1].result = 4;
					}
				} else {
					enemyCells[GameScreen.board.row][GameScreen.board.col + 1].pieceType = 0;
				}
			}
			if (GameScreen.board.radarActive) {
				if ((enemyState[GameScreen.board.row][GameScreen.board.col] != 1) && (enemyState[GameScreen.board.row][GameScreen.board.col] != 4)) {
					if (enemyState[GameScreen.board.row][GameScreen.board.col] == 0) {
						if (SeaLandScreen.computerTerrain == 0) {
							enemyCells[GameScreen.board.row][GameScreen.board.col].pieceType = 1;
							enemyCells[GameScreen.board.row][GameScreen.board.col].result = 1;
						} else {
							enemyCells[GameScreen.board.row][GameScreen.board.col].pieceType = 3;
							enemyCells[GameScreen.board.row][GameScreen.board.col].result = 3;
						}
						enemyState[GameScreen.board.row][GameScreen.board.col] = 2;
						enemyCells[GameScreen.board.row][GameScreen.board.col].done = true;
					}
				} else {
					enemyCells[GameScreen.board.row][GameScreen.board.col].pieceType = 4;
					enemyCells[GameScreen.board.row][GameScreen.board.col].result = 4;
				}
			} else {
				enemyCells[GameScreen.board.row][GameScreen.board.col].pieceType = 0;
			}
		} else if (BattleScreen.radarLevel == 5) {
			// Level 5, for a cursor away from the edges, covers eight scattered cells: the cursor,
			// (r, c-1), (r-1, c-1), (r-1, c), (r+1, c+1), (r-2, c+1), (r-2, c-2) and (r+1, c-2).
			if (GameScreen.board.col - 1 >= 0) {
				if (GameScreen.board.row - 1 >= 0) {
					if (GameScreen.board.radarActive) {
						if ((enemyState[GameScreen.board.row - 1][GameScreen.board.col - 1] != 1) && (enemyState[GameScreen.board.row - 1][GameScreen.board.col - 1] != 4)) {
							if (enemyState[GameScreen.board.row - 1][GameScreen.board.col - 1] == 0) {
								if (SeaLandScreen.computerTerrain == 0) {
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].pieceType = 1;
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].result = 1;
								} else {
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].pieceType = 3;
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].result = 3;
								}
								enemyState[GameScreen.board.row - 1][GameScreen.board.col - 1] = 2;
								enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].done = true;
							}
						} else {
							enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].pieceType = 4;
							enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].result = 4;
						}
					} else {
						enemyCells[GameScreen.board.row - 1][GameScreen.board.col - 1].pieceType = 0;
					}
				}

				if (GameScreen.board.radarActive) {
					if ((enemyState[GameScreen.board.row][GameScreen.board.col - 1] != 1) && (enemyState[GameScreen.board.row][GameScreen.board.col - 1] != 4)) {
						if (enemyState[GameScreen.board.row][GameScreen.board.col - 1] == 0) {
							if (SeaLandScreen.computerTerrain == 0) {
								enemyCells[GameScreen.board.row][GameScreen.board.col - 1].pieceType = 1;
								enemyCells[GameScreen.board.row][GameScreen.board.col - 1].result = 1;
							} else {
								enemyCells[GameScreen.board.row][GameScreen.board.col - 1].pieceType = 3;
								enemyCells[GameScreen.board.row][GameScreen.board.col - 1].result = 3;
							}
							enemyState[GameScreen.board.row][GameScreen.board.col - 1] = 2;
							enemyCells[GameScreen.board.row][GameScreen.board.col - 1].done = true;
						}
					} else {
						enemyCells[GameScreen.board.row][GameScreen.board.col - 1].pieceType = 4;
						enemyCells[GameScreen.board.row][GameScreen.board.col - 1].result = 4;
					}
				} else {
					enemyCells[GameScreen.board.row][GameScreen.board.col - 1].pieceType = 0;
				}
			}
			if (GameScreen.board.col + 1 < 10) {
				if (GameScreen.board.row - 1 >= 0) {
					if (GameScreen.board.radarActive) {
						if ((enemyState[GameScreen.board.row - 1][GameScreen.board.col] != 1) && (enemyState[GameScreen.board.row - 1][GameScreen.board.col] != 4)) {
							if (enemyState[GameScreen.board.row - 1][GameScreen.board.col] == 0) {
								if (SeaLandScreen.computerTerrain == 0) {
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col].pieceType = 1;
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col].result = 1;
								} else {
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col].pieceType = 3;
									enemyCells[GameScreen.board.row - 1][GameScreen.board.col].result = 3;
								}
								enemyState[GameScreen.board.row - 1][GameScreen.board.col] = 2;
								enemyCells[GameScreen.board.row - 1][GameScreen.board.col].done = true;
							}
						} else {
							enemyCells[GameScreen.board.row - 1][GameScreen.board.col].pieceType = 4;
							enemyCells[GameScreen.board.row - 1][GameScreen.board.col].result = 4;
						}
					} else {
						enemyCells[GameScreen.board.row - 1][GameScreen.board.col].pieceType = 0;
					}
				}
				if (GameScreen.board.row + 1 < 10) {
					if (GameScreen.board.radarActive) {
						if ((enemyState[GameScreen.board.row + 1][GameScreen.board.col + 1] != 1) && (enemyState[GameScreen.board.row + 1][GameScreen.board.col + 1] != 4)) {
							if (enemyState[GameScreen.board.row + 1][GameScreen.board.col + 1] == 0) {
								if (SeaLandScreen.computerTerrain == 0) {
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].pieceType = 1;
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].result = 1;
								} else {
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].pieceType = 3;
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].result = 3;
								}
								enemyState[GameScreen.board.row + 1][GameScreen.board.col + 1] = 2;
								enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].done = true;
							}
						} else {
							enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].pieceType = 4;
							enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].result = 4;
						}
					} else {
						enemyCells[GameScreen.board.row + 1][GameScreen.board.col + 1].pieceType = 0;
					}
				}
				if (GameScreen.board.row - 2 >= 0) {
					if (GameScreen.board.radarActive) {
						if ((enemyState[GameScreen.board.row - 2][GameScreen.board.col + 1] != 1) && (enemyState[GameScreen.board.row - 2][GameScreen.board.col + 1] != 4)) {
							if (enemyState[GameScreen.board.row - 2][GameScreen.board.col + 1] == 0) {
								if (SeaLandScreen.computerTerrain == 0) {
									enemyCells[GameScreen.board.row - 2][GameScreen.board.col + 1].pieceType = 1;
									enemyCells[GameScreen.board.row - 2][GameScreen.board.col + 1].result = 1;
								} else {
									enemyCells[GameScreen.board.row - 2][GameScreen.board.col + 1].pieceType = 3;
									enemyCells[GameScreen.board.row - 2][GameScreen.board.col + 1].result = 3;
								}
								enemyState[GameScreen.board.row - 2][GameScreen.board.col + 1] = 2;
								enemyCells[GameScreen.board.row - 2][GameScreen.board.col + 1].done = true;
							}
						} else {
							enemyCells[GameScreen.board.row - 2][GameScreen.board.col + 1].pieceType = 4;
							enemyCells[GameScreen.board.row - 2][GameScreen.board.col + 1].result = 4;
						}
					} else {
						enemyCells[GameScreen.board.row - 2][GameScreen.board.col + 1].pieceType = 0;
					}
				}
			}
			if (GameScreen.board.col - 2 >= 0) {
				if (GameScreen.board.row - 2 >= 0) {
					if (GameScreen.board.radarActive) {
						if ((enemyState[GameScreen.board.row - 2][GameScreen.board.col - 2] != 1) && (enemyState[GameScreen.board.row - 2][GameScreen.board.col - 2] != 4)) {
							if (enemyState[GameScreen.board.row - 2][GameScreen.board.col - 2] == 0) {
								if (SeaLandScreen.computerTerrain == 0) {
									enemyCells[GameScreen.board.row - 2][GameScreen.board.col - 2].pieceType = 1;
									enemyCells[GameScreen.board.row - 2][GameScreen.board.col - 2].result = 1;
								} else {
									enemyCells[GameScreen.board.row - 2][GameScreen.board.col - 2].pieceType = 3;
									enemyCells[GameScreen.board.row - 2][GameScreen.board.col - 2].result = 3;
								}
								enemyState[GameScreen.board.row - 2][GameScreen.board.col - 2] = 2;
								enemyCells[GameScreen.board.row - 2][GameScreen.board.col - 2].done = true;
							}
						} else {
							enemyCells[GameScreen.board.row - 2][GameScreen.board.col - 2].pieceType = 4;
							enemyCells[GameScreen.board.row - 2][GameScreen.board.col - 2].result = 4;
						}
					} else {
						enemyCells[GameScreen.board.row - 2][GameScreen.board.col - 2].pieceType = 0;
					}
				}
				if (GameScreen.board.row + 1 < 10) {
					if (GameScreen.board.radarActive) {
						if ((enemyState[GameScreen.board.row + 1][GameScreen.board.col - 2] != 1) && (enemyState[GameScreen.board.row + 1][GameScreen.board.col - 2] != 4)) {
							if (enemyState[GameScreen.board.row + 1][GameScreen.board.col - 2] == 0) {
								if (SeaLandScreen.computerTerrain == 0) {
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 2].pieceType = 1;
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 2].result = 1;
								} else {
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 2].pieceType = 3;
									enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 2].result = 3;
								}
								enemyState[GameScreen.board.row + 1][GameScreen.board.col - 2] = 2;
								enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 2].done = true;
							}
						} else {
							enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 2].pieceType = 4;
							enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 2].result = 4;
						}
					} else {
						enemyCells[GameScreen.board.row + 1][GameScreen.board.col - 2].pieceType = 0;
					}
				}
			}
			// ô ở vị trí con trỏ
			if (GameScreen.board.radarActive) {
				if ((enemyState[GameScreen.board.row][GameScreen.board.col] != 1) && (enemyState[GameScreen.board.row][GameScreen.board.col] != 4)) {
					if (enemyState[GameScreen.board.row][GameScreen.board.col] == 0) {
						if (SeaLandScreen.computerTerrain == 0) {
							enemyCells[GameScreen.board.row][GameScreen.board.col].pieceType = 1;
							enemyCells[GameScreen.board.row][GameScreen.board.col].result = 1;
						} else {
							enemyCells[GameScreen.board.row][GameScreen.board.col].pieceType = 3;
							enemyCells[GameScreen.board.row][GameScreen.board.col].result = 3;
						}
						enemyState[GameScreen.board.row][GameScreen.board.col] = 2;
						enemyCells[GameScreen.board.row][GameScreen.board.col].done = true;
					}
				} else {
					enemyCells[GameScreen.board.row][GameScreen.board.col].pieceType = 4;
					enemyCells[GameScreen.board.row][GameScreen.board.col].result = 4;
				}
			} else {
				enemyCells[GameScreen.board.row][GameScreen.board.col].pieceType = 0;
			}
		}

		// For level 3 and up the cursor cell is tested once more with the same rules and results,
		// returning once it has set them; a level above 5 gets only this test.
		if (BattleScreen.radarLevel >= 3) {
			if (GameScreen.board.radarActive) {
				if ((enemyState[GameScreen.board.row][GameScreen.board.col] == 1)
						|| (enemyState[GameScreen.board.row][GameScreen.board.col] == 4)) {
					enemyCells[GameScreen.board.row][GameScreen.board.col].pieceType = 4;
					enemyCells[GameScreen.board.row][GameScreen.board.col].result = 4;
					return;
				}
				if (enemyState[GameScreen.board.row][GameScreen.board.col] == 0) {
					if (SeaLandScreen.computerTerrain == 0) {
						enemyCells[GameScreen.board.row][GameScreen.board.col].pieceType = 1;
						enemyCells[GameScreen.board.row][GameScreen.board.col].result = 1;
					} else {
						enemyCells[GameScreen.board.row][GameScreen.board.col].pieceType = 3;
						enemyCells[GameScreen.board.row][GameScreen.board.col].result = 3;
					}
					enemyState[GameScreen.board.row][GameScreen.board.col] = 2;
					enemyCells[GameScreen.board.row][GameScreen.board.col].done = true;
					return;
				}
			} else {
				enemyCells[GameScreen.board.row][GameScreen.board.col].pieceType = 0;
			}
		}
	}

	public final void releaseImages() {
		// Nulls each slot and then each array, so loadAssets reloads the static block on the next
		// board because diamondImages and explodeImages are null, and reloads the bar block
		// because outImage is null.
		if (diamondImages != null) {
			for (int i = 0; i < diamondCount; i++) {
				diamondImages[i] = null;
			}
			diamondImages = null;
		}
		if (explodeImages != null) {
			for (int i = 0; i < explodeCount; i++) {
				explodeImages[i] = null;
			}
			explodeImages = null;
		}
		if (fireImages != null) {
			for (int i = 0; i < 5; i++) {
				fireImages[i] = null;
			}
			fireImages = null;
		}
		if (focusImages != null) {
			for (int i = 0; i < 5; i++) {
				focusImages[i] = null;
			}
			focusImages = null;
		}
		// Ship and car sets are released by the same theme tests loadAssets used: the player's own
		// set is dropped, and the other set only when the themes differ. selectedIndex and
		// computerTerrain therefore need their load-time values here, or a loaded set stays
		// referenced.
		if (SeaLandScreen.selectedIndex == 0) {
			if (shipImages != null) {
				for (int i = 0; i < shipFrameCount; i++) {
					shipImages[i] = null;
				}
				shipImages = null;
			}
			if (wrongShipImages != null) {
				for (int i = 0; i < wrongShipCount; i++) {
					wrongShipImages[i] = null;
				}
				wrongShipImages = null;
			}
			if (SeaLandScreen.computerTerrain != SeaLandScreen.selectedIndex) {
				if (carImages != null) {
					for (int i = 0; i < shipFrameCount; i++) {
						carImages[i] = null;
					}
					carImages = null;
				}
				if (wrongCarImages != null) {
					for (int i = 0; i < wrongCarCount; i++) {
						wrongCarImages[i] = null;
					}
					wrongCarImages = null;
				}
			}
		} else {
			if (carImages != null) {
				for (int i = 0; i < shipFrameCount; i++) {
					carImages[i] = null;
				}
				carImages = null;
			}
			if (wrongCarImages != null) {
				for (int i = 0; i < wrongCarCount; i++) {
					wrongCarImages[i] = null;
				}
				wrongCarImages = null;
			}
			if (SeaLandScreen.computerTerrain != SeaLandScreen.selectedIndex) {
				if (shipImages != null) {
					for (int i = 0; i < shipFrameCount; i++) {
						shipImages[i] = null;
					}
					shipImages = null;
				}
				if (wrongShipImages != null) {
					for (int i = 0; i < wrongShipCount; i++) {
						wrongShipImages[i] = null;
					}
					wrongShipImages = null;
				}
			}
		}

		barImage = null;
		if (barParts != null) {
			for (int i = 0; i < 4; i++) {
				barParts[i] = null;
			}
			barParts = null;
		}

		// enemyShips is dropped along with the images; loadAssets builds a new set through
		// placeEnemyShips.
		enemyShips = null;
		barBuffer = null;
		outImage = null;
		inImage = null;
		colorImage = null;

		if (mineImages != null) {
			for (int i = 0; i < 6; i++) {
				mineImages[i] = null;
			}
			mineImages = null;
		}

		if (plasmaImages != null) {
			for (int i = 0; i < 9; i++) {
				plasmaImages[i] = null;
			}
			plasmaImages = null;
		}

		// The FindDes and Mini_Rocket frames are cleared in one loop, matching the single loop
		// that loaded them.
		if ((findDesImages != null && miniRocketImages != null)) {
			for (int i = 0; i < 3; i++) {
				findDesImages[i] = null;
				miniRocketImages[i] = null;
			}
			findDesImages = null;
			miniRocketImages = null;
		}
		if (shipFocusImages != null) {
			for (int i = 0; i < shipCount; i++) {
				shipFocusImages[i] = null;
			}
			shipFocusImages = null;
		}
		if (torpedoImages != null) {
			for (int i = 0; i < 2; i++) {
				torpedoImages[i] = null;
			}
			torpedoImages = null;
		}
		if (airStrikeImages != null) {
			for (int i = 0; i < 2; i++) {
				airStrikeImages[i] = null;
			}
			airStrikeImages = null;
		}
		if (empBelowImages != null) {
			for (int i = 0; i < 4; i++) {
				empBelowImages[i] = null;
			}
			empBelowImages = null;
		}
	}
}
