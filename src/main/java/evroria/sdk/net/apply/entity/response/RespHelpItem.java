/*
 * Holds one help center entry: an id, Chinese and English names and answers, and a local flag for
 * showing the answer.
 */
package evroria.sdk.net.apply.entity.response;

import java.io.Serializable;

/**
 * 帮助中心的一项：分类或问题，中英文名称与答案
 */
public class RespHelpItem implements Serializable {
    /**
     * The entry's identifier.
     */
    private String id;
    /**
     * Name in each language.
     */
    private String nameCn;
    private String nameEn;
    /**
     * Answer in each language.
     */
    private String answerCn;
    private String answerEn;
    // 是否展开答案，只在本地使用
    private boolean showAnswer;

    public String getId() {
        return id;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getAnswerCn() {
        return answerCn;
    }

    public String getAnswerEn() {
        return answerEn;
    }

    public boolean isShowAnswer() {
        return showAnswer;
    }

    /**
     * The only setter here; every other field is read-only.
     */
    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }
}
