// TEMP shell until issue 8 lands
package tech.galrera.yikao.home.answer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import tech.galrera.yikao.home.model.AnswerParamBean;
import tech.galrera.yikao.home.model.QuestionInfoBean;

public class AnswerCardActivity extends Activity {

    public static Intent newIntent(Context context, AnswerParamBean paramBean, List<QuestionInfoBean> questions) {
        return new Intent(context, AnswerCardActivity.class).putExtra("paramBean", paramBean);
    }
}
