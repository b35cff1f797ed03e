/*
 * Binds each news list entry to an item_news row: the title, the preformatted date, a view count
 * followed by 人浏览, and a rounded thumbnail loaded through ImageLoader.
 */
package tech.galrera.yikao.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dorrivex.baselibrary.base.BaseRVAdapter;
import com.dorrivex.baselibrary.base.BaseRVHolder;
import com.dorrivex.baselibrary.image.ImageLoader;
import com.dorrivex.baselibrary.utils.ConvertUtils;
import com.dorrivex.baselibrary.utils.NumberFormatUtils;
import com.dorrivex.baselibrary.utils.StringUtils;

import tech.galrera.yikao.R;
import tech.galrera.yikao.news.model.NewsListBean;

/**
 * 新闻列表Adapter
 */
public class NewsAdapter extends BaseRVAdapter<NewsListBean.ResultBean> {

    /**
     * Kept to read the placeholder drawable and to start ImageLoader for every bound row.
     */
    private Context context;

    public NewsAdapter(Context context) {
        super(R.layout.item_news);
        this.context = context;
    }

    @Override
    public void convertItem(BaseRVHolder holder, NewsListBean.ResultBean bean, int position) {

        holder.setTextCharSequence(R.id.tv_news_title, bean.title);
        holder.setTextCharSequence(R.id.tv_news_date, bean.createTimeFormat);

        // A missing or empty count shows as 0人浏览 rather than leaving the field blank.
        if (StringUtils.isEmpty(bean.clickNum)){
            holder.setTextCharSequence(R.id.tv_news_pv,"0"+"人浏览");
        }else{
            int clickNum = ConvertUtils.toInt(bean.clickNum);
            // Only counts strictly above 10000 are reformatted by NumberFormatUtils.formatCount; a
            // value of 10000 or below, such as "8500", is shown as the raw string, giving 8500人浏览.
            if (clickNum > 10000){
                // 点击量处理
                holder.setTextCharSequence(R.id.tv_news_pv, NumberFormatUtils.formatCount(clickNum)+"人浏览");
            }else{
                holder.setTextCharSequence(R.id.tv_news_pv, bean.clickNum+"人浏览");
            }
        }

        // 加载图片
        Drawable placeholder = context.getResources().getDrawable(R.mipmap.ic_img_error);
        // The same drawable serves as both placeholder and error image, so a slow or failed load
        // looks the same.
        ImageLoader.with(context).load(bean.thumbnailUrl)
                .error(placeholder)
                .placeholder(placeholder)
                .roundedCorners(4)
                .into((ImageView) holder.getView(R.id.iv_news));

    }

}
