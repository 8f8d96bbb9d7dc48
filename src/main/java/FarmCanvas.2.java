import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FarmCanvas extends Canvas implements Runnable
{
	public static int imgW;
	public static int imgH;
	public static boolean isRun;
	int gCount5;
	Image gImage;
	Image gImage2;
	Image shadow;
	Image mimgGroundGLOW;
	Image mimgHelpTop;
	Image mimgHead;
	Image mimgHand;
	Image mimgGroundGLOW2;
	Image dialogFrame;
	Image mimgBG;
	Image imgMoney;
	Image mimgHelpBottom;
	Image mimgGround;
	Image mimgGradeIcon;
	Image imgItem;
	Image imgMarketTitle;
	Image imgNPC;
	Image imgNpc1;
	Image imgReturn;
	Image imgIcon1;
	Image imgGrowing;
	Image imgBlick;
	Image imganima2;
	Image imganima;
	Image mimgNum;
	Image imgHHH;
	Image imgTipBottom;
	Image imgMail;
	Image imgFarmer;
	Image imgGread;
	Image mimgIndicator;
	Image mimgIndicator2;
	int gameState = 0;
	int gCount = 0;
	boolean paused = false;
	int keyCode = 0;
	public static final byte KEY_UP = -1;
	public static final byte KEY_SOFT_LEFT = -6;
	String timesText = "gogogogo";
	short mapState = 0;
	short gCount2 = 0;
	short gCount3 = 0;
	byte moveDir = 4;
	int charWidth;
	int lineHeight;
	long startTime;
	long timeDiff = 0L;
	boolean hide = false;
	int keyCodeSave;
	boolean effectNeedRun = false;
	byte[] effectIndex, effectType;// 各个效果的序号,类型
	int[] effectFrom, effectTo, effectX, effectY, effectStep, effectCount;
	String[] effectString;
	boolean[] effectIsActive;
	String[] dialogTitle;
	String[] dialogText;
	String[] dialogData;
	byte flashCount4;
	byte dialogIndex;
	byte dialogBot;
	byte dialogIndex4;
	String[] dialogOptions;
	byte dialogNum;
	long endTime;
	Image[] imgSmallMenu;
	byte animateIndex;
	byte flashCount;
	int animPlayCount;
	String[] menuString;
	String[] menuStringToMap;
	String[] menuStringTaskHelp;
	byte flashCount2;
	int gCount6;
	boolean[] hasVisited;
	boolean[] cropNum5;
	String[] cropInfoLong;
	int textRange;
	byte gCount7;
	int countNum1;
	int countNum2;
	byte drawState;
	String[][] textTable;
	byte subState;
	byte flashCount5;
	byte gCount4;
	byte dialogIndex2;
	int[] seedCount;
	String[] cropNames;
	int[][] plotData;
	static final int[] BASE_VALUES = {256, 230, 263, 278, 250, 282, 290, 233, 290, 200};
	private boolean hasSave;
	byte selectIndex;
	int[] farmCounts;
	byte bounceCount;
	byte dialogIndex3;
	int playTime;

	protected void paint(Graphics g)
	{
		drawScene(g);
	}

	public void run()
	{
		gameState = 0;
		gCount = 0;// AI状态，图画状态
		while (isRun)
		{
			try
			{
				advanceOneStep();
				// Paces frames to 139 ms. For example, a 100 ms step sleeps 39 ms. An overrun
				// still sleeps 20 ms so other threads get time.
				timeDiff = 139L - (System.currentTimeMillis() - startTime);
				if (timeDiff <= 0L)
					timeDiff = 20L;
				if (hide)
				{ // 挂起
					Thread.sleep(80L);
				} else
				{
					Thread.sleep(timeDiff);
				}
				// startTime is taken after the sleep, so the next difference measures only the
				// repaint work.
				startTime = System.currentTimeMillis();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		if (FarmMIDlet.instance != null)
		{
			FarmMIDlet.instance.destroyApp(true);
		}
	}

	protected void hideNotify() {
		// Only in-game (state 2) does hiding also reset gCount, to 2.
		stopMusic();
		if(gameState==2)
			gCount = 2;
		
	}	

	private void advanceOneStep()
	{
		repaint();
		serviceRepaints();
	}	

	private void drawScene(Graphics g)
	{
		setFont(g);
		if (paused)
		{
			keyCodeSave = keyCode;
			keyCode = 888;
		}
		switch (gameState)
		{
			case 0:
				paint_charge(g);
				break;
			case 1:
				paintIndex(g);
				break;
			case 2:
				drawGame(g);
				break;
		}
		if (paused)
		{
			keyCode = keyCodeSave;
			drawDialog(g, true);
		}
		// Effects are drawn after the scene and dialog, so they appear on top.
		if (effectNeedRun)
		{
			effectRun(g);
		}
	}

	void addEffect(int argType, int headX, int headY, int fromPos, int toY, int argCount, String argString)
	{

		int insertIndex;
		// There are exactly 10 slots. When all are active the new effect is dropped without
		// notice.
		for (insertIndex = 0; insertIndex < 10; insertIndex++)
		{
			if (!effectIsActive[insertIndex])
			{
				effectNeedRun = true;
				effectIsActive[insertIndex] = true;
				effectType[insertIndex] = (byte) argType;// 效果类型
				effectIndex[insertIndex] = (byte) 0;// 运作格数索引
				effectFrom[insertIndex] = fromPos;// 起点
				effectTo[insertIndex] = toY;// 终点Y
				effectX[insertIndex] = headX; // x
				effectY[insertIndex] = headY; // y
				effectStep[insertIndex] = 0;
				effectCount[insertIndex] = argCount;
				effectString[insertIndex] = argString;
				break;
			}
		}
	}


	void effectRun(Graphics g)
	{
		effectControl();
		effectDraw(g);
	}

	/**
	 * 更新各个效果的位置
	 */
	void effectControl()
	{
		// The flag is recomputed every frame, so it turns false once no slot is active.
		effectNeedRun = false;
		for (int i = 0; i < 10; i++)
		{
			if (effectIsActive[i])
			{
				effectNeedRun = true;
				switch (effectType[i])
				{
					case 2:// 起降
						// Type 2 falls by 10 times its step count, so it accelerates. Steps 0, 1,
						// 2, 3 move 0, 10, 20, 30 px, for a total drop of 60 px after four frames.
						effectY[i] += scaleTen(effectStep[i]);
						break;
					case 5:// 向上滚动消失
						effectY[i] -= 3;
						break;
				}
			}
		}
	}

	/**
	 * 弹出各种事件效果<br>
	 * 大于比较是为越界考虑
	 */
	void effectDraw(Graphics g)
	{
		g.setClip(0, 0, imgW, imgH);
		if (effectNeedRun)
		{// 有状态开启才执行循环
			for (int i = 0; i < 10; i++)
			{
				if (effectIsActive[i])
				{
					switch (effectType[i])
					{
						case 2:// 起降
							if (effectY[i] >= effectTo[i])
							{
								effectY[i] = effectTo[i];// 到达终点
								// When slot 5 lands, slots 0 to 5 are all switched off and drawing
								// stops. This matches the six menu items queued by paintIndex.
								if (i==5)
								{
									for(int j=0;j<6;j++)
									{
										effectIsActive[j] = false;
										effectNeedRun = false;
									}
								}
							}
							g.drawImage(imgSmallMenu[1], effectX[i], effectY[i], 17);// 绘制图片
							break;
						case 5:// 输出文字
							g.setColor(0);
							g.drawString(effectString[i], effectX[i], effectY[i], 17);
							// A text effect is drawn for steps 0 to 8 (nine frames), rising 3 px
							// each frame.
							if (effectStep[i] >= 8)
							{// 达到8步后消失
								effectIsActive[i] = false;
							}
							break;
					}
					effectStep[i]++;// 运作步数加1
				}
			}
		}
	}

	/**
	 * 乘以10
	 */
	private int scaleTen(int argNum)
	{
		int factor = 10;
		int scaledNum = 0;
		return factor * argNum;
	}

	/**
	 * 添加对话信息
	 * 
	 * @param argTitle 标题
	 * @param argText 内容
	 */
	void addDialog(String argTitle, String argText)
	{
		paused = true;
		dialogIndex = 0;
		// The list holds 20 entries. When it is full, the newest entry overwrites the last slot.
		if (dialogNum == 20)
		{
			dialogNum--;
		}
		dialogTitle[dialogNum] = argTitle;
		dialogText[dialogNum] = argText;
		dialogNum++;
	}

	/**
	 * 绘制对话框
	 * 
	 * @param g
	 * @param isEvent
	 *            是否为事件对话框
	 */
	void drawDialog(Graphics g, boolean isEvent)
	{
		int i;

		g.setClip(0, 0, imgW, imgH);
		switch (dialogIndex)
		{
			case 0:// 事件对话框显示闪烁
				// 用于闪烁
				flashCount4 = (byte) (++flashCount4 % 6);
				// The mail icon sits one pixel lower for 3 of every 6 frames, giving a bob.
				if (flashCount4 < 3)
				{
					g.drawImage(imgMail, imgW, imgH, 40);
				} else
				{
					g.drawImage(imgMail, imgW, imgH - 1, 40);
				}
				// 确定事件对话框
				if (keyCode == -7 && isEvent)
				{
					dialogIndex = 2;
				}
				keyCode = 888;
				break;
			case 1:// 对话框选择信息显示
				drawFrame(g, 0xea9352, imgW / 2 - 70, imgH / 2 - 80, 140, 160);
				g.setColor(0x5b0406);
				g.fillRoundRect(imgW / 2 - 68, imgH / 2 - 78, 136, 156, 4, 4);
				g.setColor(0xea9352);
				g.drawString("信息", imgW >> 1, imgH / 2 - 76, 17);
				int listPos = 0;
				// Shows up to six rows. Once the selection passes row 5, the window scrolls so the
				// selection stays in the last row. For example, dialogBot 8 gives rows 3 to 8.
				if (dialogBot > 5)// 超过5列，就滚动显示
				{
					listPos = dialogBot - 5;
				} else
				{
					listPos = 0;
				}
				for (i = listPos; i < dialogNum; i++)
				{
					if (i > 5 + listPos)
					{
						break;
					}
					if (dialogTitle[i] != "")
					{
						g.drawImage(imgMail, imgW / 2 - 66, imgH / 2 - 76 + 2 + lineHeight + lineHeight * (i - listPos), 20);
						g.setColor(0xea9352);
						if (i == dialogBot)
						{
							g.setColor(0xff0000);
						}


						// 对话框显示文字
						g.drawString(dialogTitle[i], imgW / 2 - 66 + 20, imgH / 2 - 76 + 2 + lineHeight + lineHeight * (i - listPos), 20);

					}
				}
				if (dialogNum > 0)
				{
					for (i = 0; i < 3; i++)
					{
						g.setColor(0xea9352);
						if (i == dialogIndex4)
						{
							g.setColor(0xff0000);
						}
						g.drawString(dialogOptions[i], imgW / 2 - 47 + (charWidth + 2) * 2 * i, imgH / 2 + 78, 36);
					}
				} else
				{
					g.drawString("返回", imgW / 2 + 68, imgH / 2 + 78, 40);
				}
				if (dialogNum > 0)
				{
					switch (keyCode)
					{
						case -4: //selection Page 右移
							dialogIndex4++;
							if (dialogIndex4 > 2)
							{
								dialogIndex4 = 0;
							}
							break;
						case -3: //selection Page 左移
							dialogIndex4--;
							if (dialogIndex4 < 0)
							{
								dialogIndex4 = 2;
							}
							break;
						case -2: //Dialogue Page 下移
							dialogBot++;
							if (dialogBot > dialogNum - 1)
							{
								dialogBot = (byte) (dialogNum - 1);
							}
							break;
						case KEY_UP: //Dialogue Page 上移
							dialogBot--;
							if (dialogBot < 0)
							{
								dialogBot = 0;
							}
							break;
						case KEY_NUM5: // KEY_NUM5/fire
							switch (dialogIndex4)
							{
								case 0: // 查看单个对话框
									dialogIndex = 2;
									break;
								case 1: // 去除对话框信息
									removeDialog();
									break;
								case 2:
									dialogIndex2 = 1;
									dialogIndex = 1;
									paused = false;
									break;
							}
							break;
					}
				} else if (keyCode == -7)
				{
					dialogIndex2 = 1;
				}
				keyCode = 888;
				break;
			case 2://单个对话框
				drawFrame(g, 0xea9352, imgW / 2 - 50, imgH / 2 - 60, 100, 120);
				g.setColor(0x5b0406);
				g.fillRoundRect(imgW / 2 - 48, imgH / 2 - 61, 96, 125, 4, 4);
				g.setColor(0xffffff);
				if (isEvent)
				{
					// Event mode always shows the newest entry, at dialogNum - 1. Both branches
					// need dialogNum > 0.
					g.drawString(dialogTitle[dialogNum - 1], imgW >> 1, imgH / 2 - 56, 17);// 只输出倒数第1个对话框，也是最新对话框信息
					drawText(g, dialogText[dialogNum - 1], imgW / 2 - 46, imgH / 2 - 56 + 20, 5, 5, 0xffffff);
				} else
				{
					g.drawString(dialogTitle[dialogBot], imgW >> 1, imgH / 2 - 56, 17);
					drawText(g, dialogText[dialogBot], imgW / 2 - 46, imgH / 2 - 56 + 20, 5, 5, 0xffffff);
				}
				break;
		}
	}

	/**
	 * 删除当前选中的对话框信息
	 */
	private void removeDialog()
	{
		int i;
		// Entries after the selected one move up one slot, and the freed last slot is blanked.
		// This must only run while dialogNum > 0.
		for (i = dialogBot; i < dialogNum - 1; i++)
		{// 后面的信息前移
			dialogData[i] = dialogData[i + 1];
			dialogText[i] = dialogText[i + 1];
			dialogTitle[i] = dialogTitle[i + 1];
		}

		dialogData[dialogNum - 1] = "";
		dialogText[dialogNum - 1] = "";
		dialogTitle[dialogNum - 1] = "";
		dialogNum--;
	}

	private void paint_charge(Graphics g)
	{

		// gCount advances one stage per frame: 0 loads and shows the first logo, 1 shows the
		// second, 2 enters the menu. A failed load still ends its stage.
		switch (gCount++)
		{
			case 0:
				try
				{
					// 绘制第1个LOGO
					g.setClip(0, 0, imgW, imgH);
					g.setColor(0xffffff);
					g.fillRect(0, 0, imgW, imgH);
					shadow = Image.createImage("/logo1.png");
					// The shift binds looser than the minus, so this is (imgW - width) >> 1. For
					// example, 176 and 100 give 38, centring the image.
					g.drawImage(shadow, imgW - shadow.getWidth() >> 1, imgH - shadow.getHeight() >> 1, 20);

					// 等待后换屏
					endTime = System.currentTimeMillis();
					mimgGround = Image.createImage("/bg.png");
					mimgGroundGLOW = Image.createImage("/mapname.png");
					mimgHelpTop = Image.createImage("/back.png");
					mimgHead = Image.createImage("/head.png");
					mimgHand = Image.createImage("/point.png");
					mimgGroundGLOW2 = Image.createImage("/buttom.png");
					dialogFrame = Image.createImage("/dialog.png");
					mimgIndicator = Image.createImage("/updown.png");
					mimgNum = Image.createImage("/number.png");
					imgMoney = Image.createImage("/money.png");
					mimgHelpBottom = Image.createImage("/tip.png");
					mimgGradeIcon = Image.createImage("/l.png");
					imgItem = Image.createImage("/item.png");
					imgMarketTitle = Image.createImage("/market.png");
					imgIcon1 = Image.createImage("/plant.png");
					imgGrowing = Image.createImage("/plant_0.png");
					imgGread = Image.createImage("/gread.png");
					break;
				} catch (Exception e)
				{
					break;
				}
			case 1:
				try
				{
					shadow = null;

					gImage = Image.createImage("/role.png");
					gImage2 = Image.createImage("/npc.png");
					mimgBG = Image.createImage("/title.png");
					mimgIndicator2 = Image.createImage("/rightleft.png");
					imgNPC = Image.createImage("/famer.png");
					imgNpc1 = Image.createImage("/peopleico.png");
					imgReturn = Image.createImage("/goback.png");
					imgMail = Image.createImage("/mail.png");
					imgBlick = Image.createImage("/work.png");
					try
					{
						// The first logo stays up at least 1500 ms after its timestamp, however
						// fast loading was.
						if (1500L - (System.currentTimeMillis() - endTime) > 0L)// 等待直到1500毫秒
						{
							Thread.sleep(1500L - (System.currentTimeMillis() - endTime));
						}
					} catch (Exception e)
					{
					}


					// 重新绘制LOGO，第2次LOGO
					g.setColor(0xffffff);
					g.fillRect(0, 0, imgW, imgH);
					shadow = Image.createImage("/logo2.png");
					g.drawImage(shadow, imgW - shadow.getWidth() >> 1, imgH - shadow.getHeight() >> 1, 20);
					endTime = System.currentTimeMillis();// 重新记时

					System.gc();
					break;
				} catch (Exception e)
				{
					e.printStackTrace();
					break;
				}
			case 2:
				try
				{
					shadow = null;
					System.gc();
					imganima = Image.createImage("/w_work.png");
					imganima2 = Image.createImage("/w_rest.png");
					imgHHH = Image.createImage("/h.png");
					imgTipBottom = Image.createImage("/j.png");
					
					imgSmallMenu[0] = Image.createImage("/s1.png");// 菜单选中图
					imgSmallMenu[1] = Image.createImage("/s2.png");// 菜单普通图
					gameState = 1;// LOAD画面退出
					// The title screen (88) waits for a key before the menu opens.
					gCount = 88;// 跳到临时画面
					animateIndex = 0;
					if (1500L - (System.currentTimeMillis() - endTime) > 0L)
					{// 等待直到1500毫秒
						Thread.sleep(1500L - (System.currentTimeMillis() - endTime));
					}
				} catch (Exception e)
				{
				}
				keyCode = 888;
				break;
		}

	}

	private void drawMarketMenu(Graphics g)
	{

		// If the menu images are missing they are loaded here, and a failure is ignored.
		if (imgSmallMenu[0] == null)
		{
			try
			{
				imgSmallMenu[0] = Image.createImage("/s1.png");
				imgSmallMenu[1] = Image.createImage("/s2.png");
			} catch (Exception e)
			{
			}
		}
		int listSpace = 5;// 文字间空间距离
		int interval = 0;
		int evenFlag;
		// With an odd item count the block moves up by half an item, so the middle item is
		// centred. For example, with item height 20 and 5 items the top is imgH/2 - 62 and items
		// are 25 px apart.
		if (menuString.length % 2 == 0)
			evenFlag = 1;
		else
			evenFlag = 0;

		for (int i = 0; i < menuString.length; i++)
		{
			if (evenFlag == 0)
			{
				// The selected item uses the s1 image and is shifted 4 px left.
				if (animateIndex == i)
				{// 选中图
					g.drawImage(imgSmallMenu[0], (imgW >> 1) - 4, imgH / 2 - menuString.length / 2 * imgSmallMenu[1].getHeight() - imgSmallMenu[1].getHeight() / 2 - listSpace * menuString.length / 2 + i * (imgSmallMenu[1].getHeight() + listSpace), 17);
					g.drawString(menuString[i], (imgW >> 1) - 4, imgH / 2 - menuString.length / 2 * imgSmallMenu[1].getHeight() - imgSmallMenu[1].getHeight() / 2 - listSpace * menuString.length / 2 + i * (imgSmallMenu[1].getHeight() + listSpace) + 2, 17);
				} else
				{
					g.drawImage(imgSmallMenu[1], imgW >> 1, imgH / 2 - menuString.length / 2 * imgSmallMenu[1].getHeight() - imgSmallMenu[1].getHeight() / 2 - listSpace * menuString.length / 2 + i * (imgSmallMenu[1].getHeight() + listSpace), 17);
					g.drawString(menuString[i], imgW >> 1, imgH / 2 - menuString.length / 2 * imgSmallMenu[1].getHeight() - imgSmallMenu[1].getHeight() / 2 - listSpace * menuString.length / 2 + i * (imgSmallMenu[1].getHeight() + listSpace) + 2, 17);
				}
			} else
			{
				if (animateIndex == i)
				{
					g.drawImage(imgSmallMenu[0], (imgW >> 1) - 4, imgH / 2 - menuString.length / 2 * imgSmallMenu[1].getHeight() - listSpace * menuString.length / 2 + i * (imgSmallMenu[1].getHeight() + listSpace), 17);
					g.drawString(menuString[i], (imgW >> 1) - 4, imgH / 2 - menuString.length / 2 * imgSmallMenu[1].getHeight() - listSpace * menuString.length / 2 + i * (imgSmallMenu[1].getHeight() + listSpace) + 2, 17);
				} else
				{
					g.drawImage(imgSmallMenu[1], imgW >> 1, imgH / 2 - menuString.length / 2 * imgSmallMenu[1].getHeight() - listSpace * menuString.length / 2 + i * (imgSmallMenu[1].getHeight() + listSpace), 17);
					g.drawString(menuString[i], imgW >> 1, imgH / 2 - menuString.length / 2 * imgSmallMenu[1].getHeight() - listSpace * menuString.length / 2 + i * (imgSmallMenu[1].getHeight() + listSpace) + 2, 17);
				}

			}
		}
	}

	private void paintIndex(Graphics g)
	{
		int i;
		switch (gCount)
		{
			case 0:
				// 主菜单背景图片输出
				g.setClip(0, 0, imgW, imgH);
				g.setColor(0);
				g.fillRect(0, 0, imgW, imgH);
				g.drawImage(mimgBG, 0, 0, 20);

				// 输出主菜单,特效是先输出组织好图像，后弹出
				for (i = 0; i < menuString.length; i++)
				{
					// Item i starts its drop-in effect on frame 3*i, staggering the menu.
					if (animPlayCount == i * 3)
					{// 延时输出，每小项延时3格单位时间
						addEffect(2, imgW >> 1, -imgSmallMenu[1].getHeight(), imgW >> 1, imgH / 2 - menuString.length / 2 * imgSmallMenu[1].getHeight() + (5 - i) * imgSmallMenu[1].getHeight(), 0, "");
					}

				}
				animPlayCount++;

				// The static menu is drawn and keys are read only after all drop-in effects have
				// finished.
				if (!effectNeedRun)
				{// 输出在下层，不影响效果显示
					drawMarketMenu(g);// 输出菜单
				}

				// 启动页面提示对话框
				if (dialogIndex3 == 0 && bounceCount < 3)
				{// 显示3次后关闭
					drawRect(g, 4, 155, 167, 47, 0, true);
					drawRect(g, 7, 158, 161, 41, 0, true);

					g.setColor(0xffffff);
					g.drawString("没有进度", 17, 163, 20);
					bounceCount++;
				} else
				{
					dialogIndex3 = 1;
					bounceCount = 0;
				}

				if (!effectNeedRun)
				{// 不输出在上层，防止效果影响
					switch (keyCode)
					{// 菜单控制
						case KEY_SOFT_LEFT:
						case KEY_NUM5: // point direction to item
							// 处理游戏状态及状态
							gCount = animateIndex + 1;
							keyCode = 8888;
							break;
						case -2: // menu moves down
							if (animateIndex < 5)
							{
								animateIndex++;
							} else
							{
								animateIndex = 0;
							}
							keyCode = 8888;
							break;
						case KEY_UP: // menu moves up
							if (animateIndex > 0)
							{
								animateIndex--;
							} else
							{
								animateIndex = 5;
							}
							keyCode = 8888;
							break;
					}
				}
				break;
			case 1:
			case 2:
				drawState = (byte) (gCount - 1);
				drawFarmSystemAgent(g);
				break;
			case 3:// 打开存档
				// Without a save the menu returns and re-arms the prompt; with a save, case 99
				// loads the game.
				hasSaveData();
				if (hasSave == false)
				{
					gCount = 0;
					dialogIndex3 = 0;
					bounceCount = 0;
				} else
				{
					gCount = 99;
				}
				break;
			case 4:
				if (showText(g, storyIndex))
				{
					gCount = 0;// 输出结尾显示，并置回主菜单首项
				}
				break;
			case 5:
				if (showText(g, bulletin))
				{
					gCount = 0;
				}
				break;
			case 6:
				isRun = false;// 主菜单退出游戏
				break;
			case 88:
				g.setClip(0, 0, imgW, imgH);
				g.setColor(0);
				g.fillRect(0, 0, imgW, imgH);
				g.drawImage(mimgBG, 0, 0, 20);
				g.setColor(0xfef072);
				flashCount = (byte) (++flashCount % 5);
				if (flashCount < 3)
				{
					g.drawString("按任意键开始", imgW >> 1, imgH - 10, 33);
				}
				// Any key other than 888 leaves the title screen.
				if (keyCode != 888)
				{
					gCount = 0;
				}
				keyCode = 888;
				break;
			case 99:
				gCount2 = 3;
				gCount3 = 3;
				resetgame();
				loadMap(1);// 加载地图信息
				moveDir = 1;
				break;
		}
	}

	/**
	 * 绘制农场系统
	 * 
	 * @param g
	 */
	void drawFarmSystemAgent(Graphics g)
	{

		g.setClip(0, 0, imgW, imgH);
		g.setColor(0);
		g.fillRect(0, 0, imgW, imgH);
		if (drawState == 0)
		{
			// The farmer image is loaded lazily, and only for drawState 0.
			if (imgFarmer == null)
			{
				try
				{
					imgFarmer = Image.createImage("/horner.png");
				} catch (Exception e)
				{
				}
			}
		}

		g.drawImage(mimgHelpTop, 0, 20, 20);// 加载各界面基图
		g.drawImage(mimgGroundGLOW, 0, 0, 20);
		g.setColor(0xffffff);
		g.drawString(menuStringToMap[drawState], imgW >> 1, 2, 17);

		g.drawImage(mimgHead, 4, 179, 20);

		g.setClip(0, 0, imgW, imgH);
		flashCount2 = (byte) (++flashCount2 % 6);
		if (flashCount2 < 3)
		{
			g.drawImage(mimgHand, imgW - 2, imgH - 2, 40);
		} else
		{
			g.drawImage(mimgHand, imgW - 2, imgH - 4, 40);
		}
		g.drawImage(dialogFrame, 0, 115, 20);
		drawText(g, menuStringTaskHelp[drawState], 15, 115 + 10, 6, 2, 0x621c01);
	}

	void drawText(Graphics g, String argText, int textLeft, int textBot, int charW, int rowNum, int textColor)
	{// 显示详细说明
		String dealText;
		int charNum;


		dealText = "";
		charNum = 0;
		g.setColor(textColor);

		// 按字处理，并确定第几行，字顶满一页就停
		for (gCount5 = gCount6 * rowNum * charW; (gCount5 < argText.length() && ((gCount5 - gCount6 * rowNum * charW) < (rowNum * charW))); gCount5++)
		{
			// The row grows one character per pass and is redrawn each time. Only the last draw of
			// each row shows the full text.
			if (gCount5 < (gCount6 * rowNum * charW + charW) + charW * charNum)
			{
				dealText = dealText + argText.charAt(gCount5);
			} else
			{// 换行
				dealText = "";
				charNum++;// 换行
				dealText = dealText + argText.charAt(gCount5);
			}


			// 输出文字
			g.drawString(dealText, textLeft, textBot + (lineHeight + 1) * charNum, 20);// 显示文字并增行

		}
		// Confirm, down or fire goes to the next page while characters remain. On the last page it
		// resets to page 0 and leaves according to gameState, paused and gCount.
		switch (keyCode)
		{
			case -7:
			case -2:
			case KEY_NUM5:
				if ((gCount6 + 1) * rowNum * charW < argText.length())
				{// 字总数超出显示,翻页
					gCount6++;
				} else
				{// 字总数没文字溢出，功能回归
					gCount6 = 0;	// 滚动文字初始化
					if (gameState == 1)
					{// 成功载入游戏
						gCount = 99;// 自动到游戏主界面
					} else if (gameState == 2)
					{// 弹出菜单式
						if (paused)
						{// 弹出对话框
							gCount = 0;
							dialogIndex = 1;
							paused = false;
						} else if (gCount == 6)
						{// 弹出关闭按钮
							gCount = 0;
							for (int i = 0; i < 3; i++)
							{
								cropNum5[i] = false;
							}
						} else
						{
							if (gCount == 1)
							{
								subState = 0;
							}
							dialogIndex = 1;
						}
					}
				}
				break;
			case KEY_UP: // 向前翻滚文字
				gCount6--;// 逻辑序号向前翻页
				if (gCount6 < 0)
				{
					gCount6 = 0;
				}
				break;
		}
		keyCode = 888;   // 锁定按键，防止重复判断
	}

	/**
	 * 检查解锁对应板块
	 */
	private void checkLocked()
	{
		// Each unlock happens only once: the matching hasVisited flag is cleared when the tip is
		// turned on. Tip 1 needs a positive count in one of the first four farms plus some seed in
		// stock.
		if (hasVisited[1])
		{// 检查部分
			for (int i = 0; i < 4; i++)
			{
				if (farmCounts[i] > 0)
				{
					for (int j = 0; j < cropNames.length; j++)
					{
						if (seedCount[j] > 0)
						{// 种子库存>0
							cropNum5[1] = true;
							hasVisited[1] = false;
							break;
						}

					}

				}
			}

		}
		if (hasVisited[2] && countNum() > 0)
		{
			cropNum5[2] = true;
			hasVisited[2] = false;

		}

	}

	/**
	 * 显示任务提示
	 */
	void drawTaskHelp(Graphics g)
	{

		g.setClip(0, 0, imgW, imgH);
		for (int i = 0; i < 3; i++)
		{
			// All flagged tips draw at the same spot and share drawText's key handling.
			if (cropNum5[i])
			{

				g.drawImage(mimgHead, 4, 179, 20);
				g.drawImage(mimgHelpBottom, 4, 87, 20);

				drawText(g, cropInfoLong[i], 8, 91, 7, 4, 0x621c01);
			}
		}

	}

	byte drawScrollText(Graphics g, String argText)
	{
		g.setClip(0, 0, imgW, imgH);
		g.setColor(0);
		g.fillRect(0, 0, imgW, imgH);

		// 以下处理总文本分页
		g.setClip(0, 0, imgW, imgH);
		g.setColor(0xffffff);
		int rowLimit = 9;
		int textTop = 4, textLeft = 7;// 文本起点
		int newLine = 0;
		int charNum = 0;
		int gCountChange;

		// 找出当前页的起始字位置：每行最多10字，遇换行符换行，'&'重新计数
		for (gCountChange = 0; gCountChange < argText.length() && newLine / rowLimit < textRange; gCountChange++)
		{
			if (argText.charAt(gCountChange) == '&')
			{
				charNum = 0;
			}
			if (++charNum >= 10 || argText.charAt(gCountChange) == '\n')
			{
				newLine++;
				charNum = 0;
			}

		}
		// 输出文本
		if (gCountChange < argText.length())
		{
			drawPageText(g, argText, textLeft, textTop, gCountChange, rowLimit, 10);
		} else
		{
			// Past the end of the text the page index steps back, so the next frame shows the last
			// page again.
			textRange--;// 已到达末尾
		}

		switch (keyCode)
		{
			case -7:
				keyCode = 8888;
				textRange = 0;
				return 1;
			case KEY_SOFT_LEFT:
			case -5:
			case -2:
			case KEY_NUM5:
				if (gCountChange < argText.length())
				{// 翻页
					textRange++;
				}
				break;
			case KEY_UP:
				if (textRange > 0)
				{
					textRange--;
				}
				break;
		}

		keyCode = 8888;
		// This is a reference comparison, so only the timesText instance itself gets the skip
		// label.
		if (argText == timesText)
		{
			drawButton(g, "翻页", "跳过", false);
		} else
		{
			drawButton(g, "翻页", "返回", false);
		}

		return 0;
	}
}
