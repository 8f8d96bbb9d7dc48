import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class FarmCanvas extends Canvas implements Runnable {
	public static int screenWidth;
	public static int screenHeight;
	int cash = 50000;
	Image cardImage;
	Image titleBarImage;
	Image cursorImage;
	Image buttonImage;
	Image coinImage;
	Image backgroundImage;
	Image minusImage;
	Image marketImage;
	Image plantImage;
	Image ripePlantImage;
	Image cropImage;
	Image hornImage;
	Image headerImage;
	int gameState = 0;
	int subState = 0;
	boolean paused = false;
	int keyCode = 0;
	short mapWidth = 0;
	short mapHeight = 0;
	byte[][] tiles = null;
	byte scrollOffsetX = 0;
	byte scrollOffsetY = 0;
	int fontWidth;
	int initialTurnCounter;
	int startMonth;
	int initialDayCounter;
	boolean[] flags;
	String[] messages;
	byte dialogIndex;
	String[] dialogLines;
	boolean[] unlocked;
	int frameCounter;
	int frameTimer;
	int frameDelay;
	byte hornState;
	byte eventIndex;
	byte[] playerStates;
	long[] playerMoney;
	boolean[] playerActive;
	int lastMonth;
	int[][][] priceHistory;
	byte menuIndex;
	private boolean initialized;
	byte effectState;
	byte exitRequest;
	byte selectedEvent;
	byte[] selectedFarmers;
	int plotCount;
	byte[] plotX;
	byte[] plotY;
	int[] plotGrowth;
	short[] plotYield;
	byte[] plotCrop;
	byte[] plotGrowTime;
	byte[][] plotFarmers;
	int marqueeOffset;
	int scrollTextOffset;
	String[] seedPrices;
	int[] seedStock;
	byte cursorFrame;
	byte selectedRow;
	byte spinnerFrame;
	byte marketSelection;
	String[] seedNames;
	int[][] marketPrices;
	int[][] marketSupply;
	int[] harvestStock;
	int[] marketRates;
	static final int[] pBasicPrice = {256, 230, 263, 278, 250, 282, 290, 233, 290, 200};
	private boolean saveExists;
	final int[] defaultFarmerLevels;
	HitArea[] areas;
	byte areaIndex;
	int[] idleFarmers;
	byte[] farmerRisk;
	int[] farmerLevels;
	byte gameMode;
	int turnCounter;
	int month;
	int dayCounter;
	boolean pricesChanged;
	byte growthStep;
	short viewX;
	short viewY;
	short eventCounter;
	public static Random random = new Random();
	byte marketTab;

	/**
	 * Counts plots holding a crop, that is, plotCrop not -1.
	 */
	int countPlanted() {
		int count = 0;
		for (int i = 0; i < plotCount; i++) {
			if (plotCrop[i] != -1) {
				count++;
			}
		}
		return count;
	}

	void initSprite() {
		plotX = null;
		plotY = null;
		plotGrowth = null;
		plotYield = null;
		plotCrop = null;
		plotGrowTime = null;
		plotFarmers = null;

		// every tile of type 2 is a plot that can be planted
		int num = 0;
		for (int x = 0; x < mapWidth; x++) {
			for (int y = 0; y < mapHeight; y++) {
				if (tiles[x][y] == 2) {
					num++;
				}
			}
		}
		// Plot arrays are sized to the number of type-2 tiles on the current map.
		plotCount = num;

		plotX = new byte[num];
		plotY = new byte[num];
		plotGrowth = new int[num];
		plotYield = new short[num];
		plotCrop = new byte[num];
		plotGrowTime = new byte[num];
		plotFarmers = new byte[num][4];

		for (int j = 0; j < num; j++) {
			plotX[j] = 0;
			plotY[j] = 0;
			plotGrowth[j] = 0;
			plotYield[j] = 0;
			// -1 marks a plot with no crop and a farmer slot with no farmer.
			plotCrop[j] = -1;
			plotGrowTime[j] = 0;
			for (int k = 0; k < 4; k++) {
				plotFarmers[j][k] = -1;
			}
		}
		for (int i = 0; i < 4; i++) {
			// selectedFarmers needs at least 4 entries.
			selectedFarmers[i] = -1;
		}
	}

	void harvest(int fun) {
		int tempMount = 0;
		for (int i = 0; i < 4; i++) {
			tempMount += farmerRisk[plotFarmers[fun][i]];
		}
		// The summed risk of the four farmers is compared with a roll of 0 to 499. For example,
		// risks summing to 100 lose 8 yield about one time in five.
		if (tempMount > Math.abs(random.nextInt() % 500)) {
			plotYield[fun] -= 8;
		}

		// A yield driven negative is replaced by a random 0 to 9.
		if (plotYield[fun] < 0) {
			plotYield[fun] = (short) Math.abs(random.nextInt() % 10);
		}

		// plotCrop is used as an index into harvestStock, so it must still hold the crop when this
		// runs.
		harvestStock[plotCrop[fun]] += plotYield[fun];
		System.out.println("shou huo le ..............");
	}

	void drawText2(Graphics g, int x, int y, int index) {
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0xff0000);
		g.drawString("+" + String.valueOf(plotYield[index]), x, y, Graphics.LEFT | Graphics.TOP);
	}

	// scrolls the text from right to left inside the given box
	void drawText6(Graphics g, String str, int x, int y, int w, int h) {
		g.setColor(0x000000);
		g.setClip(x, y, w, h);
		this.marqueeOffset += 2;

		g.drawString(str, x + w - this.marqueeOffset, y + 2, Graphics.LEFT | Graphics.TOP);
		// The offset wraps once the text has fully left the box. With 10 characters, fontWidth 12
		// and w 240, it resets past 360.
		if (this.marqueeOffset > str.length() * fontWidth + w) {
			this.marqueeOffset = 0;
		}
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	void drawText(Graphics g, String str, int w, int x, int y, int n, int h) {
		String temp = "";
		int count = 1;
		scrollTextOffset++;
		g.setClip(x, y - h, n, h);

		for (int i = 0; i < str.length(); i++) {
			// The string is cut into lines of w characters, 18 pixels apart. Each call moves the
			// text up one pixel inside the n-wide clip.
			if (i < w * count) {
				temp += str.charAt(i);
			} else {
				temp = "" + str.charAt(i);
				count++;
			}
			g.drawString(temp, x, y - 16 + count * 18 - scrollTextOffset * 1, Graphics.LEFT | Graphics.TOP);
		}
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	private void deleteArrayValue(int index) {
		plotCrop[index] = -1;
		plotX[index] = 0;
		plotY[index] = 0;
		plotGrowth[index] = 0;
		plotYield[index] = 0;
		plotGrowTime[index] = 0;

		for (int i = 0; i < 4; i++) {
			// Each farmer on the plot goes back to the idle pool, so every slot must hold a farmer
			// index of 0 to 3 here.
			idleFarmers[plotFarmers[index][i]]++;
			plotFarmers[index][i] = -1;
		}
		for (int i = 0; i < 4; i++) {
		}
	}

	void drawPlants(Graphics g) {
		int plants_x = 0;
		int plants_y = 0;
		for (int i = 0; i < plotCount; i++) {
			if (plotCrop[i] != -1) {

				if (getMoveCheck() != 0 && getMoveCheck() != 2) {
					// The scroll offset is added only while the view is moving, when
					// getMoveCheck() is neither 0 nor 2.
					plants_x = (plotX[i] - viewX - 1) * 16 - scrollOffsetX;
					plants_y = (plotY[i] - viewY - 1) * 16 - scrollOffsetY;
				} else {
					plants_x = (plotX[i] - viewX - 1) * 16;
					plants_y = (plotY[i] - viewY - 1) * 16;
				}

				// Growth stages with growTime 5: growth 0 to 149 draws the seedling, 150 to 299
				// the ripe plant, and 300 or more harvests.
				if (plotGrowth[i] < plotGrowTime[i] * 30) {
					g.setClip(plants_x, plants_y, 16, 16);
					// The image is a strip of 16-pixel frames, one per crop. Shifting left by 16 *
					// crop under a 16x16 clip shows only that crop's frame.
					g.drawImage(plantImage, plants_x - 16 * plotCrop[i], plants_y, Graphics.LEFT | Graphics.TOP);
				} else if (plotGrowth[i] < plotGrowTime[i] * 60) {
					g.setClip(plants_x, plants_y, 16, 16);
					g.drawImage(ripePlantImage, plants_x - 16 * plotCrop[i], plants_y, Graphics.LEFT | Graphics.TOP);
				} else if (plotGrowth[i] >= plotGrowTime[i] * 60 && !paused && subState == 0 && plotCrop[i] != -1) {
					// This order matters. harvest reads plotCrop, and the effect text reads
					// plotYield, before deleteArrayValue clears both and frees the farmers.
					harvest(i);
					addEffect(5, plants_x, plants_y, 0, 0, 0, "+" + plotYield[i]);
					plotCrop[i] = -1;
					deleteArrayValue(i);
				}

				// growth advances in whole steps of growthStep
				if (!paused && gameState == 2 && (subState == 0 || subState == 3 || subState == 4)) {
					// growthStep is used as a divisor, so it must be nonzero. Growth is rounded up
					// to a multiple of it. With step 3, growth 10 becomes 13 and then 15.
					plotGrowth[i] += growthStep;
					if (plotGrowth[i] % growthStep != 0) {
						plotGrowth[i] += growthStep - plotGrowth[i] % growthStep;
					}
				}
			}
		}
	}

	void handleBuyMenu2(Graphics g) {
		g.setClip(0, 0, screenWidth, screenHeight);

		g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		g.drawImage(titleBarImage, 0, 0, Graphics.LEFT | Graphics.TOP);

		g.drawImage(coinImage, screenWidth - 50, 4, Graphics.LEFT | Graphics.TOP);

		if (cash >= 0) {
			drawNumber(g, 1, String.valueOf(cash), screenWidth - 50 + 11, 4);
		} else {
			g.drawImage(minusImage, screenWidth - 50 + 11, 6, Graphics.LEFT | Graphics.TOP);
			drawNumber(g, 1, String.valueOf(Math.abs(cash)), screenWidth - 50 + 17, 4);
		}

		g.setColor(0xffffff);
		g.drawString("种子交易所", 4, 2, Graphics.LEFT | Graphics.TOP);
		drawDialogButtons(g, "", "", true);
		drawText6(g, "每一把种子，只能播种一块地！", 0, screenHeight - 40, screenWidth, 20);
		int pTempX = 50;
		int pTempY = 34;

		int SCREEN_ROWS = 9;
		int SCREEN_COLS = 3;

		int ITEM_SIZE = 40;
		int ITEM_SIZE_H = 20;

		drawGrid(g, pTempX, pTempY, SCREEN_ROWS, SCREEN_COLS, ITEM_SIZE, ITEM_SIZE_H);

		g.drawString("种子", 70, pTempY + 2, Graphics.TOP | Graphics.HCENTER);

		g.drawString("价格", 110, pTempY + 2, Graphics.TOP | Graphics.HCENTER);

		g.drawImage(headerImage, 152, pTempY + 2, Graphics.TOP | Graphics.HCENTER);

		int ghTempY = 0;

		ghTempY = drawScrollList(g, pTempY + ITEM_SIZE_H, seedNames.length, SCREEN_ROWS - 1, pTempX, pTempY + ITEM_SIZE_H, ITEM_SIZE * 3, ITEM_SIZE_H * (SCREEN_ROWS - 1), ITEM_SIZE_H);

		drawStringList(g, seedNames, pTempX + 2, ghTempY + 2, ITEM_SIZE_H);

		drawStringList(g, seedPrices, pTempX + ITEM_SIZE + 2, ghTempY + 2, ITEM_SIZE_H);

		drawStringList(g, toStringArray(seedStock), pTempX + ITEM_SIZE * 2 + 2, ghTempY + 2, ITEM_SIZE_H);

		g.setClip(0, 0, screenWidth, screenHeight);

		drawButton(g, (screenWidth >> 1) - buttonImage.getWidth() / 2, screenHeight - 23, "购买");

		// Rows 0 to 6 get a still cursor at their own line. From row 7 on, the list scrolls, and a
		// bobbing cursor stays on the last visible line.
		if (selectedRow < SCREEN_ROWS - 2) {
			g.drawImage(cursorImage, 10, pTempY + 20 + 20 * selectedRow, Graphics.LEFT | Graphics.TOP);
		} else {
			drawBlinkingCursor(g, 10, pTempY + 20 + 20 * (SCREEN_ROWS - 2));
		}

		switch (keyCode) {
		case -7:
			exitRequest = 1;
			break;
		case KEY_NUM5:
			seedStock[selectedRow]++;
			// seedPrices must hold decimal strings. Cash can go negative here, and it is then
			// drawn with the minus image.
			cash = (int) (cash - Long.parseLong(seedPrices[selectedRow]));
			break;
		default:
			break;
		}
		// Overwriting keyCode makes one press act only once per frame.
		keyCode = 88;
	}

	private String[] toStringArray(int[] values) {
		String[] result = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = String.valueOf(values[i]);
		}
		return result;
	}

	private void drawBlinkingCursor(Graphics g, int x, int y) {
		g.setClip(0, 0, screenWidth, screenHeight);
		// The cursor bobs 1 pixel, changing every 2 frames.
		cursorFrame = (byte) (++cursorFrame % 4);
		if (cursorFrame < 2) {
			g.drawImage(cursorImage, x, y, Graphics.LEFT | Graphics.TOP);
		} else {
			g.drawImage(cursorImage, x, y + 1, Graphics.LEFT | Graphics.TOP);
		}
	}

	private void resetClip(Graphics g) {
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	private void drawGrid(Graphics g, int left, int top, int rows, int cols, int cellWidth, int cellHeight) {
		int w, h;
		g.setColor(0x621C01);
		w = cellWidth * cols;
		h = cellHeight * rows;
		g.drawRect(left, top, w, h);
		g.drawRect(left - 1, top - 1, w + 2, h + 2);
		g.drawRect(left - 2, top - 2, 2, 2);
		g.drawRect(left - 1 + w + 1, top - 2, 2, 2);
		g.drawRect(left - 2, top - 1 + h + 2, 2, 2);
		g.drawRect(left - 1 + w + 1, top - 1 + h + 2, 2, 2);

		for (int y = 1; y < rows; y++) {
			g.drawLine(left, top + cellHeight * y, left + w, top + cellHeight
					* y);
		}

		for (int x = 1; x < cols; x++) {
			g.drawLine(left + cellWidth * x, top, left + cellWidth * x, top + h);
		}
	}

	private void drawStringList(Graphics g, String[] text, int left, int top,
			int lineHeight) {

		g.setColor(0x000000);
		for (int i = 0; i < text.length; i++) {
			g.drawString(text[i], left, top + i * lineHeight, Graphics.LEFT | Graphics.TOP);
		}
	}

	private int drawScrollList(Graphics g, int yctr, int size, int rows,
			int left, int top, int w, int h, int lineHeight) {
		g.setClip(left, top, w, h);

		// shift the list up so the selected row stays visible
		if (selectedRow > rows - 1) {
			// The list is shifted so the selected row lands on the last visible row. With rows 8,
			// selectedRow 9 and lineHeight 20, it moves up 40.
			yctr -= lineHeight * (selectedRow - rows + 1);
		}

		switch (keyCode) {
		case -2:
			selectedRow++;
			if (selectedRow > size - 1)
				selectedRow = (byte) (size - 1);
			// The code is overwritten so the caller's key switch does not also act on the arrow
			// press.
			keyCode = 888;
			break;
		case -1:
			selectedRow--;
			if (selectedRow < 0)
				selectedRow = 0;
			keyCode = 888;
			break;
		default:
			break;
		}

		return yctr;
	}

	private void drawSpinner(Graphics g, int x, int y, int w,
			int h, boolean paused) {
		g.setColor(0xffea25);
		g.drawArc(x, y, w, h, 0, 360);
		g.drawArc(x + 1, y + 1, w - 2, h - 2, 0, 360);
		g.setColor(0xa86508);
		g.drawArc(x + 2, y + 2, w - 4, h - 4, 0, 360);

		// Every 3 frames, the spinner alternates between two sets of six 30-degree arcs.
		spinnerFrame = (byte) (++spinnerFrame % 6);

		if (!paused) {
			g.setColor(0x0000ff);
			if (spinnerFrame < 3) {
				for (int i = 0; i < 6; i++) {
					g.drawArc(x + 1, y + 1, w - 2, h - 2,
							0 + i * 60, 30);
				}
			} else {
				for (int i = 0; i < 6; i++) {
					g.drawArc(x + 1, y + 1, w - 2, h - 2,
							30 + i * 60, 30);
				}
			}
		}
	}

	void handleBuyStat(Graphics g) {
		g.setClip(0, 0, screenWidth, screenHeight);
		g.drawImage(titleBarImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		g.setColor(0xffffcc);
		g.drawString("市场", screenWidth >> 1, 3, Graphics.TOP | Graphics.HCENTER);
		g.drawImage(marketImage, 0, 20, Graphics.LEFT | Graphics.TOP);
		drawDialogButtons(g, "", "", true);
		switch (marketSelection) {
		case 0:
			g.drawImage(cursorImage, 13, 51, Graphics.LEFT | Graphics.TOP);
			break;
		case 1:
			g.drawImage(cursorImage, 26, 229, Graphics.LEFT | Graphics.TOP);
			break;
		case 2:
			g.drawImage(cursorImage, 158, 32, Graphics.LEFT | Graphics.TOP);
			break;
		case 3:
			g.drawImage(cursorImage, 184, 179, Graphics.LEFT | Graphics.TOP);
			break;
		default:
			break;
		}

		switch (keyCode) {
		case -7:
			exitRequest = 1;
			marketSelection = 0;
			break;
		case -4:
			marketSelection++;
			// The selection wraps within 0 to 3 in both directions.
			if (marketSelection > 3) {
				marketSelection = 0;
			}
			break;
		case -3:
			marketSelection--;
			if (marketSelection < 0) {
				marketSelection = 3;
			}
			break;
		case KEY_NUM5:
			subState = 100;
			marketTab = 0;
			break;
		default:
			break;
		}

		keyCode = 99;
	}

	void initBuyMenu() {
		for (int i = 0; i < 4; i++) {

			// Each of the four markets starts at base prices with supply 100. By the formula in
			// playCrop, 100 * base / 100, that gives base price again.
			marketPrices[i][0] = pBasicPrice[0];
			marketPrices[i][1] = pBasicPrice[1];
			marketPrices[i][2] = pBasicPrice[2];
			marketPrices[i][3] = pBasicPrice[3];
			marketPrices[i][4] = pBasicPrice[4];
			marketPrices[i][5] = pBasicPrice[5];
			marketPrices[i][6] = pBasicPrice[6];
			marketPrices[i][7] = pBasicPrice[7];
			marketPrices[i][8] = pBasicPrice[8];
			marketPrices[i][9] = pBasicPrice[9];

			for (int j = 0; j < seedNames.length; j++) {
				marketSupply[i][j] = 100;
			}

			// The four market rates are 9, 11, 13 and 15.
			marketRates[i] = 9 + i * 2;
		}
	}

	void resetGame() {
		initBuyMenu();
		initEvents();
		initLineData();

		// Only the first three player entries are reset here.
		for (int i = 0; i < 3; i++) {
			unlocked[i] = true;
			playerMoney[i] = 50000L;

			playerActive[i] = true;
			playerStates[i] = 0;
		}
		month = startMonth;
		dayCounter = initialDayCounter;
		turnCounter = initialTurnCounter;
		gameMode = 0;
		lastMonth = month;
		eventIndex = 0;
		this.cash = 50000;
		dialogIndex = 0;
		eventCounter = 0;

		selectedEvent = -1;

		for (int i = 0; i < seedNames.length; i++) {
			harvestStock[i] = 0;
			seedStock[i] = 0;
		}
		for (int j = 0; j < 4; j++) {
			idleFarmers[j] = 0;
			farmerLevels[j] = defaultFarmerLevels[j];
		}
	}

	private boolean saveGame() {
		boolean saveOk = false;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			// This field order and each width must match loadGame exactly. Plot count and array
			// lengths are not stored, so they must equal the values at load time.
			dos.writeByte(gameMode);
			dos.writeInt(cash);

			dos.writeByte(initialDayCounter);
			dos.writeByte(dayCounter);
			dos.writeByte(startMonth);

			dos.writeByte(month);
			dos.writeInt(initialTurnCounter);
			dos.writeInt(turnCounter);

			dos.writeBoolean(unlocked[1]);
			dos.writeBoolean(unlocked[2]);

			dos.writeByte(hornState);
			for (int i = 0; i < 4; i++) {
				dos.writeInt(idleFarmers[i]);
			}

			for (int i = 0; i < seedNames.length; i++) {
				dos.writeInt(harvestStock[i]);
				dos.writeInt(seedStock[i]);
			}

			dos.writeShort(eventCounter);

			for (int i = 0; i < plotCount; i++) {
				dos.writeByte(plotFarmers[i][0]);
				dos.writeByte(plotFarmers[i][1]);
				dos.writeByte(plotFarmers[i][2]);
				dos.writeByte(plotFarmers[i][3]);
				dos.writeInt(plotGrowth[i]);
				dos.writeByte(plotGrowTime[i]);
				dos.writeByte(plotYield[i]);
				dos.writeByte(plotCrop[i]);
				dos.writeByte(plotX[i]);
				dos.writeByte(plotY[i]);
			}
			for (int x = 0; x < 4; x++) {
				for (int i = 0; i < seedNames.length; i++) {
					dos.writeInt(marketSupply[x][i]);
					dos.writeInt(marketPrices[x][i]);
				}
			}

			for (int i = 0; i < areas.length; i++) {
				dos.writeByte(areas[i].position);
				dos.writeByte(areas[i].plantCount);
				dos.writeByte(areas[i].rainCount);
				dos.writeBoolean(areas[i].isInit);
			}

			for (int i = 0; i < seedNames.length; i++) {
				for (int x = 0; x < 12; x++) {
					for (int y = 0; y < 4; y++) {
						dos.writeInt(priceHistory[i][x][y]);
					}
				}
			}

			byte[] data = baos.toByteArray();

			dos.close();

			baos.close();

			RecordStore RS = RecordStore.openRecordStore("jier", true);

			// A store with no records gets its first record, which takes id 1. Later saves
			// overwrite id 1.
			if (RS.getNumRecords() <= 0) {
				RS.addRecord(data, 0, data.length);
			} else {
				RS.setRecord(1, data, 0, data.length);
			}

			RS.closeRecordStore();
			RS = null;
			saveOk = true;
			data = null;
			baos = null;
			dos = null;
			dos = null;
			System.gc();
		} catch (Exception e) {
			saveOk = false;
		}

		return saveOk;
	}

	public void hasSaveData() {
		RecordStore RS;
		try {
			// Opening with create set to true leaves an empty store behind if none existed, so
			// saveExists is then false.
			RS = RecordStore.openRecordStore("jier", true);
			if (RS.getNumRecords() <= 0) {
				saveExists = false;
			} else {
				saveExists = true;
			}
			RS.closeRecordStore();
			RS = null;
			System.gc();
		} catch (Exception e) {
		}
	}

	public byte loadGame() {
		try {

			RecordStore RS = RecordStore.openRecordStore("jier", true);

			if (RS.getNumRecords() > 0) {
				byte[] date = RS.getRecord(1);
				RS.closeRecordStore();
				RS = null;
				ByteArrayInputStream bais = new ByteArrayInputStream(date);
				DataInputStream dis = new DataInputStream(bais);
				gameMode = dis.readByte();
				cash = dis.readInt();
				initialDayCounter = dis.readByte();
				dayCounter = dis.readByte();
				startMonth = dis.readByte();
				month = dis.readByte();
				initialTurnCounter = dis.readInt();
				turnCounter = dis.readInt();
				unlocked[1] = dis.readBoolean();
				unlocked[2] = dis.readBoolean();
				hornState = dis.readByte();
				// The horn image is loaded only when hornState is 0 and the image isn't already
				// loaded. A failed load leaves it null.
				if (hornState == 0 && hornImage == null) {
					try {
						hornImage = Image.createImage("/horner.png");
					} catch (Exception e) {
					}
				}
				for (int i = 0; i < 4; i++) {
					idleFarmers[i] = dis.readInt();
				}
				for (int i = 0; i < seedNames.length; i++) {
					harvestStock[i] = dis.readInt();
					seedStock[i] = dis.readInt();
				}

				eventCounter = dis.readShort();
				for (int i = 0; i < plotCount; i++) {
					plotFarmers[i][0] = dis.readByte();
					plotFarmers[i][1] = dis.readByte();
					plotFarmers[i][2] = dis.readByte();
					plotFarmers[i][3] = dis.readByte();
					plotGrowth[i] = dis.readInt();
					plotGrowTime[i] = dis.readByte();
					plotYield[i] = (short) dis.readByte();
					plotCrop[i] = dis.readByte();
					plotX[i] = dis.readByte();
					plotY[i] = dis.readByte();
				}
				for (int x = 0; x < 4; x++) {
					for (int i = 0; i < seedNames.length; i++) {
						marketSupply[x][i] = dis.readInt();
						marketPrices[x][i] = dis.readInt();
					}
				}

				for (int i = 0; i < areas.length; i++) {
					areas[i].position = dis.readByte();
					areas[i].plantCount = dis.readByte();
					areas[i].rainCount = dis.readByte();
					areas[i].isInit = dis.readBoolean();
				}

				for (int i = 0; i < seedNames.length; i++) {
					for (int x = 0; x < 12; x++) {
						for (int y = 0; y < 4; y++) {
							priceHistory[i][x][y] = dis.readInt();
						}
					}
				}

				dis.close();
				bais.close();
				date = null;
				bais = null;
				dis = null;
				dis = null;
				System.gc();

				return 1;
			}
			RS.closeRecordStore();
			RS = null;
			return 0;
		} catch (Exception e) {
			System.out.println("bbbbbbbbbbb");
			return 1;
		}
	}

	// shifts the supply of every market; one random seed per market gets a fresh low supply
	void playCrop() {
		int picks[] = new int[4];
		int tempNum = 0;
		for (int i = 0; i < 4; i++) {
			// The pick is 0 to 8, so each of the four markets resets at most one seed's supply per
			// call.
			picks[i] = Math.abs(random.nextInt() % 9);

			for (int j = 0; j < seedNames.length; j++) {
				if (j == picks[i]) {
					// A freshly picked seed gets a supply of 10 to 29, which pushes its price to
					// between about 3.4 and 10 times base.
					tempNum = 10 + Math.abs(random.nextInt() % 20);
					marketSupply[i][j] = tempNum;
				} else {
					// The shift is -49 to 49. Taking the absolute value keeps supply non-negative,
					// and zero is raised to 1 below.
					int temp = random.nextInt() % 50;
					marketSupply[i][j] += temp;
					marketSupply[i][j] = Math.abs(marketSupply[i][j]);
				}
				if (marketSupply[i][j] <= 0)
					marketSupply[i][j] = 1;
				// Price is inversely proportional to supply: 100 * base / supply. For seed 0 (base
				// 256), a supply of 100 gives 256 and a supply of 20 gives 1280. The clamp above
				// keeps the divisor at 1 or more.
				marketPrices[i][j] = 100 * pBasicPrice[j] / marketSupply[i][j];
			}
		}

		for (int j = 0; j < seedNames.length; j++) {
			for (int i = 0; i < 4; i++) {
				// The history stores supply, not price, per seed, month and market, so month must
				// be 1 to 12.
				priceHistory[j][month - 1][i] = marketSupply[i][j];
			}
		}
		pricesChanged = false;
	}
}
