import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FarmCanvas extends Canvas implements Runnable {
    public static int screenWidth;//宽度
    public static int screenHeight;//高度
    int cash=50000;
    Image overlayImage, cursorImage, buttomImage,backdropImage
           , farmerImage,imgIcon1,cloudImage,encourageImage,arrowImage2,arrowDownImage;
    int screenMode=0;
    int keyCode=0;
    public final static byte KEY_FIRE_CODE=-6;
    short cropCount=0;
    int charWidth;
    int lineHeight;
    String[]dialogTitles;
    String[]hints;
    int currentFarm;
    int anchorX2;
    byte menuIndex,actionIndex,fieldSize;
    int amount;
    String message;
    private boolean loaded;
    byte animTimer,animFrame3;
    String[] messages;
    byte harvestLevel,exitFlag,lastSelection,cropGrowth;
    boolean gameOver;
    byte phase,plantCount,blinkTick,farmerIndex;
    int[]incomeHistory;
    boolean farmersDirty;
    byte[]assignments;//每个位置分配的农民
    int plotCount;
    byte[]buildKinds;
    byte[][]buildSlots;
    int[]itemCounts;
    byte actionPhase;
    String[]cropNames;
    int[]growthTable;
    HitArea[]plots;
    byte eventIndex;
    int[]adjacency;//每类员工的数量
    byte[]farmerRates;
    int[]farmerSalary;
    int currentPeriod;
    short dayCount;
    int tickCount;
    byte nextState;
    public static Random rnd = new Random();
    /**
     * 员工管理
     */
    void drawStaffMenu(Graphics g2){
        resetClip(g2);
        g2.drawImage(backdropImage,0,0,Graphics.TOP|Graphics.LEFT);
        g2.drawImage(overlayImage,0,0,Graphics.TOP|Graphics.LEFT);
        g2.setColor(16777215);
        g2.drawString("员工管理",screenWidth>>1,3,Graphics.TOP|Graphics.HCENTER);
        drawArrows(g2,false,screenWidth/2,screenHeight/2-30,120); //人脸选择两边的箭头
        //画一个框
        drawGrid(g2,screenWidth/2-20,screenHeight/2-60,1,1,40,60);
        //画人

        g2.setClip(screenWidth/2-20+2,screenHeight/2-30-28,36,56);
        // farmerImage is a strip of 36-pixel-wide faces. With the 36-pixel clip, moving the image
        // left by menuIndex*36 shows only face menuIndex (0..3).
        g2.drawImage(farmerImage,screenWidth/2-20+2-menuIndex*36,screenHeight/2-30-28,Graphics.TOP|Graphics.LEFT);
        if(fieldSize==1){//状态
            if(actionIndex==0){//解雇
                g2.setColor(0);
                resetClip(g2);
                g2.drawString("当前员工数量："+adjacency[menuIndex],screenWidth/2,screenHeight/2+6,Graphics.TOP|Graphics.HCENTER);
                //箭头
                byte settingPos = 2;

                drawArrows(g2,false,screenWidth/2,screenHeight/2+6+lineHeight*settingPos,charWidth*settingPos);
                g2.drawString(String.valueOf(amount),screenWidth/2,screenHeight/2+6+lineHeight*settingPos-lineHeight/2,Graphics.TOP|Graphics.HCENTER);
                //确定
                drawLabel(g2,screenWidth/2-buttomImage.getWidth()/2,screenHeight/2+6+3*lineHeight,"确定");
                drawScrollingText(g2,message,0,screenHeight-30,screenWidth,30);
            }
            else
            {//分配薪水
                g2.setColor(0);
                resetClip(g2);
                g2.drawString("当前员工薪水："+farmerSalary[menuIndex],screenWidth/2,screenHeight/2+6,Graphics.TOP|Graphics.HCENTER);
                //箭头
                drawArrows(g2,false,screenWidth/2,screenHeight/2+6+lineHeight*2,charWidth*4);
                g2.drawString(String.valueOf(amount),screenWidth/2,screenHeight/2+6+lineHeight*2-lineHeight/2,Graphics.TOP|Graphics.HCENTER);
                drawLabel(g2,screenWidth/2-buttomImage.getWidth()/2,screenHeight/2+6+3*lineHeight,"确定");
            }
        }
        else if(fieldSize==0)//沒有选择
        {
            fillMengPattern(g2,screenWidth/2-charWidth*2,screenHeight/2+6+lineHeight*actionIndex,charWidth*4,lineHeight,0);
            g2.setColor(0);
            g2.drawString("解雇",screenWidth/2,screenHeight/2+6,Graphics.TOP|Graphics.HCENTER);
            g2.drawString("薪水",screenWidth/2,screenHeight/2+6+lineHeight,Graphics.TOP|Graphics.HCENTER);
            drawDialogButtons(g2,"","",true);
        }
        if(fieldSize==0){
            //处理状态
            switch (keyCode){
                case -7:
                    exitFlag=1;
                    keyCode=999;
                    break;
                case -4://
                    menuIndex++;
                    // menuIndex cycles through the four staff types.
                    if(menuIndex>3)menuIndex=0;
                    break;
                case -2:
                    actionIndex--;
                    // actionIndex has two choices: 0 fires, 1 changes salary.
                    if(actionIndex<0)actionIndex=1;
                    keyCode=999;
                    break;
                case -1:
                    actionIndex++;
                    if(actionIndex>1)actionIndex=0;
                    keyCode=999;//
                    break;
                case 53:
                    //状态切换
                    fieldSize=1;
                    keyCode=999;
                    break;
                case -3://
                    menuIndex--;
                    if(menuIndex<0)menuIndex=3;
                    break;
            }
            // Any key is used up once per frame, so a single press is not handled again on the
            // next repaint.
            keyCode=999;
        }
        else if(fieldSize==1){
            //金额数量加减
            switch (keyCode){
                // Backing out drops the pending amount without applying it.
                case -7:
                    amount=0;
                    fieldSize=0;
                    keyCode=999;
                    break;
                case -4://加
                    amount++;
                    // When firing, the count can only run from 0 up to the staff of this type. In
                    // salary mode there is no upper limit.
                    if(actionIndex==0)
                        if(amount>adjacency[menuIndex])
                            amount=adjacency[menuIndex];
                    break;
                case -3://减
                    amount--;
                    if(actionIndex==0) {
                        if (amount < 0) amount = 0;
                    }
                    else
                    {
                        // In salary mode amount may go negative, but it is held so the cut never
                        // exceeds the current salary. For example, with a salary of 30, a step to
                        // -31 is set back to -30.
                        if(Math.abs(amount)>farmerSalary[menuIndex])
                            amount = -farmerSalary[menuIndex];
                    }
                    break;
                case 53://确定
                    if (actionIndex==0) {
                        // Firing removes amount staff of this type and charges salary*amount at
                        // once, for example 3 staff at 20 costs 60.
                        adjacency[menuIndex]=adjacency[menuIndex]-amount;
                        deductPay(menuIndex,amount);
                    }
                    else
                    {//调整薪水
                        // Integer division sets the threshold: a salary of 400 gives 10, so a
                        // raise of 11 or more calls clearPlot. Any salary below 40 gives a
                        // threshold of 0, so every positive raise calls it.
                        if(amount>(farmerSalary[menuIndex]/40)){
                            plots[0].clearPlot(currentPeriod);
                        }
                        farmerSalary[menuIndex]+=amount;
                    }
                    // After applying, amount is zeroed so the next adjustment starts from 0.
                    amount=0;
                    fieldSize=0;
                    keyCode=999;
                    break;
            }
        }
    }
    /**
     * Charges the salary of this staff type for each unit of periods.
     */
    private void deductPay(int farmer,int periods){
        cash=cash-farmerSalary[farmer]*periods;//扣钱
    }
    void computeTotalCost(){
        for (int i = 0; i < 4; i++)
        {
            // Pays every staff type its salary times its headcount, then pays again for each of
            // the four farmers placed on every built plot (buildKinds != -1).
            cash-=farmerSalary[i]*adjacency[i];
        }
        for (int i = 0; i < plotCount; i++) {
            if(buildKinds[i]!=-1){
                for (int j=0;j<4;j++){
                    // buildSlots entries of a built plot must hold staff types 0..3, because they
                    // index farmerSalary.
                    cash-=farmerSalary[buildSlots[i][j]];
                }
            }
        }
    }

    /**
     * range is the gap between the two 5x9 arrows, which are drawn just outside centre±range/2.
     * isSide=true draws them above and below instead.
     */
    private void drawArrows(Graphics g2,boolean isSide,int centerX,int centerY,int range){
        if(isSide) {//上下箭头
            g2.setClip(centerX-4, centerY-range/2-5, 9, 5);
            // Drawing 9 pixels left of the clip shows the second 9-pixel column of arrowImage2.
            g2.drawImage(arrowImage2, centerX-4-9, centerY-range/2-5, Graphics.TOP|Graphics.LEFT);
            g2.setClip(centerX-4, centerY+range/2,9, 5);
            g2.drawImage(arrowImage2, centerX-4, centerY+range/2, Graphics.TOP | Graphics.LEFT);
        }
        else//左右箭头
        {
            g2.setClip(centerX-range/2-5, centerY-4, 5, 9);
            g2.drawImage(arrowDownImage, centerX-range/2-5, centerY-4, Graphics.TOP|Graphics.LEFT);
            g2.setClip(centerX+range/2, centerY-4, 5, 9);
            // The image is drawn 9 pixels higher than its clip, so the lower 9-pixel half shows:
            // the right arrow uses the other half of the image from the left one.
            g2.drawImage(arrowDownImage, centerX+range/2, centerY-4-9, Graphics.TOP | Graphics.LEFT);
        }
        // Every arrow draw narrows the clip, so it is reset before returning.
        resetClip(g2);
    }
    /**
     * 训斥和鼓励
     */
    void drawScoldEncourageScreen(Graphics g){
        resetClip(g);
        animTimer++;
        // animTimer is a byte that grows every frame, so it is held at 11 and cannot wrap to a
        // negative value while the screen stays open.
        if(animTimer>10)
            animTimer=11;
        // loaded comes from rollOutcome: true shows the scold screen, false shows the encourage
        // screen.
        if(loaded){
            g.drawImage(cloudImage, screenWidth>>1, screenHeight>>1, Graphics.HCENTER|Graphics.VCENTER);
            drawLabel(g,screenWidth/2-buttomImage.getWidth()/2,screenHeight/2+cloudImage.getHeight()/2,"训斥");
        }
        else
        {
            // animFrame3 cycles 0..5. Frames 0-2 show the first 50-pixel cell of encourageImage,
            // and frames 3-5 shift the image 51 pixels left so the clip shows the second cell.
            animFrame3 = (byte)(++animFrame3%6);
            g.setClip(screenWidth/2-encourageImage.getWidth()/4, screenHeight/2-encourageImage.getHeight()/2,
                    50, 56);
            if(animFrame3 <3)
                g.drawImage(encourageImage ,screenWidth/2-encourageImage.getWidth()/4,
                        screenHeight/2-encourageImage.getHeight()/2,
                        Graphics.TOP|Graphics.LEFT);
            else
                g.drawImage(encourageImage ,screenWidth/2-encourageImage.getWidth()/4-51,
                        screenHeight/2-encourageImage.getHeight()/2,
                        Graphics.TOP|Graphics.LEFT);

            resetClip(g);
            drawLabel(g,screenWidth/2-buttomImage.getWidth()/2,screenHeight/2+encourageImage.getHeight()/2,"鼓励");
        }
        if(loaded) {
            if (keyCode == 53) {
                loaded = false;
                // harvestLevel picks the message: 0 after scolding, 1 after encouraging. Both
                // branches clear loaded.
                harvestLevel = 0;
                animTimer = 0;
                addEffect(5, screenWidth/2, screenHeight>>1, 0, 0, 0, messages[harvestLevel]);
            }
        }
        else {
            if (keyCode == 53) {
                loaded = false;
                harvestLevel = 1;
                animTimer = 0;
                addEffect(5, screenWidth/2, screenHeight>>1, 0, 0, 0, messages[harvestLevel]);
            }
        }
        if(keyCode==-7){
            exitFlag=1;
            animTimer = 11;
        }
        // 888 marks the key as used, so 53 is not handled twice.
        keyCode=888;
    }
    private void rollOutcome(){
        int random = 0 ;
        // Sums the rates of the four farmers assigned to currentFarm. Every slot must hold a type
        // 0..3.
        for (int f=0;f<4;f++)
            random+=farmerRates[buildSlots[currentFarm][f]];
        // Math.abs is needed because Java's % keeps the sign of nextInt, giving a draw of 0..499.
        // A rate sum of 250 gives loaded=true 250 times in 500, and a sum of 500 or more always
        // does.
        if(random>Math.abs(rnd.nextInt()%500))
            loaded=true;
        else
            loaded=false;
    }
    void drawWarehouse(Graphics g){
        int firstCol, firstValueCol, headerCols, rows, topOffset, gridLeft, gridTop,columnWidth,rowHeight;
        resetClip(g);
        g.drawImage(backdropImage,0,0,Graphics.TOP|Graphics.LEFT);
        g.drawImage(overlayImage,0,0,Graphics.TOP|Graphics.LEFT);
        g.setColor(16777215);
        g.drawString("仓库",screenWidth>>1,3,Graphics.TOP|Graphics.HCENTER);

        gridLeft=screenWidth/2-50;
        gridTop=24;
        rows=6;
        headerCols=2;
        columnWidth =50;
        rowHeight =20;
        drawGrid(g,gridLeft,gridTop,rows,headerCols,columnWidth,rowHeight);
        g.drawString("种子",gridLeft+25,gridTop+2,Graphics.TOP|Graphics.HCENTER);
        topOffset=0;
        g.drawString("数量",gridLeft+78,gridTop+2,Graphics.TOP|Graphics.HCENTER);
        drawDialogButtons(g,"","",true);
        int y=gridTop+rowHeight;
        firstCol = gridLeft;
        headerCols = headerCols*columnWidth;
        // From here rows is the height of the data area (5*20=100) and headerCols is the table
        // width (2*50=100).
        rows=(rows-1)*rowHeight;

        // The returned value is used as the top y when drawing both columns.
        firstValueCol = drawScrollList(g,y,cropNames.length,rows/rowHeight,firstCol,y,headerCols,rows,rowHeight);
        drawStringList(g,cropNames,gridLeft+2,firstValueCol+2,rowHeight);
        drawStringList(g,toStringArray(growthTable),gridLeft+columnWidth+2,firstValueCol+2,rowHeight);
        g.setClip(0,0,screenWidth,screenHeight);
        //rows 此时为数据行的总高度，rows/rowHeight+1 即表格的行数
        if(actionPhase<rows/rowHeight-1)

            g.drawImage(cursorImage,10,gridTop+rowHeight+rowHeight*actionPhase,Graphics.TOP|Graphics.LEFT);
        else
            drawBlinkingCursor(g,10,gridTop+rowHeight+rowHeight*(rows/rowHeight-1));
        //处理按键
        if(keyCode==-7){
            actionPhase=0;
            exitFlag=1;
        }
        keyCode=888;
    }
    void drawSimpleScreen(Graphics g){
        g.setClip(0,0,screenWidth,screenHeight);
        g.drawImage(backdropImage,0,0,Graphics.TOP|Graphics.LEFT);
        g.drawImage(overlayImage,0,0,Graphics.TOP|Graphics.LEFT);
        paintDialog(g,false);
        switch (keyCode){
            case -7:
                exitFlag=1;
                break;
        }
        keyCode=888;
    }
    private void findFirstSeed(){
        // Picks the lowest seed index with stock and sets nextState to 11. If no seed has stock,
        // cropGrowth is -1 and nextState is 0. If cropNames is empty, cropGrowth is left as it
        // was.
        for (byte i=0;i< cropNames.length;i++)
        {
             if(itemCounts[i]>0){
                 cropGrowth=i;
                 nextState=11;
                 break;
             }
            else
             {
                 cropGrowth=-1;
                 nextState=0;
             }
        }
         // Clearing gameOver means the seed search runs only once each time the screen is entered.
         gameOver=false;
    }
    /**
     * 种植
     */
    void drawPlantingScreen(Graphics g){
        g.setClip(0,0,screenWidth,screenHeight);

        switch (phase){
            case 0:
                if(gameOver){
                   findFirstSeed();
                }
                //没有足够的种子
                if(cropGrowth==-1){
                    addEffect(5, screenWidth>>1,screenHeight>>1,0, 0, 0,"没有足够的种子！");
                    exitFlag = 1;
                    lastSelection = -1;
                    screenMode = 0;
                    keyCode=8888;
                    return;
                }
                int boxWidth = screenWidth - 40;
                int x = 20;
                int y = 20;
                int arrowSize = 5;
                int boxHeight = screenHeight - y - 60;
                drawPanel(g , x , y , boxWidth , boxHeight , 16777164,true);
                g.setColor(6429697);
                y = y + 14;
                g.drawString(cropNames[cropGrowth]+"("+itemCounts[cropGrowth]+")", screenWidth>>1, y, Graphics.TOP|Graphics.HCENTER);



                //左右箭头
                g.setClip(20+15, y+lineHeight+14, arrowSize, 9);
                g.drawImage(arrowDownImage, 20+15, y+lineHeight+14, Graphics.TOP|Graphics.LEFT);

                g.setClip(screenWidth-20-15-arrowSize, y+lineHeight+14, arrowSize, 9);
                g.drawImage(arrowDownImage, screenWidth-20-15-arrowSize, y+lineHeight+14-9, Graphics.TOP|Graphics.LEFT);
                g.setClip(screenWidth/2-15/2, y+lineHeight+12, 15,15);
                // imgIcon1 holds one seed icon every 16 pixels, and the 15-pixel clip shows only
                // icon cropGrowth.
                g.drawImage(imgIcon1, screenWidth/2-15/2-cropGrowth*16, y+lineHeight+12, Graphics.TOP|Graphics.LEFT);

                g.setClip(0,0,screenWidth,screenHeight);
                y = y+12+lineHeight*2+15;
                g.drawString("需要4个农民",screenWidth>>1,46+lineHeight+15+10,Graphics.TOP|Graphics.HCENTER);
                g.drawImage(buttomImage,screenWidth>>1,y+16,Graphics.TOP|Graphics.HCENTER);
                g.drawString("下一步",screenWidth>>1,y+18,Graphics.TOP|Graphics.HCENTER);
                drawDialogButtons(g,"","",true);
                switch (keyCode){//
                    case -7:
                        exitFlag = 1;
                        lastSelection = -1;
                        nextState = 11;
                        break;
                    case -4:
                         if(cropGrowth!=-1){
                             cropGrowth++;
                             if(cropGrowth>cropNames.length-1){
                                 cropGrowth=0;
                             }
                             for (int i=0;i<cropNames.length;i++)
                                 if(itemCounts[cropGrowth]<=0){
                                     cropGrowth++;
                                     // This wrap at 8 assumes nine seed kinds (indices 0..8). The
                                     // surrounding loop stops after cropNames.length tries, so it
                                     // cannot spin forever when stock is empty.
                                     if(cropGrowth>8){
                                         cropGrowth=0;
                                     }}
                         }
                        break;
                    case -3:
                        if(cropGrowth!=-1){
                            cropGrowth--;
                            if(cropGrowth<0){
                                cropGrowth=(byte)(cropNames.length-1);
                            }
                            // This skips back past seeds with no stock, trying at most nine times
                            // and wrapping to index 8.
                            for (int i=0;i<9;i++) {
                                if(itemCounts[cropGrowth]<=0)
                                    cropGrowth--;
                                if(cropGrowth<0){
                                    cropGrowth=(byte)8;
                                }
                            }
                        }
                        break;
                    case 53:
                        if(cropGrowth!=-1){
                            lastSelection = cropGrowth;
                            phase = 1;
                            // The seed is taken here. Both ways out of phase 1 (cancel, or no
                            // farmers) add it back through cropGrowth.
                            itemCounts[cropGrowth]--;
                            for (int i=0;i<4;i++){
                                // Saves the free staff counts before assignment, so a cancel in
                                // phase 1 can restore adjacency exactly.
                                incomeHistory[i]=adjacency[i];
                            }

                            // This makes phase 1 pick the first staff type that still has free
                            // farmers.
                            farmersDirty=true;
                        }
                        else
                        {
                            exitFlag = 1;
                            nextState = 11;
                        }
                        break;
                }
                break;
            case 1:
                y = 25;
                boxWidth = screenWidth - 40;
                boxHeight = screenHeight - 20 - 30;
                drawPanel(g , 20 , 20 , boxWidth , boxHeight , 16777164,true);
                g.setColor(6429697);
                g.drawString("请设置四位农民", screenWidth>>1, y, Graphics.TOP|Graphics.HCENTER);
                int off[]={36,0};
                for(int i=0;i<2;i++){
                    drawRoundedFrame(g,6429697,screenWidth/2-36+off[i],y+lineHeight,36,56);
                    drawRoundedFrame(g,6429697,screenWidth/2-36+off[i],y+lineHeight+57,36,56);
                }
                // lPRC[0] and lPRC[1] are the arrow insets from the left and right frame edges, 1
                // and 6 pixels.
                int lPRC[]={1,6,1,6,0,0};
  if(farmersDirty==true){
      // Chooses the lowest type with a free farmer, or -1 if none is left. On -1 the message is
      // shown once, and nextState is set to 0 further down.
      for (byte f=0;f<4;f++)
      {
          if(adjacency[f]>0){
              farmerIndex = (byte)f;
              break;}
          else farmerIndex=-1;
      }
      farmersDirty=false;
      if(farmerIndex==-1){
          addEffect(5, screenWidth>>1,screenHeight>>1,0, 0, 0,"没有足够的农民！");
      }
  }
                // blinkTick cycles 0..5. Ticks 0-2 draw the red frame with the arrows at the
                // edges, and ticks 3-5 move each arrow 1 pixel inward. In slot 0 that puts the
                // arrows at left+1/left+30, then at left+2/left+29.
                blinkTick= (byte)(++blinkTick%6);
                int left;
                int top;
            // The slots are 36x56 frames: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right,
            // with 57 pixels between rows.
            switch (plantCount){
                case 0:
                  left=screenWidth/2-36;
                  top=y+lineHeight;
                    g.setClip(left,top,36,56);
                    g.drawImage(farmerImage,screenWidth/2-36-farmerIndex*36,top,Graphics.TOP|Graphics.LEFT);
                    resetClip(g);
                    if(blinkTick <3){
                        drawRoundedFrame(g,16711680,screenWidth/2-36,y+lineHeight,36,56);
                        g.setClip(left+lPRC[0],top+56-10,5,9);
                        g.drawImage(arrowDownImage, left+lPRC[0], top+56-10,Graphics.TOP | Graphics.LEFT);
                        g.setClip(left+36-lPRC[1],top+56-10,5,9);
                        g.drawImage(arrowDownImage, left+36-lPRC[1], top+56-10-9,Graphics.TOP | Graphics.LEFT);
                    }
                    else {
                        left=left+lPRC[0]+lPRC[0];
                        g.setClip(left,top+56-10,5,9);
                        g.drawImage(arrowDownImage, left, top+56-10,Graphics.TOP | Graphics.LEFT);
                        left=screenWidth/2-lPRC[1]-1;
                        g.setClip(left,top+56-10,5,9);
                        g.drawImage(arrowDownImage, left, top+56-10-9,Graphics.TOP | Graphics.LEFT);
                    }
                     break;
                case 1:
                  left=screenWidth/2;
                  top=y+lineHeight;
                    g.setClip(left,top,36,56);
                    g.drawImage(farmerImage,screenWidth/2-36*farmerIndex,top,Graphics.TOP|Graphics.LEFT);
                    resetClip(g);
                    if(blinkTick <3){
                        drawRoundedFrame(g,16711680,screenWidth/2,y+lineHeight,36,56);
                        g.setClip(left+lPRC[0],top+56-10,5,9);
                        g.drawImage(arrowDownImage, left+lPRC[0], top+56-10,Graphics.TOP | Graphics.LEFT);
                        g.setClip(left+36-lPRC[1],top+56-10,5,9);
                        g.drawImage(arrowDownImage, left+36-lPRC[1], top+56-10-9,Graphics.TOP | Graphics.LEFT);
                    }
                    else {
                        left=left+lPRC[0]+lPRC[0];
                        g.setClip(left,top+56-10,5,9);
                        g.drawImage(arrowDownImage, left, top+56-10,Graphics.TOP | Graphics.LEFT);
                        left=screenWidth/2+36-lPRC[1]-1;
                        g.setClip(left,top+56-10,5,9);
                        g.drawImage(arrowDownImage, left, top+56-10-9,Graphics.TOP | Graphics.LEFT);
                    }
                    break;
                case 2:
                    left=screenWidth/2-36;
                    top=y+lineHeight+57;
                    g.setClip(left,top,36,56);
                    g.drawImage(farmerImage,screenWidth/2-36-farmerIndex*36,top,Graphics.TOP|Graphics.LEFT);
                    resetClip(g);
                    left=screenWidth/2-36;//位置
                    if(blinkTick <3){
                        drawRoundedFrame(g,16711680,left,y+lineHeight+57,36,56);
                        g.setClip(left+lPRC[0],top-10+56,5,9);//位置
                        g.drawImage(arrowDownImage, left+lPRC[0], top-10+56,Graphics.TOP | Graphics.LEFT);
                        g.setClip(screenWidth/2-lPRC[1],top-10+56,5,9);
                        g.drawImage(arrowDownImage, screenWidth/2-lPRC[1], top-10-9+56,Graphics.TOP | Graphics.LEFT);
                    }
                    else {
                        g.setClip(left+lPRC[0]+lPRC[0],top-10+56,5,9);//位置
                        g.drawImage(arrowDownImage, left+lPRC[0]+lPRC[0], top-10+56,Graphics.TOP | Graphics.LEFT);
                        g.setClip(left+36-6-1,top-10+56,5,9);
                        g.drawImage(arrowDownImage, left+36-6-1, top-10-9+56,Graphics.TOP | Graphics.LEFT);
                    }
                    break;
                case 3:
                    left=screenWidth/2;
                    top=y+lineHeight+57;
                    g.setClip(left,top,36,56);
                    g.drawImage(farmerImage,screenWidth/2-36*farmerIndex,top,Graphics.TOP|Graphics.LEFT);
                    resetClip(g);
                    left=screenWidth/2;//位置
                    if(blinkTick <3){
                        drawRoundedFrame(g,16711680,left,y+lineHeight+57,36,56);
                        g.setClip(left+lPRC[0],top-10+56,5,9);//位置
                        g.drawImage(arrowDownImage, left+lPRC[0], top-10+56,Graphics.TOP | Graphics.LEFT);
                        g.setClip(left+36-lPRC[1],top-10+56,5,9);
                        g.drawImage(arrowDownImage, left+36-lPRC[1], top-10+56-9,Graphics.TOP | Graphics.LEFT);
                    }
                    else {
                        g.setClip(left+lPRC[0]+lPRC[0],top-10+56,5,9);//位置
                        g.drawImage(arrowDownImage, left+lPRC[0]+lPRC[0], top-10+56,Graphics.TOP | Graphics.LEFT);
                        g.setClip(left+36-6-1,top-10+56,5,9);
                        g.drawImage(arrowDownImage, left+36-6-1, top-10+56-9,Graphics.TOP | Graphics.LEFT);
                    }
                    break;
            }
            //已分配的农民，依次向前画出
            switch (plantCount){
                 // The cases fall through on purpose, so every slot from plantCount down to 0 is
                 // drawn with its assigned face.
                 case 3:
                    left=screenWidth/2;
                    top=y+lineHeight+57;
                    g.setClip(left,top,36,56);
                    g.drawImage(farmerImage,screenWidth/2-36*assignments[3],top,Graphics.TOP|Graphics.LEFT);
                case 2:
                      left=screenWidth/2-36;
                      top=y+lineHeight+57;
                    g.setClip(left,top,36,56);
                    g.drawImage(farmerImage,screenWidth/2-36-assignments[2]*36,top,Graphics.TOP|Graphics.LEFT);
                case 1:
                    left=screenWidth/2;
                        top=y+lineHeight;
                    g.setClip(left,top,36,56);
                    g.drawImage(farmerImage,screenWidth/2-36*assignments[1],top,Graphics.TOP|Graphics.LEFT);
                case 0:
                    left=screenWidth/2-36;
                    top=y+lineHeight;
                    g.setClip(left,top,36,56);
                    g.drawImage(farmerImage,screenWidth/2-36-assignments[0]*36,top,Graphics.TOP|Graphics.LEFT);
                    break;
            }

                g.setClip(0,0,screenWidth,screenHeight);

                // With no farmer left, this sets nextState to 0.
                if(farmerIndex==-1)
                    nextState=0;
                g.setColor(6429697);
                y = 140+24;
                drawLabel(g,screenWidth/2-buttomImage.getWidth()/2,y,"确定");

                switch (keyCode){//
                    case -7:
                        // The cancel path clears the slots, restores the staff counts saved before
                        // assignment, and returns the seed.
                        for(int f=0;f<4;f++) {
                            assignments[f]=-1;
                            adjacency[f]=incomeHistory[f];
                        }
                        phase=0;
                        plantCount=0;
                        itemCounts[cropGrowth]++;
                        break;
                    case -4:
                        if(farmerIndex!=-1){
                         farmerIndex++;
                         if(farmerIndex>3){
                             farmerIndex=0;
                         }
                            // Steps forward past types with no free farmers, making at most four
                            // tries. This relies on farmerIndex not being -1, meaning at least one
                            // type has a free farmer.
                            for (int f = 0; f < 4; f++)
                            {
                            if (adjacency[farmerIndex] < 1) farmerIndex++;
                            if(farmerIndex>3){
                            farmerIndex=0;
                              }
                            }
                     }
                    break;
                    case -3:
                        if(farmerIndex!=-1) {
                            farmerIndex--;
                            if (farmerIndex < 0) {
                                farmerIndex = 3;
                            }
                            for (int f = 0; f < 4; f++)
                            {
                             if (adjacency[farmerIndex] < 1) farmerIndex--;
                             if (farmerIndex < 0) farmerIndex = 3;
                            }
                        }
                        break;
                    case 53:
                        if(farmerIndex==-1)
                        {
                            for(int f=0;f<4;f++) {
                                assignments[f]=-1;
                                adjacency[f]=incomeHistory[f];
                            }
                            phase=0;
                            plantCount=0;
                            itemCounts[cropGrowth]++;
                           break;
                        }
                        // Fills the next slot and takes the farmer out of the free pool.
                        // farmersDirty is set again because that count may now be zero.
                        assignments[plantCount]=farmerIndex;
                        adjacency[farmerIndex]--;
                        plantCount++;
                        blinkTick= 0;
                        farmersDirty=true;
                        // After the fourth farmer is placed, the screen closes and plantCount
                        // resets for the next planting.
                        if(plantCount>3){
                            screenMode=0;
                            phase=0;
                            exitFlag=1;
                            plantCount=0;

                        }
                        break;
                        }

                    break;
        }
        // Marks the key as used on every frame, whatever phase handled it.
        keyCode=999;
    }

    /**
     * Returns the first plot with buildKinds == -1, or -1 when all plotCount plots are built.
     */
    int findFreePlot(){
        for (int t=0;t<plotCount;t++)
        {
            if(buildKinds[t]==-1)
                return t;
        }
        return -1;
    }
}
