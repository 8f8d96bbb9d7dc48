public class HitArea
{
    String title;
    String text;
    byte fired;
    byte maxFires;
    boolean postponed;
    boolean active;
    short monthGap;
    int firstMonth;
    int firstDay;
    int lastMonth;
    int lastDay;
    int chance;
    byte kind;
    byte amount;

    public void updateActive(int month, int day) {
        // Outside these bounds active keeps its previous value rather than being cleared.
        if (fired < maxFires && month >= firstMonth && month <= lastMonth) {
            if (day >= firstDay && day <= lastDay) {
                active = true;
            } else {
                active = false;
            }
        }
    }

    public boolean fires() {
        if (active) {
            return FarmCanvas.rollChance(chance);
        }
        return false;
    }

    public void postpone(int month) {
        // Runs only once and only when fired is positive: monthGap 10 plus month 5 gives 15, clamped
        // to 13.
        if (!postponed && fired > 0) {
            firstMonth = monthGap + month;
            clampMonth();
            postponed = true;
        }
    }

    public void clampMonth() {
        if (firstMonth > 12) {
            firstMonth = 13;
        }
    }
}
