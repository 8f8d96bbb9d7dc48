import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FarmCanvas extends Canvas implements Runnable
{
    int cash = 50000;//现金
    Image overlayImage;
    Image buttomImage;
    Image coinIcon;
    Image backdropImage;
    Image debtIcon;
    Image cropSprite;
    Image farmerImage;
    Image arrowImage2;
    Image arrowDownImage;
    int screenMode = 0;
    int keyCode = 0;
    short cropCount = 0;
    int charWidth;
    int lineHeight;
    int maxStock; //与currentStock比较，决定是否重新初始化随机事件
    int lastSeason;
    String[] dialogTitles;
    String[] hints;
    byte cropSeason;
    byte animFrame3;
    byte cursorIndex;
    int plotCount;
    short[] buildDuration;
    byte[] buildKinds;
    public static int screenWidth;
    public static int screenHeight;

    byte marketSelection; //当前月份
    String[] monthNames;
    String[] cropNames;
    String[] menuLabels;
    int[][] marketRate; //作物当前的市场行情价格
    int[][] chartValues;
    int[] growthTable; //库存作物的数量
    int[] discountRates;
    HitArea[] plots;
    byte eventIndex;
    boolean[] eventReady;
    byte animFrame;
    byte plotOwner; //农作物类型 
    int plotIndex; //出售农作物的数量
    int[] adjacency;
    int currentStock;
    int currentPeriod; //当前时间
    int currentTurnIndex;

    /**
     * This fills event slots 0 to 14 and reuses existing objects. It resets count, hovered,
     * initialized and token, so token shifts made by applyCropAdjacency are lost.
     */
    private void initEvents()
    {
        int strikeEvent = 0;
        if (this.plots[strikeEvent] == null)
        {
            this.plots[strikeEvent] = new HitArea();
        }

        this.plots[strikeEvent].minX = 1;
        this.plots[strikeEvent].token = 100;
        this.plots[strikeEvent].position = 1;
        this.plots[strikeEvent].maxX = 30;
        this.plots[strikeEvent].hovered = false;
        this.plots[strikeEvent].count = 0;
        this.plots[strikeEvent].text = "农民要求涨工资";
        this.plots[strikeEvent].initialized = false;
        this.plots[strikeEvent].maxY = 12;
        this.plots[strikeEvent].capacity = 3;
        this.plots[strikeEvent].label = "罢工";
        this.plots[strikeEvent].offset = 3;
        this.plots[strikeEvent].flags = 3;
        this.plots[strikeEvent].mode = 10;
        int floodEvent = 1;
        if (this.plots[floodEvent] == null)
        {
            this.plots[floodEvent] = new HitArea();
        }

        this.plots[floodEvent].minX = 1;
        this.plots[floodEvent].token = 50;
        this.plots[floodEvent].position = 6;
        this.plots[floodEvent].maxX = 30;
        this.plots[floodEvent].hovered = false;
        this.plots[floodEvent].count = 0;
        this.plots[floodEvent].text = "天降大雨，洪水泛滥，作物受损％20";
        this.plots[floodEvent].initialized = false;
        this.plots[floodEvent].maxY = 9;
        this.plots[floodEvent].capacity = 2;
        this.plots[floodEvent].label = "受灾";
        this.plots[floodEvent].offset = 2;
        this.plots[floodEvent].flags = 0;
        this.plots[floodEvent].mode = 20;
        int boarEvent = 2;
        if (this.plots[boarEvent] == null)
        {
            this.plots[boarEvent] = new HitArea();
        }

        this.plots[boarEvent].minX = 1;
        this.plots[boarEvent].token = 50;
        this.plots[boarEvent].position = 6;
        this.plots[boarEvent].maxX = 30;
        this.plots[boarEvent].hovered = false;
        this.plots[boarEvent].count = 0;
        this.plots[boarEvent].text = "野猪啃食农田作物，作物受损％10";
        this.plots[boarEvent].initialized = false;
        this.plots[boarEvent].maxY = 9;
        this.plots[boarEvent].capacity = 2;
        this.plots[boarEvent].label = "野猪袭击";
        this.plots[boarEvent].offset = 2;
        this.plots[boarEvent].flags = 0;
        this.plots[boarEvent].mode = 10;
        int pestEvent = 3;
        if (this.plots[pestEvent] == null)
        {
            this.plots[pestEvent] = new HitArea();
        }

        this.plots[pestEvent].minX = 1;
        this.plots[pestEvent].token = 50;
        this.plots[pestEvent].position = 3;
        this.plots[pestEvent].maxX = 30;
        this.plots[pestEvent].hovered = false;
        this.plots[pestEvent].count = 0;
        this.plots[pestEvent].text = "发生虫害，作物受损％30";
        this.plots[pestEvent].initialized = false;
        this.plots[pestEvent].maxY = 10;
        this.plots[pestEvent].capacity = 2;
        this.plots[pestEvent].label = "虫害";
        this.plots[pestEvent].offset = 2;
        this.plots[pestEvent].flags = 0;
        this.plots[pestEvent].mode = 30;
        int droughtEvent = 4;
        if (this.plots[droughtEvent] == null)
        {
            this.plots[droughtEvent] = new HitArea();
        }

        this.plots[droughtEvent].minX = 1;
        this.plots[droughtEvent].token = 50;
        this.plots[droughtEvent].position = 6;
        this.plots[droughtEvent].maxX = 30;
        this.plots[droughtEvent].hovered = false;
        this.plots[droughtEvent].count = 0;
        this.plots[droughtEvent].text = "干旱，农田缺水灌溉，部分作物枯萎";
        this.plots[droughtEvent].initialized = false;
        this.plots[droughtEvent].maxY = 10;
        this.plots[droughtEvent].capacity = 2;
        this.plots[droughtEvent].label = "旱灾";
        this.plots[droughtEvent].offset = 2;
        this.plots[droughtEvent].flags = 0;
        this.plots[droughtEvent].mode = 5;
        int hailEvent = 5;
        if (this.plots[hailEvent] == null)
        {
            this.plots[hailEvent] = new HitArea();
        }

        this.plots[hailEvent].minX = 1;
        this.plots[hailEvent].token = 50;
        this.plots[hailEvent].position = 1;
        this.plots[hailEvent].maxX = 30;
        this.plots[hailEvent].hovered = false;
        this.plots[hailEvent].count = 0;
        this.plots[hailEvent].text = "冰雹，打坏成熟作物，作物损坏％50";
        this.plots[hailEvent].initialized = false;
        this.plots[hailEvent].maxY = 2;
        this.plots[hailEvent].capacity = 2;
        this.plots[hailEvent].label = "冰雹";
        this.plots[hailEvent].offset = 2;
        this.plots[hailEvent].flags = 0;
        this.plots[hailEvent].mode = 50;
        // Slots are filled out of order. Slot 6 is set further down.
        int herbicideEvent = 7;
        if (this.plots[herbicideEvent] == null)
        {
            this.plots[herbicideEvent] = new HitArea();
        }

        this.plots[herbicideEvent].minX = 1;
        this.plots[herbicideEvent].token = 50;
        this.plots[herbicideEvent].position = 1;
        this.plots[herbicideEvent].maxX = 30;
        this.plots[herbicideEvent].hovered = false;
        this.plots[herbicideEvent].count = 0;
        this.plots[herbicideEvent].text = "错误使用除草剂，毁坏作物，作物损坏％30";
        this.plots[herbicideEvent].initialized = false;
        this.plots[herbicideEvent].maxY = 2;
        this.plots[herbicideEvent].capacity = 2;
        this.plots[herbicideEvent].label = "农民误操作";
        this.plots[herbicideEvent].offset = 2;
        this.plots[herbicideEvent].flags = 30;
        this.plots[herbicideEvent].mode = 30;
        int newTechEvent = 9;
        if (this.plots[newTechEvent] == null)
        {
            this.plots[newTechEvent] = new HitArea();
        }

        this.plots[newTechEvent].minX = 1;
        this.plots[newTechEvent].token = 50;
        this.plots[newTechEvent].position = 1;
        this.plots[newTechEvent].maxX = 30;
        this.plots[newTechEvent].hovered = false;
        this.plots[newTechEvent].count = 0;
        this.plots[newTechEvent].text = "农场主采用新科技种植作物，作物产量上升（同样土地收获作物量比平时增加5%）";
        this.plots[newTechEvent].initialized = false;
        this.plots[newTechEvent].maxY = 12;
        this.plots[newTechEvent].capacity = 2;
        this.plots[newTechEvent].label = "绿色食品";
        this.plots[newTechEvent].offset = 1;
        this.plots[newTechEvent].flags = 30;
        // A negative mode passed to decayHealth lengthens build durations by 5% instead of
        // shortening them.
        this.plots[newTechEvent].mode = -5;
        int idleFarmersEvent = 6;
        if (this.plots[idleFarmersEvent] == null)
        {
            this.plots[idleFarmersEvent] = new HitArea();
        }

        this.plots[idleFarmersEvent].minX = 1;
        this.plots[idleFarmersEvent].token = 50;
        this.plots[idleFarmersEvent].position = 1;
        this.plots[idleFarmersEvent].maxX = 30;
        this.plots[idleFarmersEvent].hovered = false;
        this.plots[idleFarmersEvent].count = 0;
        this.plots[idleFarmersEvent].text = "农民无心耕作，产量降低％4";
        this.plots[idleFarmersEvent].initialized = false;
        this.plots[idleFarmersEvent].maxY = 12;
        this.plots[idleFarmersEvent].capacity = 2;
        this.plots[idleFarmersEvent].label = "无心工作";
        this.plots[idleFarmersEvent].offset = 1;
        this.plots[idleFarmersEvent].flags = 30;
        this.plots[idleFarmersEvent].mode = 4;
        int diligentFarmersEvent = 8;
        if (this.plots[diligentFarmersEvent] == null)
        {
            this.plots[diligentFarmersEvent] = new HitArea();
        }

        this.plots[diligentFarmersEvent].minX = 1;
        this.plots[diligentFarmersEvent].token = 50;
        this.plots[diligentFarmersEvent].position = 1;
        this.plots[diligentFarmersEvent].maxX = 30;
        this.plots[diligentFarmersEvent].hovered = false;
        this.plots[diligentFarmersEvent].count = 0;
        this.plots[diligentFarmersEvent].text = "农民勤劳耕作，产量增加％5";
        this.plots[diligentFarmersEvent].initialized = false;
        this.plots[diligentFarmersEvent].maxY = 12;
        this.plots[diligentFarmersEvent].capacity = 2;
        this.plots[diligentFarmersEvent].label = "绿色食品";
        this.plots[diligentFarmersEvent].offset = 1;
        this.plots[diligentFarmersEvent].flags = 30;
        this.plots[diligentFarmersEvent].mode = -5;
        int theftEvent = 10;
        if (this.plots[theftEvent] == null)
        {
            this.plots[theftEvent] = new HitArea();
        }

        this.plots[theftEvent].minX = 1;
        this.plots[theftEvent].token = 50;
        this.plots[theftEvent].position = 1;
        this.plots[theftEvent].maxX = 30;
        this.plots[theftEvent].hovered = false;
        this.plots[theftEvent].count = 0;
        this.plots[theftEvent].text = "小偷偷盗，损失部分作物产品（库存产品损失5%）";
        this.plots[theftEvent].initialized = false;
        this.plots[theftEvent].maxY = 12;
        this.plots[theftEvent].capacity = 2;
        this.plots[theftEvent].label = "被盗";
        this.plots[theftEvent].offset = 5;
        this.plots[theftEvent].flags = 10;
        // As the flags-10 event, slot 10's mode is the percentage that decayStock removes for
        // every flags-10 event.
        this.plots[theftEvent].mode = 5;
        int greenFoodEvent = 11;
        if (this.plots[greenFoodEvent] == null)
        {
            this.plots[greenFoodEvent] = new HitArea();
        }

        this.plots[greenFoodEvent].minX = 1;
        this.plots[greenFoodEvent].token = 50;
        this.plots[greenFoodEvent].position = 1;
        this.plots[greenFoodEvent].maxX = 30;
        this.plots[greenFoodEvent].hovered = false;
        this.plots[greenFoodEvent].count = 0;
        this.plots[greenFoodEvent].text = "种植产品受封“绿色食品”，受到奖励-----得到（500金币）";
        this.plots[greenFoodEvent].initialized = false;
        this.plots[greenFoodEvent].maxY = 12;
        this.plots[greenFoodEvent].capacity = 2;
        this.plots[greenFoodEvent].label = "绿色食品";
        this.plots[greenFoodEvent].offset = 5;
        this.plots[greenFoodEvent].flags = 20;
        // As a flags-20 event, mode 5 adds 5 * 1000 = 5000 to cash.
        this.plots[greenFoodEvent].mode = 5;
        int bestFarmerEvent = 12;
        if (this.plots[bestFarmerEvent] == null)
        {
            this.plots[bestFarmerEvent] = new HitArea();
        }

        this.plots[bestFarmerEvent].minX = 1;
        this.plots[bestFarmerEvent].token = 10;
        this.plots[bestFarmerEvent].position = 1;
        this.plots[bestFarmerEvent].maxX = 30;
        this.plots[bestFarmerEvent].hovered = false;
        this.plots[bestFarmerEvent].count = 0;
        this.plots[bestFarmerEvent].text = "成为优秀农场主，获得金币1000";
        this.plots[bestFarmerEvent].initialized = false;
        this.plots[bestFarmerEvent].maxY = 12;
        this.plots[bestFarmerEvent].capacity = 1;
        this.plots[bestFarmerEvent].label = "优秀农场主";
        this.plots[bestFarmerEvent].offset = 1;
        this.plots[bestFarmerEvent].flags = 20;
        this.plots[bestFarmerEvent].mode = 1;
        int subsidyEvent = 13;
        if (this.plots[subsidyEvent] == null)
        {
            this.plots[subsidyEvent] = new HitArea();
        }

        this.plots[subsidyEvent].minX = 1;
        this.plots[subsidyEvent].token = 10;
        this.plots[subsidyEvent].position = 1;
        this.plots[subsidyEvent].maxX = 30;
        this.plots[subsidyEvent].hovered = false;
        this.plots[subsidyEvent].count = 0;
        this.plots[subsidyEvent].text = "得到政府资金扶持，每个农场得到资金1000金币。";
        this.plots[subsidyEvent].initialized = false;
        this.plots[subsidyEvent].maxY = 12;
        this.plots[subsidyEvent].capacity = 3;
        this.plots[subsidyEvent].label = "优秀农场主";
        this.plots[subsidyEvent].offset = 3;
        this.plots[subsidyEvent].flags = 20;
        this.plots[subsidyEvent].mode = 1;
        int taxEvent = 14;
        if (this.plots[taxEvent] == null)
        {
            this.plots[taxEvent] = new HitArea();
        }

        this.plots[taxEvent].minX = 1;
        this.plots[taxEvent].token = 10;
        this.plots[taxEvent].position = 1;
        this.plots[taxEvent].maxX = 30;
        this.plots[taxEvent].hovered = false;
        this.plots[taxEvent].count = 0;
        this.plots[taxEvent].text = "支付政府税收，失去金币2000";
        this.plots[taxEvent].initialized = false;
        this.plots[taxEvent].maxY = 12;
        this.plots[taxEvent].capacity = 3;
        this.plots[taxEvent].label = "缴税";
        this.plots[taxEvent].offset = 4;
        this.plots[taxEvent].flags = 20;
        // mode -1 with flags 20 takes 1000 from cash.
        this.plots[taxEvent].mode = -1;

    }

    //根据adjacency调整第6至9号事件的token值
    private void applyCropAdjacency(int param_plotIndex)
    {
        // Only slots 6 to 9 are changed; any other index is ignored.
        switch (param_plotIndex)
        {

            case 6:
                // Each step of adjacency is worth 4 token. With adjacency[0] = 3 and adjacency[2]
                // = 1, slot 6 gains 8 and slot 8 loses 8. Slots 6/8 and 7/9 always move by equal
                // and opposite amounts.
                this.plots[param_plotIndex].token = this.plots[param_plotIndex].token + ((this.adjacency[0] * 4) - (this.adjacency[2] * 4));
                break;
            case 7:
                this.plots[param_plotIndex].token = this.plots[param_plotIndex].token + ((this.adjacency[1] * 4) - (this.adjacency[3] * 4));
                break;

            case 8:
                this.plots[param_plotIndex].token = this.plots[param_plotIndex].token + ((this.adjacency[2] * 4) - (this.adjacency[0] * 4));
                break;

            case 9:
                this.plots[param_plotIndex].token = this.plots[param_plotIndex].token + ((this.adjacency[3] * 4) - (this.adjacency[1] * 4));
                break;
        }
    }

    private void decayStock()
    {
        int i = 0;

        while (i < this.cropNames.length)
        {
            // Every flags-10 event cuts stock by the mode of event 10, whichever event fired. With
            // mode 5, 200 units become 190. Integer division rounds down, so 19 units become 18.
            this.growthTable[i] = this.growthTable[i] * (100 - this.plots[10].mode) / 100;
            ++i;
        }
    }

    private void applyEventMoney(int param_plotIndex)
    {
        // Mode is scaled by 1000. Mode 5 adds 5000, mode 1 adds 1000, and mode -1 takes 1000 away.
        // Cash may go below zero; paintSellScreen draws that case with debtIcon.
        this.cash += this.plots[param_plotIndex].mode * 1000;
    }

    private void updateEvents()
    {
        int i;
        i = 0;

        // All 15 slots filled by initEvents must be non-null before this runs.
        while (i < 15)
        {
            // updateHover runs before updateEventVisibility, so an event that is not ready loses
            // its hovered state in the same pass.
            this.plots[i].updateHover(this.currentPeriod, this.currentTurnIndex);
            this.updateEventVisibility(i);  //随机事件
            if (this.plots[i].hovered)
            {
                // This runs on every pass in which a flags-30 event is hovered, so token shifts
                // add up until initEvents resets them.
                if (this.plots[i].flags == 30)
                {
                    this.applyCropAdjacency(i);
                }

                if (this.plots[i].isHovered())
                {
                    ++this.plots[i].count;
                    // flags picks the effect. 0 and 30 shrink build durations by mode percent and
                    // move position. 3 shrinks durations and clears initialized without moving
                    // position. 10 cuts stock. 20 pays mode * 1000 into cash.
                    switch (this.plots[i].flags)
                    {
                        case 0:
                            // Position is set to offset periods after the current one, then
                            // clamped.
                            this.plots[i].position = this.plots[i].offset + this.currentPeriod;
                            this.plots[i].clampPosition();
                            this.decayHealth(this.plots[i].mode);
                            break;
                        case 3:
                            this.decayHealth(this.plots[i].mode);
                            this.plots[i].initialized = false;
                            break;
                        case 10:
                            this.decayStock();
                            this.plots[i].position = this.plots[i].offset + this.currentPeriod;
                            this.plots[i].clampPosition();
                            break;
                        case 20:
                            this.applyEventMoney(i);
                            this.plots[i].position = this.plots[i].offset + this.currentPeriod;
                            this.plots[i].clampPosition();
                            break;
                        case 30:
                            this.plots[i].position = this.plots[i].offset + this.currentPeriod;
                            this.plots[i].clampPosition();
                            this.decayHealth(this.plots[i].mode);
                            break;
                        default:
                            break;
                    }

                    this.addDialog(this.plots[i].label, this.plots[i].text);
                    this.plots[i].hovered = false;
                    // At most one event fires per call. Slots after it do not get updateHover
                    // until the next call.
                    return;
                }
            }

            ++i;
        }

    }

    /**
     * 按百分比缩减每个已使用地块的buildDuration
     * @param percent 缩减的百分比．如果是20代表20%
     */
    private void decayHealth(byte percent)
    {
        for (int i = 0; i < plotCount; i++)
        {
            // A buildKinds entry of -1 marks an unused plot, and that plot is left alone.
            if (buildKinds[i] != -1)
            {
                // A negative percent lengthens the duration. With -5, 200 becomes 200 * 105 / 100
                // = 210. With 20, 250 becomes 200.
                buildDuration[i] = (short) (buildDuration[i] * (100 - percent) / 100);
            }
        }
    }

    private void checkTriggerEvent()
    {
        // Events are rebuilt only at period 1, turn 1, and only once stock exceeds maxStock.
        if (currentStock > maxStock && currentPeriod == 1 && currentTurnIndex == 1)
        {
            initEvents();
        }
    }

    private void resetEventFlags()
    {
        // Events become ready again only when exactly one period has passed since lastSeason.
        if (currentPeriod - lastSeason == 1)
        {
            for (int i = 0; i < 15; i++)
            {
                eventReady[i] = true;
            }
        }
    }

    //eventReady为true:说明可以触发该随机事件
    private void updateEventVisibility(int param_plotIndex)
    {
        //获取当前农作物总数有多少？
        //如果少于5个，所有随机事件都不会触发
        if (countPlanted() < 5)
        {
            for (int i = 0; i < 15; i++)
            {
                eventReady[i] = false;
            }
        }

        //该随机事件不允许触发时，取消其激活状态
        if (!eventReady[param_plotIndex])
        {
            plots[param_plotIndex].hovered = false;
        }
    }

    /**
     * This draws the sell screen and also handles the pending key. It runs once per paint, so each
     * key press changes state once per frame.
     */
    void paintSellScreen(Graphics param_g)
    {
        int i = 0;
        int j = 0;
        param_g.setClip(0, 0, screenWidth, screenHeight);
        // Anchor 20 is Graphics.TOP | Graphics.LEFT. Anchor 17, used for centered text, is TOP |
        // HCENTER.
        param_g.drawImage(backdropImage, 0, 0, 20);
        param_g.drawImage(overlayImage, 0, 0, 20);
        param_g.drawImage(coinIcon, screenWidth - 50, 4, 20);
        drawDialogButtons(param_g, "", "", true);
        if (cash >= 0)
        {
            drawText(param_g, 1, String.valueOf(cash), screenWidth - 50 + 11, 4);
        }
        else
        {
            // Debt is drawn as the icon followed by the absolute value, shifted 6 pixels right to
            // make room.
            param_g.drawImage(debtIcon, screenWidth - 50 + 11, 6, 20);
            drawText(param_g, 1, String.valueOf(Math.abs(cash)), screenWidth - 50 + 17, 4);
        }

        param_g.setColor(16777164);
        param_g.drawString((String) this.monthNames[this.marketSelection], screenWidth >> 1, 3, 17);
        int pY = 24;
        param_g.setColor(6429697);
        param_g.drawRoundRect(10, pY, screenWidth - 20, screenHeight - 54, 6, 6);
        param_g.drawRoundRect(11, pY + 1, screenWidth - 22, screenHeight - 56, 5, 5);

        for (int ii = 0; ii < 7; ii++)
        {
            if (ii == 0)
            {
                // Row 0 starts at x 25, leaving room for the blinking arrows clipped to x 14 to
                // 23.
                param_g.drawString((String) this.menuLabels[ii], 25, pY + 1 + 2, 20);
            }
            else
            {
                param_g.drawString((String) this.menuLabels[ii], 14, pY + 3 + 20*ii, 20);
            }

        }

       
        param_g.drawString((String) this.cropNames[(int) this.plotOwner], 82, pY + 3, 20);
        param_g.drawString(String.valueOf((int) this.marketRate[(int) this.marketSelection][(int) this.plotOwner]), 82, pY + 3 + 20, 20);
        param_g.drawString(String.valueOf((int) this.chartValues[(int) this.marketSelection][(int) this.plotOwner]), 95, pY + 3 + 40, 20);
        param_g.drawString(String.valueOf((int) this.growthTable[(int) this.plotOwner]), 82, pY + 3 + 60, 20);
        param_g.drawString(new StringBuffer().append(String.valueOf((int) this.discountRates[(int) this.marketSelection])).append('%').toString(), 82, pY + 3 + 80, 20);
        param_g.drawString(String.valueOf((int) this.plotIndex), 118, pY + 3 + 100, 17);
        // Gross is quantity times the month's price, and the discount is taken off with integer
        // division. Ten units at 120 with 15% discount give 1200 - 180 = 1020.
        int grossAmount = ((int) this.plotIndex) * ((int) this.marketRate[(int) this.marketSelection][(int) this.plotOwner]);
        int saleAmount = grossAmount - grossAmount * ((int) this.discountRates[(int) this.marketSelection]) / 100;
        param_g.drawString(String.valueOf((int) saleAmount), 82, pY + 3 + 120, 20);
        int buttonX = FarmCanvas.screenWidth / 2 - this.buttomImage.getWidth() / 2;
        int posY = pY + screenHeight - 55 - 2;
        drawButton(param_g, buttonX, posY, "确定");

        // Confirming is blocked while the quantity is 0. The struck line marks the button as
        // unavailable.
        if (this.plotIndex == 0)
        {
            i = 0;//0:出售数量为0，不能确认出售
            int lineX1 = FarmCanvas.screenWidth - 13 - this.buttomImage.getWidth() / 2 - this.charWidth * 2;
            int lineY = pY + screenHeight - 55 - 2 - 2 - this.lineHeight / 2;
            param_g.drawLine(lineX1, lineY, FarmCanvas.screenWidth - 13 - this.buttomImage.getWidth() / 2 + this.charWidth * 2, lineY);
        }
        else
        {
            i = 1;//1:可以确认出售
        }

        // animFrame cycles 0 to 5. The arrows shift by one pixel every three frames to blink.
        ++this.animFrame;
        this.animFrame = ((byte) (this.animFrame % 6));
        if (this.animFrame < 3)
        {
            param_g.setClip(14, pY + 2, 9, 5);
            param_g.drawImage(this.arrowImage2, 5, pY + 2, 20);
            param_g.setClip(14, pY + 20 - 2 - 5, 9, 5);
            param_g.drawImage(this.arrowImage2, 14, pY + 20 - 2 - 5, 20);
        }
        else
        {
            param_g.setClip(14, pY + 3, 9, 5);
            param_g.drawImage(this.arrowImage2, 5, pY + 3, 20);
            param_g.setClip(14, pY + 20 - 3 - 5, 9, 5);
            param_g.drawImage(this.arrowImage2, 14, pY + 20 - 3 - 5, 20);
        }

        if (this.animFrame < 3)
        {
            param_g.setClip(82, pY + 5 + 100, 5, 9);
            param_g.drawImage(this.arrowDownImage, 82, pY + 105, 20);
            param_g.setClip(155, pY + 5 + 100, 5, 9);
            param_g.drawImage(this.arrowDownImage, 155, pY + 105 - 9, 20);
        }
        else
        {
            param_g.setClip(83, pY + 5 + 100, 5, 9);
            param_g.drawImage(this.arrowDownImage, 83, pY + 105, 20);
            param_g.setClip(154, pY + 5 + 100, 5, 9);
            param_g.drawImage(this.arrowDownImage, 154, pY + 105 - 9, 20);
        }

        param_g.setClip(65, pY + 4, 15, 15);
        // The crop sprite is a strip of 16-pixel frames seen through a 15x15 clip. With plotOwner
        // 2 the strip is drawn at x 33, so the frame starting at 32 shows.
        param_g.drawImage(this.cropSprite, 65 - this.plotOwner * 16, pY + 4, 20);
        // The full-screen clip must be restored here, or the fade would be drawn only inside the
        // sprite clip.
        param_g.setClip(0, 0, FarmCanvas.screenWidth, screenHeight);
        drawFadeTransition(param_g, 0);

        // keyCode 53 is Canvas.KEY_NUM5. After -7, -2, -1 and 53, keyCode is overwritten with a
        // value no case matches, so the next frame does not repeat the action. -4 and -3 leave it
        // unchanged.
        switch (this.keyCode)
        {
            case -7:
                this.screenMode = 1;
                this.keyCode = 8888;
                break;
            case -4:
                ++this.plotIndex;
                // Quantity is kept between 0 and the stock of the selected crop.
                if (this.plotIndex > this.growthTable[(int) this.plotOwner])
                {
                    this.plotIndex = this.growthTable[(int) this.plotOwner];
                }

                break;
            case -3:
                --this.plotIndex;
                if (this.plotIndex < 0)
                {
                    this.plotIndex = 0;
                }

                break;
            case -2:
                // Switching crops resets the quantity to 0, so a quantity chosen for one crop is
                // never carried over to another.
                this.plotIndex = 0;
                ++this.plotOwner;
                // Crop selection wraps around at both ends.
                if (this.plotOwner > this.cropNames.length - 1)
                {
                    this.plotOwner = 0;
                }

                this.keyCode = 888;
                break;
            case -1:
                this.plotIndex = 0;
                --this.plotOwner;
                if (this.plotOwner < 0)
                {
                    this.plotOwner = ((byte) (this.cropNames.length - 1));
                }

                this.keyCode = 888;
                break;
            case 53:
                if (i != 0)
                {
                    // saleAmount was computed above from the same plotIndex, so the cash added
                    // matches the figure shown. chartValues counts units sold for the month.
                    this.growthTable[(int) this.plotOwner] -= this.plotIndex;
                    this.chartValues[(int) this.marketSelection][(int) this.plotOwner] += this.plotIndex;
                    this.plotIndex = 0;
                    this.cash += saleAmount;
                }

                this.keyCode = 888;
                break;
        }
    }
}
