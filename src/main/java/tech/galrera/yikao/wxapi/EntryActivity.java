package tech.galrera.yikao.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调页：分享和支付的回调都由 WXCallbackActivity 处理
 */
public class EntryActivity extends WXCallbackActivity {
}
