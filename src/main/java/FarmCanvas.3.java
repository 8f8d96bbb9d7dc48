import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FarmCanvas extends Canvas implements Runnable {

	int cash=50000;
    Image overlayImage;

	public boolean leftRightSwapped;
	
	Image arrowImage2;
	Image arrowImage;
	Image arrowDownImage;


	
	int gameState = 0;// 2==游戏结束
	int screenMode= 0;
	public static int screenWidth;
	public static int screenHeight;
	public static int sharedState;
	
	int keyCode = 0;
	public int cheatIndex;

	Image headerImage;
	Image backdropImage;
	Image farmerImage;
	Image cloudImage;
	Image imgLeaf;
	Image cardIcon;
	Image iconHImage;
	Image iconJImage;
	

	public static Random random=new Random();

	short cropCount =0;
	byte[][] attrLayer=(byte[][]) null;//存放属性信息
	byte[][] cropYields=(byte[][]) null;
	
	
	short cursorCol2=0;
	short cursorCol=0;
	
	byte dayCounter=1;
	
	int charWidth;//字符宽度
	
	int lineHeight;


	
	int maxStock;
	int lastSeason;
	int maxTurns;



	boolean idleMode=false;
	
	String[] effectTexts;
	
	String[] dialogTitles;


	
	long lastUpdateTime;

	String[] hints;
	
	boolean[] markedFields;
 
	byte blinkTick2;

	byte phaseCounter;
	
	byte actionType;
	int currentFarm;

	byte hireStage;
	
	String[][] popupOptions;
	byte hireStep;
	
	int anchorX2;
	int anchorY2;
	
	byte displayMode;//查询对手显示选项：0==卡片
	byte dayPhase;
	
	byte[] cardCounts;
	
	Image imgCustom;
	
	byte cropKind;
	byte[] fertilizerTypes;
	
	String[] opponentNames;//对手姓名
	String[] farmNames;
	String[][] eventTexts;

	int[] eventResults;
	
	long[] balanceHistory;

	
	boolean[] alive;//农场是否存在
	
	int currentMonth;
	int eventCount;	
	
	byte cropSeason;
	byte selectedOpponent;//查询对手的农场ID
	byte dialogFlag;
	
	byte chartIndex;
	
	int[][][] chartData;
	byte menuIndex;

	private boolean stateFlag;

	byte animTimer;
	byte animFrame3;
	byte exitFlag;
	boolean gameOver;

	int plotCount;
	byte[] buildRows;
	byte[] buildCols;
	byte[] buildKinds;
	
	byte actionPhase;
	String[] monthNames;
	
	String[] cropNames;
	
	int[][] chartValues;
	
	private boolean hasNextStage;

	
	byte eventIndex;
	
	int currentStock;
	int currentPeriod;
	int currentTurnIndex;
	
	short drawCol;
	short dayCount;
	
	short cameraX;
	
	int emptySlots;

	byte actionResult;

    public int score;


   
	
	void drawDialogButtons(Graphics g, String LeftCmd, String RightCmd, boolean arrow) {
		// Cycles 0..5. For three frames the arrow sits one pixel higher, which makes it bob.
		blinkTick2 = (byte) (++blinkTick2 % 6);
		if (arrow) {
			if (leftRightSwapped) {
				if (blinkTick2 < 3) {
					g.drawImage(arrowImage, 0, screenHeight, BOTTOM|LEFT);
				} else {
					g.drawImage(arrowImage, 0, screenHeight - 1, BOTTOM|LEFT);
				}
			} else {
				if (blinkTick2 < 3) {
					g.drawImage(arrowImage, screenWidth, screenHeight, BOTTOM|RIGHT);
				} else {
					g.drawImage(arrowImage, screenWidth, screenHeight - 1, BOTTOM|RIGHT);
				}
			}
		} else {
			// When swapped, the right command is drawn on the left side. A panel is drawn only
			// behind a non-empty label.
			if (leftRightSwapped) {
				if (RightCmd.length() != 0) {
					drawPanel(g, -1, screenHeight - 20, 37, 20 + 1, 0x621c01, true);
				}
				if (LeftCmd.length() != 0) {
					drawPanel(g, screenWidth - 35, screenHeight - 20, 36, 20 + 1, 0x621c01, true);
				}
				g.setColor(0xffffff);
				g.drawString(RightCmd, 3, screenHeight - 17, TOP|LEFT);
				g.drawString(LeftCmd, 144, screenHeight - 17, TOP|LEFT);
			} else {
				if (LeftCmd.length() != 0) {
					drawPanel(g, -1, screenHeight - 20, 37, 20 + 1, 0x621c01, true);
				}
				if (RightCmd.length() != 0) {
					drawPanel(g, screenWidth - 35, screenHeight - 20, 36, 20 + 1, 0x621c01, true);
				}
				g.setColor(0xffffff);
				g.drawString(LeftCmd, 3, screenHeight - 17, TOP|LEFT);
				g.drawString(RightCmd, 144, screenHeight - 17, TOP|LEFT);
			}
		}
	}

	
	private void checkPendingInput() {
		for (int i = 0; i < 3; i++) {
			// Any of the first three marks switches to the tips screen, so markedFields needs at
			// least 3 entries.
			if (markedFields[i]) {
				screenMode = 6;
				return;
			}
		}
	}
	


	private void runStateMachine(Graphics g) {
		
		
		switch (screenMode) {
		case 0:
			playMusic();
			//接收按键
			updateMove();
			checkPendingInput();
			// Soft keys open the game menu or the system menu only when dayCounter is 1. The
			// keyCode overwrite stops the same press being handled again.
			if (dayCounter == 1) {
				switch (keyCode) {
				case -7:
					screenMode = 50;
					keyCode = 99;
					break;
				case -6:
					stopMusic();
					screenMode = 2;
					keyCode = 8888;
					break;
				}
			}
			drawScene(g);
			break;
		case 1:
			drawScene(g);
			drawSubState(g);
			break;
		case 2:
			drawSystemMenu(g);
			break;
		case 3:
			g.setClip(0, 0, screenWidth, screenHeight);
			g.setColor(0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			screenMode = 4;
			phaseCounter = 0;
			actionResult = 0;
			break;
		case 4:
			// The stage loads once, on the first of the 10 transition frames.
			if (phaseCounter == 0) {
				loadStage(cheatIndex);
				if (hasNextStage) {
					restoreState();
				}
			}
			if (phaseCounter < 2) {
				actionResult = 0;
			}
			drawScene(g);
			g.setClip(0, 0, screenWidth, screenHeight);
			g.setColor(0);
			drawTransition(g, 0);
			phaseCounter++;
			if (phaseCounter >= 10) {
				screenMode = 0;
				// A restored game clears the first-time mark. A freshly loaded stage sets it, so
				// tips show next in mode 0.
				if (hasNextStage) {
					markedFields[0] = false;
					hasNextStage = false;
				} else {
					markedFields[0] = true;
				}
			}
			break;
		case 5:
			if (drawMessage(g, storyText)) {
				screenMode = 2;
			}
			break;
		case 6:
			drawScene(g);
			paintTips(g);
			break;
		case 50:
			drawScene(g);
			drawGameMenu(g);
			break;
		case 100:
			paintSellScreen(g);
			break;
		case 888:
			drawWinScreen(g);
			break;
		case 999:
			drawLoseScreen(g);
			break;
		}
	}
	
	
	

	/**
	 * Returns false when the cell has no action. For farmland, yield values outside the three
	 * groups leave actionType as it was.
	 */
	private boolean classifyCell() {
		if (attrLayer[cursorCol2][cursorCol] == 1) {
			//==============农田================ 
			if ((cropYields[cursorCol2][cursorCol]>=2 && cropYields[cursorCol2][cursorCol]<=4)
					||(cropYields[cursorCol2][cursorCol]>=10 && cropYields[cursorCol2][cursorCol]<=12)) {
				actionType = 1;
			}
			if ( cropYields[cursorCol2][cursorCol]==0||cropYields[cursorCol2][cursorCol]==1||cropYields[cursorCol2][cursorCol]==8||cropYields[cursorCol2][cursorCol]==9) {
				actionType = 2;
			}
			if ( cropYields[cursorCol2][cursorCol]==5||cropYields[cursorCol2][cursorCol]==6||cropYields[cursorCol2][cursorCol]==13||cropYields[cursorCol2][cursorCol]==14||cropYields[cursorCol2][cursorCol]==22) {
				actionType = 3;
			}
			return true;
		} else if (attrLayer[cursorCol2][cursorCol] == 2) {
			
			//==========农场内部===============

			for (int i = 0; i < plotCount; i++) {
				if (buildRows [i] == cursorCol2&&buildCols [i] == cursorCol ) {
					// A kind of -1 marks an empty building slot; the cursor then falls through to
					// the empty-plot action 5.
					if ( buildKinds [i] != -1) {
						actionType = 4;
						currentFarm = i;
						return true;
					}
				}
			}
			actionType = 5;
			return true;
		}
		//=========无动作===================
		return false;
	}

	
	
	private void drawPopupMenu(Graphics g, int x, int y, String[] items) {
		int maxLen = items[0].length();
		for (int j = 1; j < items.length; j++) {
			if (items[j].length() > maxLen) {
				maxLen = items[j].length();
			}
		}
		// Popup size includes padding: 4 chars at charWidth 12 gives 48 + 6 = 54 px wide, and 3
		// items at lineHeight 12 give 36 + 8 = 44 px high. Items must be non-empty.
		int gameHAnchor2 = maxLen * charWidth + 3 * 2;
	
		int gameVAnchor2 = items.length * lineHeight + 4 * 2;

		int lineLen=gameHAnchor2 / 6;
		int rowcount=gameVAnchor2 / 6;
		
		if (x + gameHAnchor2 > screenWidth) {
			// Shifts the menu so it ends 2 px before the edge: x=150, width 54 on a 176 screen
			// gives x -= 30, so x=120.
			x -= x + gameHAnchor2 - screenWidth + 2;
		}
		if (y + gameVAnchor2 > screenHeight) {
			y -= y + gameVAnchor2 - screenHeight + 2;
		}

		// 菜单展开动画，6帧后固定为完整大小
		hireStage++;
		// Once the 6 opening frames are shown, hireStage parks at 10 so the full menu is drawn
		// from then on.
		if (hireStage > 6) {
			hireStage = 10;
		}	
		if (hireStage <= 6) {
			fillMengPattern(g, x, y,lineLen * hireStage, rowcount * hireStage, 0);
			drawBorder(g, x, y,  1, 1, lineLen * hireStage, rowcount * hireStage);
		} else {
			fillMengPattern(g, x, y, gameHAnchor2, gameVAnchor2, 0);
			drawBorder(g, x, y, 1, 1, gameHAnchor2, gameVAnchor2);
		
			
			g.setColor(0x94bdc6);
			g.fillRect(x + 1, y + 2 + 1 + hireStep * lineHeight, gameHAnchor2 - 2, lineHeight);
			drawStringList(g, items, x + 3, y + 2 + 1, lineHeight);
		}
	}
	
	void drawSubState(Graphics g) {// 地图
		switch (exitFlag) {
		case 1:
			// popupOptions is indexed by actionType - 1, so actionType must be 1..5 here.
			drawPopupMenu(g, anchorX2, anchorY2, popupOptions[actionType - 1]);
			switch (keyCode) {
			case -7:
				screenMode = 0;
                checkUnlocks();
				break;
			case -2:
				hireStep++;
				if (hireStep > popupOptions[actionType - 1].length - 1) {
					hireStep = 0;
				}
				break;
			case -1:
				hireStep--;
				if (hireStep < 0) {
					hireStep = (byte) (popupOptions[actionType - 1].length - 1);
				}
				break;
			case KEY_NUM5:
				actionPhase = 0;
				exitFlag = 2;
				if (actionType == 4) {
					rollOutcome();
				
				}
				if (actionType == 5) {
					gameOver=true;
				
				}
				break;
			}
			// The key is consumed so one press is not handled again next frame.
			keyCode = 888;
			break;
		case 2:
			switch (actionType) {
			case 1:
				switch (hireStep) {
				case 0:
					drawSimpleScreen(g);
					break;
				case 1:
					drawOpponentQuery(g);
					break;
				case 2:
					drawStaffMenu(g);
					break;
				}
				break;
			case 2:
				drawWarehouse(g);
				break;
			case 3:
				switch (hireStep) {
				case 0:
					drawMarketScreen(g);
					break;
				case 1:
					drawMarket(g);
					break;
				case 2:
					drawShopScreen(g);
					break;
				case 3:
					drawStockChart(g, 20, screenHeight - 40, 150, 30, 0xff3575);
					break;
				}
				break;
			case 4:
				drawScoldEncourageScreen(g);
				break;
			case 5:
				drawPlantingScreen(g);
				break;
			}
			break;
	
		}
	}
	
	
	private void processTurnOutcome() {
		byte maxIdx = 0;
		if (currentTurnIndex  == 1) {
			//遍历排名
			for (byte i = 1; i < 3; i++) {
				if (balanceHistory[i] > balanceHistory[maxIdx]) {
					maxIdx = i;
				}
			}
			if (cash > balanceHistory[maxIdx]) {
				dayPhase++;
			} else {
				cardCounts[maxIdx]++;
			}
		}
		
	
		if (dayPhase >= 10) {
			gameState = 2;
			screenMode = 888;
		}
		// The loss check runs after the win check, so a loss overrides a win in the same call.
		for (byte i = 0; i < 3; i++) {
			if (cardCounts[i] >= 10||cash<0) {
				gameState = 2;
				screenMode = 999;
				break;
			}
		}
	}

	private void checkCashThresholds() {
		// 100000 cash wins, but a negative balance or an opponent over 100000 sets the loss screen
		// afterwards and overrides it.
		if (cash >= 100000) {
			gameState = 2;
			screenMode = 888;
		}
		for (int i = 0; i < 3; i++) {
			if (balanceHistory[i] > 100000||cash<0) {
				gameState = 2;
				screenMode = 999;
				break;
			}
		}
	}

	void drawWinScreen(Graphics g) {
		resetClip(g);
		if (imgCustom == null) {
			try {
				imgCustom = Image.createImage("/endwin.png");
			} catch (Exception e) {
			}
		}
		g.drawImage(imgCustom, screenWidth >> 1, screenHeight >> 1, HCENTER|VCENTER);
		switch (keyCode) {
		case -7:
		case KEY_NUM5:
			// The ending image is released before returning to play, so it reloads next time.
			clearMaps();
			imgCustom = null;
			System.gc();
			gameState = 1;
			screenMode = 0;
			break;
		}
	}
	
	
	private void checkLoans() {
		// 连续计数资金为负的回合
		if (cash < 0) {
			// Counts consecutive turns with negative cash. The game is lost at 14, so the byte
			// never nears overflow.
			cropKind++;
		} else {
			cropKind = 0;
		}
		
		if (cropKind >= 14) {
			gameState = 2;
	
			
			screenMode = 999;
		}

		for (int i = 0; i < 3; i++) {
			if (balanceHistory[i] < 0) {
				fertilizerTypes[i]++;
			} else {
				fertilizerTypes[i] = 0;
			}
			// Ten negative turns in a row bankrupt an opponent. Only one is announced per call,
			// and the alive check keeps it from being announced again.
			if (alive[i] && fertilizerTypes[i] >= 10) {
				addDialog("倒闭", new StringBuffer()
					.append(opponentNames[i])
					.append("由于长期负载，已经宣布倒闭！")
					.toString());
				alive[i] = false;
				break;
			}
		}
	}

	
	void drawLoseScreen(Graphics g) {
		resetClip(g);
		if (imgLeaf == null) {
			try {
				imgLeaf = Image.createImage("/endlost.png");
			} catch (Exception e) {
			}
		}
		g.drawImage(imgLeaf, screenWidth >> 1, screenHeight >> 1, HCENTER|VCENTER);
		g.setColor(0xffffff);
		if (cash < 0) {
			g.drawString("资金不足，游戏失败！", 40, 80, 0);
		} else {
			g.drawString("其他对手战胜您，游戏失败！", 40, 80, 0);
		}
		switch (keyCode) {
		case -7:
		case KEY_NUM5:
			clearMaps();
			imgLeaf = null;
			System.gc();
			gameState = 1;
			screenMode = 0;
			break;
		}
		keyCode = 888;
	}
	


	private void updateMarketPrices() {
		int previousMonth = 0;
		
		
		// Loss event: each live opponent loses 20000 plus 0..4999, and eventResults gets -9..9
		// because nextInt() % n keeps the sign.
		if (((currentTurnIndex  == maxTurns + 1) && (currentPeriod == lastSeason) && (currentStock == maxStock)) || ((currentTurnIndex  == 1) && (currentPeriod == lastSeason + 1) && (currentTurnIndex  < maxTurns) && (currentStock == maxStock)) || ((currentTurnIndex  == 1) && (currentPeriod == 1) && (currentStock == maxStock + 1) && (currentTurnIndex  < maxTurns))) {
			//出现，损失
			for (int i = 0; i < 3; i++) {
				if (alive[i]) {
					balanceHistory[i] = balanceHistory[i] - 20000 - Math.abs((int) (random.nextInt() % 5000));
					eventResults[i] = random.nextInt() % 10;
				}
			}
			previousMonth = currentMonth;
			// Month advances by 0 or 1. If it stays the same, eventCount moves forward by 0..(29 -
			// eventCount), so a count below 30 stays at most 29.
			currentMonth += Math.abs((int) (random.nextInt() % 2));
			if (previousMonth == currentMonth) {
				eventCount += Math.abs((int) (random.nextInt() % (30 - eventCount)));
			} else {
				eventCount = 1 + Math.abs((int) (random.nextInt() % 15));
			}
			if (currentMonth > 12) {
				currentMonth = 1;
			}
		}
		
		if ((currentMonth == currentPeriod) && (eventCount == currentTurnIndex)) {
			//出现，收益
			for (int i = 0; i < 3; i++) {
				if (alive[i]) {
					// No Math.abs here, so this "gain" is -4999..4999 and can reduce a balance.
					balanceHistory[i] = balanceHistory[i] + (int) (random.nextInt() % 5000);
					eventResults[i] = random.nextInt() % 10;
				}
			}
			
			previousMonth = currentMonth;
			currentMonth += Math.abs((int) (random.nextInt() % 2));
			if (currentMonth > 12) {
				currentMonth = 1;
			}
			if (previousMonth == currentMonth) {
				eventCount += Math.abs((int) (random.nextInt() % (30 - eventCount)));
			} else {
				eventCount = 1 + Math.abs((int) (random.nextInt() % 30));
			}
		}
		
		// Past the season or stock limits, every opponent gets 400 + (-49..49), whether alive or
		// not.
		if((currentPeriod > lastSeason)||(currentStock > maxStock)||(currentTurnIndex  > maxTurns + 20)){
			for(int i=0;i<3;i++){
				balanceHistory[i] += 400 + (int)(random.nextInt() % 50);
			}
		}
	}
	

	void drawOpponentQuery(Graphics g) {
		resetClip(g);
		g.drawImage(backdropImage, 0, 0, TOP|LEFT);
		g.drawImage(overlayImage, 0, 0, TOP|LEFT);
		g.setColor(0xffffff);
		g.drawString("查询对手信息", 3, 2, TOP|LEFT);
		switch (dialogFlag) {
		case 0:
			int tx1 = 8;
			int ty1 = 24;
			// Row stride is two text lines plus 8 px of frame, for example 32 px at lineHeight 12.
			int tValue=4+2*lineHeight+4;
			for (int i = 0; i < 3; i++) {
				drawRoundedFrame(g, 0x621c01, tx1, ty1+tValue*i, screenWidth - 2 * tx1, lineHeight * 2 + 4);
				g.setColor(0xffffff);
				g.drawString(opponentNames[i], tx1 + 2, ty1 + 2+tValue*i, TOP|LEFT);
				g.drawString(farmNames[i], tx1 + 2, ty1 + 2 + lineHeight+tValue*i, TOP|LEFT);
				if (!alive[i]) {
					fillMengPattern(g, tx1, ty1+tValue*i, screenWidth - 2 * tx1, lineHeight + 2, 2);
				}
			}
			cropSeason =(byte)(++cropSeason % 6);
			if (cropSeason < 3) {
				drawRoundedFrame(g, 0xff0000, tx1,  ty1+tValue*selectedOpponent , screenWidth - 2 * tx1, lineHeight * 2 + 4);
			}
			drawDialogButtons(g, "", "", true);
			switch (keyCode) {
			case -7:
				exitFlag = 1;
				break;
			case -6:
			case KEY_NUM5:
				// Bankrupt opponents cannot be opened.
				if (alive[selectedOpponent] ) {
					dialogFlag = 1;
				}
				break;
			case -2:
				selectedOpponent++;
				if (selectedOpponent > 2) {
					selectedOpponent = 0;
				}
				break;
			case -1:
				selectedOpponent--;
				if (selectedOpponent < 0) {
					selectedOpponent = 2;
				}
				break;
			
			}
			keyCode = 888;
			break; 
		case 1:
			tx1 = 8;
			ty1 = 24;
			g.setColor(0xffffff);
			g.drawString(opponentNames[selectedOpponent], tx1, ty1, TOP|LEFT);
			g.drawString(farmNames[selectedOpponent], tx1, ty1 + (lineHeight + 2), TOP|LEFT);
			g.drawString(new StringBuffer()
				.append("资金：")
				.append(balanceHistory[selectedOpponent])
				.toString(), tx1, ty1 + (lineHeight + 2) * 2, TOP|LEFT);
			g.drawString(new StringBuffer()
				.append("农田数目：")
				.append(20 + eventResults[selectedOpponent])
				.toString(), tx1, ty1 + (lineHeight + 2) * 3, TOP|LEFT);
			if (displayMode == 0) {
				g.drawImage(cardIcon, tx1+114, ty1, TOP|LEFT);
				g.drawString(String.valueOf(cardCounts[selectedOpponent]), tx1+125, ty1, TOP|LEFT);
			}
			// iconHImage is a strip of 30-px portraits; the clip shows the one for
			// selectedOpponent.
			g.setClip(tx1, screenHeight - 30 - 15, 30, 30);
			g.drawImage(iconHImage, tx1 - selectedOpponent * 30, screenHeight - 30 - 15, TOP|LEFT);
			resetClip(g);
			g.drawImage(iconJImage, 30 + 8, screenHeight - 30 - 15 - 10, TOP|LEFT);
			tx1 += 15;
			drawRoundedFrame(g, 0x621c01, tx1, screenHeight - 45 - 10 - lineHeight * 2 - 4 + 2+4, screenWidth - 2 * tx1, lineHeight * 2 + 4);
			// Which tip text is shown depends on whether the opponent has more than 30000.
			if (balanceHistory[selectedOpponent] > 30000) {
				drawWrappedText(g, eventTexts[selectedOpponent][1], tx1 + 2, screenHeight - 45 - 10 - lineHeight * 2 - 4 + 2 + 2+4, 7, 2, 0xffffff);
			} else {
				drawWrappedText(g, eventTexts[selectedOpponent][0], tx1 + 2, screenHeight - 45 - 10 - lineHeight * 2 - 4 + 2 + 2+4, 7, 2, 0xffffff);
			}
			drawDialogButtons(g, "", "", true);
			break;
		}
	}


	
	
	/**
	 * startY is the baseline and endY the top of the vertical axis.
	 */
	void drawStockChart(Graphics g, int startX, int startY, int endX, int endY, int arrowColor) {
		resetClip(g);
		g.drawImage(backdropImage, 0, 0, TOP|LEFT);
		g.setColor(0x000000);
		drawArrowLine(g, startX, startY, startX, endY, arrowColor);
		drawArrowLine(g, startX, startY, endX, startY, arrowColor);
		for (int i = 0; i < 4; i++) {
			switch (i) {
			case 0:
				g.setColor(0xff0000);
				break;
			case 1:
				g.setColor(0xFFEE00);
				break;
			case 2:
				g.setColor(0xFFEEEE);
				break;
			case 3:
				g.setColor(0x0000ff);
				break;
			}
			g.drawString(monthNames[i], screenWidth - 2, 4 + i * lineHeight, TOP|RIGHT);
		}
		g.setColor(0);
		g.drawString("月份", endX, startY + 4, TOP|LEFT);
		g.drawString("库存", startX + 4, endY, TOP|LEFT);
		drawArrows(g, true, screenWidth >> 1, 30 + lineHeight / 2, TOP|RIGHT);
		g.drawString(cropNames[chartIndex],screenWidth >> 1, 30, HCENTER|TOP );
		
		int scaleX = 10;
		int scaleY = 5;
		int valX = 0;
		int valY = 0;

		int maxX = 12;

		int maxY = 20;

		for (int z = 1; z < maxX; z++) {
			g.drawLine(startX + scaleX * z, startY, startX + scaleX * z, startY - 2);
		}
		for (int z = 1; z < maxY; z++) {
			g.drawLine(startX, startY - scaleY * z, startX + 2, startY - scaleY * z);
		}

		
		for (int z = 1; z < currentPeriod; z++) {
			for (int j = 0; j < 4; j++) {
				switch (j) {
				case 0:
					g.setColor(0xff0000);
					break;
				case 1:
					g.setColor(0xFFEE00);
					break;
				case 2:
					g.setColor(0xFFEEEE);
					break;
				case 3:
					g.setColor(0x0000ff);
					break;
				}
				// Values are halved for the 5-px tick scale, so 40 plots 20 px above the baseline.
				// Segments join periods z-1 and z, so currentPeriod - 1 segments are drawn.
				g.drawLine(scaleX * (z - 1) + startX, startY - chartData[chartIndex][z - 1][j] / 2, scaleX * z + startX, startY - chartData[chartIndex][z][j] / 2);
			}
		}
		drawDialogButtons(g, "", "", true);
		switch (keyCode) {
		case -7:
			exitFlag = 1;
			break;
		case -2:
			chartIndex++;
			if (chartIndex > cropNames.length - 1) {
				chartIndex = 0;
			}
			break;
		case -1:
			chartIndex--;
			if (chartIndex < 0) {
				chartIndex = (byte) (cropNames.length - 1);
			}
			break;
		}
		keyCode = 8888;
	}
	

	private void fillChartData() {
		for (int z = 0; z < cropNames.length; z++) {
			for (int j = 0; j < currentPeriod; j++) {
				for (int p = 0; p < 4; p++) {
					// Every period up to currentPeriod gets the same current values, so each line
					// starts flat.
					chartData[z][j][p] = chartValues[p][z];
				}
			}
		}
	}
	/**
	 * Parameters are used as (x1, y1, x2, y2) despite their names: equal first and third values
	 * draw a vertical line, equal second and fourth a horizontal one. Each line is thickened to
	 * three pixels by drawing one pixel to either side.
	 */
	private void drawArrowLine(Graphics g, int x1, int x2, int y1, int y2, int color) {
		g.setColor(color);
		if (x1 == y1) {
			g.drawLine(x1, x2, y1, y2);
			g.drawLine(x1 + 1, x2, y1 + 1, y2);
			g.drawLine(x1 - 1, x2, y1 - 1, y2);
			if (y2 < x2) {//向上画箭头
				g.setClip(y1 - 4, y2 - 5, 9, 5);
				// The clip is one 9x5 cell, and shifting the image 9 pixels left shows its second
				// cell.
				g.drawImage(arrowImage2, y1 - 4 - 9, y2 - 5, TOP|LEFT);
				resetClip(g);
			}
		}
		if (x2 == y2) {
			g.drawLine(x1, x2, y1, y2);
			g.drawLine(x1, x2 + 1, y1, y2 + 1);
			g.drawLine(x1, x2 - 1, y1, y2 - 1);
			if (y1 > x1) {
				g.setClip(y1, y2 - 4, 5, 9);
				// The clip is one 5x9 cell, and shifting the image 9 pixels up shows its second
				// cell.
				g.drawImage(arrowDownImage, y1, y2 - 4 - 9, TOP|LEFT);
				resetClip(g);
			} else {
				g.fillArc(y1 - 8, y2 - 1, 8, 4, 45, 135);
			}
		}
	}
}
