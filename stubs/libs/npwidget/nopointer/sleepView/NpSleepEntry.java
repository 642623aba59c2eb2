// Stand-in for npwidget's NpSleepEntry (nopointer npwidget library, not served by any registry).
package npwidget.nopointer.sleepView;

/**
 * One sleep part: its state, start (minute of the day), length in minutes, colour and the row
 * (0 at the top) it is drawn in.
 */
public class NpSleepEntry {
    private int sleepType;
    private int startTime;
    private int duration;
    private int color;
    private int position;

    public int getSleepType() {
        return sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
