/*
 * Carries a list of question beans in a public field; the constructor stores the given list
 * reference without copying it.
 */
package tech.galrera.yikao.event;

import java.util.List;

import tech.galrera.yikao.home.model.QuestionInfoBean;

/**
 * 描  述：开启成绩统计页面<br />
 */

public class AchievementStatisticsEvent {
    public List<QuestionInfoBean> mQuestionInfoBeans;

    public AchievementStatisticsEvent(List<QuestionInfoBean> questionInfoBeens) {
        this.mQuestionInfoBeans = questionInfoBeens;
    }
}
