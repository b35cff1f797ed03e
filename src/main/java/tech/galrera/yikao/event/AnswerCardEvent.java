/*
 * Bundles a question list with answer parameters in two public fields. The constructor stores both
 * references as given, without copying them or checking for null.
 */
package tech.galrera.yikao.event;

import java.util.List;

import tech.galrera.yikao.home.model.AnswerParamBean;
import tech.galrera.yikao.home.model.QuestionInfoBean;

/**
 * 描  述：答题卡Event<br />
 */

public class AnswerCardEvent {
    /**题目总数  根据它来显示 题目序号**/
    public List<QuestionInfoBean> mQuestionInfoBeans;
    /**试卷参数**/
    public AnswerParamBean answerParamBean;
    public AnswerCardEvent(List<QuestionInfoBean> questionInfoBeens,AnswerParamBean answerParamBean) {
        this.mQuestionInfoBeans =  questionInfoBeens;
        this.answerParamBean = answerParamBean;
    }
}
