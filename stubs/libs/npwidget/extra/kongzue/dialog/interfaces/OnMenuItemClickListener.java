// Stand-in for the kongzue dialog library's OnMenuItemClickListener (not served).
package npwidget.extra.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
