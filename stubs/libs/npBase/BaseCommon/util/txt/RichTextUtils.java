// Stand-in for npBase's RichTextUtils (the npBase library is not served): joins plain strings and
// RichTextBean pieces into one text with coloured, scaled, clickable spans.
package npBase.BaseCommon.util.txt;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class RichTextUtils {
    public static void buildContent(TextView textView, List<Object> content) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Object item : content) {
            if (!(item instanceof RichTextBean)) {
                builder.append(String.valueOf(item));
                continue;
            }
            final RichTextBean bean = (RichTextBean) item;
            int start = builder.length();
            builder.append(bean.text == null ? "" : bean.text);
            int end = builder.length();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (bean.richTextClickListener != null) {
                        bean.richTextClickListener.onClick(bean);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(bean.textColor != 0 ? bean.textColor : ds.linkColor);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(bean.textScale), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
