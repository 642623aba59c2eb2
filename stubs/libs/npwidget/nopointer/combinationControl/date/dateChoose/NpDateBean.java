// Stand-in for npwidget's NpDateBean (nopointer npwidget library, not served by any registry).
package npwidget.nopointer.combinationControl.date.dateChoose;

import java.util.Date;

import npwidget.nopointer.combinationControl.date.NpDateType;

/**
 * A chosen range: its type and its first and last day (both included, at midnight).
 */
public class NpDateBean {
    private NpDateType dateType;
    private Date startDate;
    private Date endDate;

    public NpDateBean(NpDateType dateType, Date startDate, Date endDate) {
        this.dateType = dateType;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public NpDateType getDateType() {
        return dateType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
