// Stand-in for npBase's RichTextBean (the npBase library is not served): one styled, clickable
// piece of text for RichTextUtils.
package npBase.BaseCommon.util.txt;

public class RichTextBean {
    public interface RichTextClickListener {
        void onClick(RichTextBean bean);
    }

    String text;
    private String url;
    int textColor;
    float textScale = 1f;
    RichTextClickListener richTextClickListener;

    public static RichTextBean create(String text) {
        RichTextBean bean = new RichTextBean();
        bean.text = text;
        return bean;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextScale(float textScale) {
        this.textScale = textScale;
    }

    public void setRichTextClickListener(RichTextClickListener richTextClickListener) {
        this.richTextClickListener = richTextClickListener;
    }
}
