// Stand-in for the kongzue dialog library's DialogSettings (not served): the style and the cancel
// button's text of the dialogs shown next.
package npwidget.extra.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE {
        STYLE_MATERIAL, STYLE_KONGZUE, STYLE_IOS
    }

    public static STYLE style = STYLE.STYLE_MATERIAL;
    public static String defaultCancelButtonText = "Cancel";
}
